package com.IxneNix.AppObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AyahlistResponse {
	
	
	/**
	 * Gson fills this from the response's "data" array. It stays null when that key is absent.
	 */
	@SerializedName("data")
	private ArrayList<Ayath> ayathResponseArrayList;

	/**
	 * Get List of Ayahs
	 * @return ArrayList<Ayath>
	 */
	public ArrayList<Ayath> getAyathResponseArrayList() {
		return ayathResponseArrayList;
	}
	/**
	 * Set List of Ayahs
	 * @param ayathResponseArrayList
	 */
	public void setAyathResponseArrayList(ArrayList<Ayath> ayathResponseArrayList) {
		this.ayathResponseArrayList = ayathResponseArrayList;
	}

}
