package com.IxneNix.AppObjects;

import com.google.gson.annotations.SerializedName;

/**
 * One ayah as parsed by Gson. Each SerializedName key must match the server's JSON field name
 * exactly, or the field keeps its default.
 */
public class Ayath {

	@SerializedName("FontInfo")
	private String ayath_fontfile;
	
	/**
	 * Ids and numbers are int here, so a missing key leaves 0. AyathResponse reads the same keys
	 * as Strings, where a missing key leaves null.
	 */
	@SerializedName("A_Id")
	private int Ayah_id;

	@SerializedName("AyatNo")
	private int ayath_No;

	@SerializedName("LanguageText")
	private String ayath_arabic;

	@SerializedName("TransliterationText")
	private String ayath_translatration;

	@SerializedName("Audio")
	private String ayath_arabicAudio;

	@SerializedName("UserLanguageText")
	private String ayath_translation;

	/**
	 * languageid and s_Id have no getters or setters, so they can only be filled by Gson.
	 */
	@SerializedName("L_Id")
	private String languageid;

	@SerializedName("S_Id")
	private String s_Id;

	/**
	 * Set from "UserLanguageId". It defaults to 0 when the key is absent.
	 */
	@SerializedName("UserLanguageId")
	private int Ayah_userLangId;

	/**
	 * There is no SerializedName here. Gson only fills this from a key literally named
	 * ayath_transAudio; otherwise it is set through the setter.
	 */
	private String ayath_transAudio;

	/**
	 * Get Selected Language Id
	 * @return Language Id
	 */
	public int getAyah_userLangId() {
		return Ayah_userLangId;
	}
	/**
	 * Set Selected Language Id
	 * @param ayah_userLangId Language Id
	 */
	public void setAyah_userLangId(final int ayah_userLangId) {
		Ayah_userLangId = ayah_userLangId;
	}

	/**
	 * Get Ayah Id
	 * @return int
	 */
	public int getAyah_id() {
		return Ayah_id;
	}
	/**
	 * Set Ayah Id
	 * @param ayah_id integer
	 */
	public void setAyah_id(final int ayah_id) {
		Ayah_id = ayah_id;
	}

	/**
	 * Get Quran Font Name
	 * @return string
	 */
	public String getAyath_fontfile() {
		return ayath_fontfile;
	}
	/**
	 * Set the Quran Font Name
	 * @param ayath_fontfile string
	 */
	public void setAyath_fontfile(final String ayath_fontfile) {
		this.ayath_fontfile = ayath_fontfile;
	}
	/**
	 * Get the Ayah Number
	 * @return int
	 */
	public int getAyath_No() {
		return ayath_No;
	}
	/**
	 * Set the Ayah Number
	 * @param ayath_No integer
	 */
	public void setAyath_No(final int ayath_No) {
		this.ayath_No = ayath_No;
	}
	/**
	 * Get Ayahs (Arabic Text)
	 * @return String
	 */
	public String getAyath_arabic() {
		return ayath_arabic;
	}
	/**
	 * Set Ayahs (Arabic Text).
	 * @param ayath_arabic String
	 */
	public void setAyath_arabic(final String ayath_arabic) {
		this.ayath_arabic = ayath_arabic;
	}
	/**
	 * Get Ayah Transliteration Text
	 * @return String
	 */
	public String getAyath_translatration() {
		return ayath_translatration;
	}
	/**
	 * Set Ayah Transliteration Text
	 * @param ayath_translatration String
	 */
	public void setAyath_translatration(final String ayath_translatration) {
		this.ayath_translatration = ayath_translatration;
	}
	/**
	 * Get Ayahs (Arabic Audio Link)
	 * @return
	 */
	public String getAyath_arabicAudio() {
		return ayath_arabicAudio;
	}
	/**
	 * Set Ayahs (Arabic Audio Link)
	 * @param ayath_arabicAudio
	 */
	public void setAyath_arabicAudio(final String ayath_arabicAudio) {
		this.ayath_arabicAudio = ayath_arabicAudio;
	}
	/**
	 * Get Ayahs Tranlsation (User Selected Language)
	 * @return String
	 */
	public String getAyath_translation() {
		return ayath_translation;
	}
	/**
	 * Set Ayahs Translation (User Selected Language)
	 * @param ayath_translation String
	 */
	public void setAyath_translation(final String ayath_translation) {
		this.ayath_translation = ayath_translation;
	}
	/**
	 * Get Ayahs Translation Audio (User Selected Language Audio)
	 * @return String
	 */
	public String getAyath_transAudio() {
		return ayath_transAudio;
	}
	/**
	 * Set the ayahs Translation Audio (User Selected Language Audio)
	 * @param ayath_transAudio String
	 */
	public void setAyath_transAudio(final String ayath_transAudio) {
		this.ayath_transAudio = ayath_transAudio;
	}

}
