package com.IxneNix.AppObjects;

import com.google.gson.annotations.SerializedName;

/**
 * One translation language, as the server lists it ("Id", "Lang_Name") and as lang_info stores it.
 */
public class TranslationLangInfo {

	@SerializedName("Id")
	private int langId;

	@SerializedName("Lang_Name")
	private String langName;

	public int getLangId() {
		return langId;
	}

	public void setLangId(final int langId) {
		this.langId = langId;
	}

	public String getLangName() {
		return langName;
	}

	public void setLangName(final String langName) {
		this.langName = langName;
	}
}
