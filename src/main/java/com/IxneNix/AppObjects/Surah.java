package com.IxneNix.AppObjects;

import com.google.gson.annotations.SerializedName;

/**
 * One surah as parsed by Gson. The SerializedName keys must match the server's JSON names exactly.
 */
public class Surah {

	@SerializedName("SurahNameEng")
	private String surahNameEng;

	/**
	 * S_Id is an int here, while AyathResponse keeps the same key as a String.
	 */
	@SerializedName("S_Id")
	private int surahID;

	/**
	 * "Ayats" holds the number of ayahs in the surah, not the ayahs themselves. A missing key
	 * gives 0.
	 */
	@SerializedName("Ayats")
	private int surahAyath;

	@SerializedName("SurahNameArab")
	private String surahNameArabic;

	@SerializedName("SurahNameTrans")
	private String surahNameTrans;

	@SerializedName("AudioLink")
	private String audiodatalink;

	/**
	 * "FontFiles" is an int, while Ayath's "FontInfo" font value is a String.
	 */
	@SerializedName("FontFiles")
	private int fontfiles;

	/**
	 * Get the quran Font file
	 * @return int
	 */
	public int getFontfiles() {
		return fontfiles;
	}
	/**
	 * Set the Quran Font file
	 * @param fontfiles int Quran Font
	 */
	public void setFontfiles(final int fontfiles) {
		this.fontfiles = fontfiles;
	}
	/**
	 * Get Audio Archive link
	 * @return String
	 */
	public String getAudiodatalink() {
		return audiodatalink;
	}
	/**
	 * Set Audio Archive link
	 * @param audiodatalink Archive link
	 */
	public void setAudiodatalink(final String audiodatalink) {
		this.audiodatalink = audiodatalink;
	}
	/**
	 * Get Surah ID
	 * @return int
	 */
	public int getSurahID() {
		return surahID;
	}
	/**
	 * Set the Surah ID
	 * @param surahID unique Id
	 */
	public void setSurahID(final int surahID) {
		this.surahID = surahID;
	}
	/**
	 * Get Surah Ayahs
	 * @return int
	 */
	public int getSurahAyath() {
		return surahAyath;
	}
	/**
	 * Set the Total Number of Ayahs
	 * @param surahAyath int
	 */
	public void setSurahAyath(final int surahAyath) {
		this.surahAyath = surahAyath;
	}
	/**
	 * Get Surah English Name
	 * @return String
	 */
	public String getSurahNameEng() {
		return surahNameEng;
	}
	/**
	 * Set the Surah English Name
	 * @param surahNameEng String
	 */
	public void setSurahNameEng(final String surahNameEng) {
		this.surahNameEng = surahNameEng;
	}
	/**
	 * Get Surah Arabic Name
	 * @return String
	 */
	public String getSurahNameArabic() {
		return surahNameArabic;
	}
	/**
	 * Set the Surah ArabicName
	 * @param surahNameArabic String
	 */
	public void setSurahNameArabic(final String surahNameArabic) {
		this.surahNameArabic = surahNameArabic;
	}
	/**
	 * Get Surah Transalation Name (English)
	 * @return String
	 */
	public String getSurahNameTrans() {
		return surahNameTrans;
	}
	/**
	 * Set the Surah Transalation Name (English)
	 * @param surahNameTrans String
	 */
	public void setSurahNameTrans(final String surahNameTrans) {
		this.surahNameTrans = surahNameTrans;
	}
	
	
	
}
