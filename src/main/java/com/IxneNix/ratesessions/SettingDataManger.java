/*
 * Keeps a single AppSetting under one key in its own preferences file, apart from
 * SessionManager's, so SessionManager.ClrPref leaves it alone. A missing key gives a new
 * AppSetting, never null, and writes use apply.
 */
package com.IxneNix.ratesessions;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps the rate-prompt AppSetting in shared preferences as Gson JSON.
 */
public class SettingDataManger {

	private static final String PREF_NAME = "RateSession";
	private static final String KEY_SETTING = "app_setting";

	private final SharedPreferences pref;
	private final Gson gson = new Gson();

	public SettingDataManger(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public AppSetting getAppSetting() {
		String json = pref.getString(KEY_SETTING, null);
		return json == null ? new AppSetting() : gson.fromJson(json, AppSetting.class);
	}

	public void storeAppSetting(AppSetting setting) {
		pref.edit().putString(KEY_SETTING, gson.toJson(setting)).apply();
	}
}
