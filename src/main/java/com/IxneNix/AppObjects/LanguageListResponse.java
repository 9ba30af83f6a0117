package com.IxneNix.AppObjects;

import java.util.ArrayList;

public class LanguageListResponse {
	
	/**
	 * There is no SerializedName here, unlike the "data" key used by the other list responses.
	 * Gson only maps a JSON key named languageList.
	 */
	private ArrayList<TranslationLangInfo> languageList;

	/**
	 * Get Translation Language List
	 * @return ArrayList<TranslationLangInfo>
	 */
	public ArrayList<TranslationLangInfo> getLanguageList() {
		return languageList;
	}

	/**
	 * Set Translation Language List
	 * @param languageList ArrayList<TranslationLangInfo>
	 */
	public void setLanguageList(final ArrayList<TranslationLangInfo> languageList) {
		this.languageList = languageList;
	}

}
