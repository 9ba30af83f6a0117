/*
 * Data holder for one content update, with a getter and setter per field. Ids and counts are
 * Strings too, so a numeric id of 5 from the server comes back as the text "5"; DataManagerTest
 * checks this round trip through the database and Gson. The field names equal the server's keys,
 * and that test compares serialized output against the input text, so renaming a field breaks it.
 */
package com.IxneNix.AppObjects;

/**
 * One content update as parsed by DataManager and stored in the Updates table. Every field is text.
 */
public class UpdateModel {

	private String id;
	private String surah_id;
	private String ayah_id;
	private String update_type;
	private String qari_id;
	private String language;
	/**
	 * Not necessarily numeric: the test data uses "v3".
	 */
	private String update_version;
	private String date;
	/**
	 * Text such as "286"; a caller needing a count has to parse it.
	 */
	private String total_ayah;
	private String qari_link;
	/**
	 * A file name such as 002.zip in the test data.
	 */
	private String file_name;
	private String qari_name;

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getSurah_id() {
		return surah_id;
	}

	public void setSurah_id(final String surah_id) {
		this.surah_id = surah_id;
	}

	public String getAyah_id() {
		return ayah_id;
	}

	public void setAyah_id(final String ayah_id) {
		this.ayah_id = ayah_id;
	}

	public String getUpdate_type() {
		return update_type;
	}

	public void setUpdate_type(final String update_type) {
		this.update_type = update_type;
	}

	public String getQari_id() {
		return qari_id;
	}

	public void setQari_id(final String qari_id) {
		this.qari_id = qari_id;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(final String language) {
		this.language = language;
	}

	public String getUpdate_version() {
		return update_version;
	}

	public void setUpdate_version(final String update_version) {
		this.update_version = update_version;
	}

	public String getDate() {
		return date;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public String getTotal_ayah() {
		return total_ayah;
	}

	public void setTotal_ayah(final String total_ayah) {
		this.total_ayah = total_ayah;
	}

	public String getQari_link() {
		return qari_link;
	}

	public void setQari_link(final String qari_link) {
		this.qari_link = qari_link;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(final String file_name) {
		this.file_name = file_name;
	}

	public String getQari_name() {
		return qari_name;
	}

	public void setQari_name(final String qari_name) {
		this.qari_name = qari_name;
	}
}
