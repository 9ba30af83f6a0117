package com.IxneNix.AppObjects;

/**
 * A bookmarked ayah, kept in SessionManager's bookmark list.
 */
public class Bookmark {

	private int surah_id;
	private int ayath_id;

	public int getSurah_id() {
		return surah_id;
	}

	public int getAyath_id() {
		return ayath_id;
	}
}
