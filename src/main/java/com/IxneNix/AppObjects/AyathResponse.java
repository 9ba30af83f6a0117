package com.IxneNix.AppObjects;

import com.google.gson.annotations.SerializedName;

/**
 * Reads the same JSON keys as Ayath, but every field is a String. Numeric ids and ayah numbers
 * stay text and must be parsed before any numeric use.
 */
public class AyathResponse {

	/**
	 * Fields whose key is missing from the JSON stay null, not 0.
	 */
	@SerializedName("A_Id")
	private String a_Id;
	
	@SerializedName("L_Id")
	private String l_Id;
	
	@SerializedName("S_Id")
	private String s_Id;
	
	/**
	 * "AyatNo" is kept as text here, while Ayath maps the same key to an int.
	 */
	@SerializedName("AyatNo")
	private String ayatNo;
	
	@SerializedName("LanguageText")
	private String languageText;
	
	@SerializedName("TransliterationText")
	private String transliterationText;
	
	@SerializedName("Audio")
	private String audio;
	
	@SerializedName("FontInfo")
	private String fontInfo;
	
	@SerializedName("UserLanguageText")
	private String userLanguageText;
	
	/**
	 * Ayath reads "UserLanguageId" as an int. Changing the type in one class does not change the
	 * other.
	 */
	@SerializedName("UserLanguageId")
	private String userLanguageId;

	/**
	 * Get Ayah id
	 * @return String
	 */
	public String getA_Id() {
		return a_Id;
	}
	/**
	 * Set Ayah Id
	 * @param a_Id String
	 */
	public void setA_Id(final String a_Id) {
		this.a_Id = a_Id;
	}
	/**
	 * Get Language id 
	 * @return String
	 */
	public String getL_Id() {
		return l_Id;
	}
	/**
	 * Set Language id
	 * @param l_Id String
	 */
	public void setL_Id(final String l_Id) {
		this.l_Id = l_Id;
	}
	/**
	 * Get Surah Id
	 * @return string
	 */
	public String getS_Id() {
		return s_Id;
	}
	/**
	 * Set Surah id
	 * @param s_Id
	 */
	public void setS_Id(final String s_Id) {
		this.s_Id = s_Id;
	}
	/**
	 * Get Ayah Number
	 * @return String
	 */
	public String getAyatNo() {
		return ayatNo;
	}
	/**
	 * Set Ayah Number
	 * @param ayatNo String
	 */
	public void setAyatNo(final String ayatNo) {
		this.ayatNo = ayatNo;
	}
	/**
	 * Get Ayahs Text
	 * @return String
	 */
	public String getLanguageText() {
		return languageText;
	}
	/**
	 * Set Ayahs Text
	 * @param languageText String
	 */
	public void setLanguageText(final String languageText) {
		this.languageText = languageText;
	}
	/**
	 * Get Ayahs Transliteration Text
	 * @return String
	 */
	public String getTransliterationText() {
		return transliterationText;
	}
	/**
	 * Set Ayahs Transliteration Text
	 * @param transliterationText String
	 */
	public void setTransliterationText(final String transliterationText) {
		this.transliterationText = transliterationText;
	}
	/**
	 * Get Ayahs Arabic Audio Link
	 * @return String
	 */
	public String getAudio() {
		return audio;
	}
	/**
	 * Set Ayahs Arabic Audio Link
	 * @param audio String
	 */
	public void setAudio(final String audio) {
		this.audio = audio;
	}
	/**
	 * Get Quran Font Name
	 * @return String
	 */
	public String getFontInfo() {
		return fontInfo;
	}
	/**
	 * Set Quran Font Name
	 * @param fontInfo String
	 */
	public void setFontInfo(final String fontInfo) {
		this.fontInfo = fontInfo;
	}
	/**
	 * Get Ayah Text in the User Selected Language
	 * @return String
	 */
	public String getUserLanguageText() {
		return userLanguageText;
	}
	/**
	 * Set Ayah Text in the User Selected Language
	 * @param userLanguageText String
	 */
	public void setUserLanguageText(final String userLanguageText) {
		this.userLanguageText = userLanguageText;
	}
	/**
	 * Get User Selected Language Id
	 * @return String
	 */
	public String getUserLanguageId() {
		return userLanguageId;
	}
	/**
	 * Set User Selected Language Id
	 * @param userLanguageId String
	 */
	public void setUserLanguageId(final String userLanguageId) {
		this.userLanguageId = userLanguageId;
	}
	
}
