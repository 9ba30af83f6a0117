package com.IxneNix.ratesessions;

/**
 * Rate-prompt session values kept by SettingDataManger.
 */
public class AppSetting {

	private String current_date = "";
	private String penQOBJ;

	public String getCurrent_date() {
		return current_date;
	}

	public void setPenQOBJ(String penQOBJ) {
		this.penQOBJ = penQOBJ;
	}
}
