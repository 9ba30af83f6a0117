/*
 * Every object and list passes through putObject as Gson JSON in one private preferences file and
 * comes back through getObject with a Type, so lists need a TypeToken to keep their element class.
 * Reads never fail on an absent key: lists come back empty, AppSetting as a new instance, other
 * objects as null, the position as -1 and the string flags as empty. The reciter list and the
 * translation language fall back to a SqliteHelper that fromDatabase opens and closes on each
 * call, and getQariInfo builds on getQariList. Writes use apply, which updates the in-memory
 * values at once and writes to disk in the background.
 */
package com.IxneNix.AppManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.IxneNix.AppObjects.AppSetting;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.Bookmark;
import com.IxneNix.AppObjects.PurchaseQari;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppObjects.TranslationLangInfo;
import com.IxneNix.DataBases.SqliteHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.function.Function;

/**
 * Keeps DataManager's values in the app's shared preferences, objects and lists as Gson JSON.
 * The reciter list and the translation language fall back to the database, because SplashActivity
 * clears this file right after the first download.
 */
public class SessionManager {

	/**
	 * Name of the preferences file; ClrPref wipes every key in it, lists and flags alike.
	 */
	private static final String PREF_NAME = "QuranSession";
	/**
	 * Compared with equals against reciter names, so the match is exact and case-sensitive.
	 */
	private static final String DEFAULT_QARI = "Saad Al-Ghamdi";

	private final Context mContext;
	private final SharedPreferences pref;
	private final Gson gson = new Gson();

	public SessionManager(Context context) {
		mContext = context;
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	private void putObject(String key, Object value) {
		pref.edit().putString(key, gson.toJson(value)).apply();
	}

	/**
	 * A missing key gives null without parsing anything; the unchecked cast means the caller's T
	 * must match the Type passed in, or a ClassCastException appears at the caller.
	 */
	private <T> T getObject(String key, Type type) {
		String json = pref.getString(key, null);
		return json == null ? null : gson.<T>fromJson(json, type);
	}

	/**
	 * Turns an absent list into a new empty one, so callers can iterate without a null check.
	 */
	private <T> ArrayList<T> getList(String key, Type type) {
		ArrayList<T> list = getObject(key, type);
		return list == null ? new ArrayList<T>() : list;
	}

	/** Reads a fallback from the database and closes the helper it opened. */
	private <T> T fromDatabase(Function<SqliteHelper, T> read) {
		// A new helper on every call; finally closes it even when read throws, after the result
		// has been read.
		SqliteHelper db = new SqliteHelper(mContext);
		try {
			return read.apply(db);
		} finally {
			db.close();
		}
	}

	public ArrayList<Surah> getSurahList() {
		return getList("surah_list", new TypeToken<ArrayList<Surah>>() {}.getType());
	}

	public void setSurahList(ArrayList<Surah> list) {
		putObject("surah_list", list);
	}

	public ArrayList<Ayath> getAyahList(String id) {
		// Each surah id gets its own key, e.g. id "2" is kept under ayah_list_2, so lists for
		// different surahs don't overwrite each other.
		return getList("ayah_list_" + id, new TypeToken<ArrayList<Ayath>>() {}.getType());
	}

	public void storeAyathlist(String id, ArrayList<Ayath> ayahlist) {
		putObject("ayah_list_" + id, ayahlist);
	}

	public void storeQariInfo(QariInfo info) {
		putObject("qari_info", info);
	}

	/**
	 * The chosen reciter, else the list's "Saad Al-Ghamdi", else its first; null with no reciters.
	 */
	public QariInfo getQariInfo() {
		QariInfo info = getObject("qari_info", QariInfo.class);
		if (info != null) {
			return info;
		}
		// Reached only when no reciter was stored; getQariList may itself read the database.
		ArrayList<QariInfo> list = getQariList();
		for (QariInfo qari : list) {
			if (DEFAULT_QARI.equals(qari.getQariName())) {
				return qari;
			}
		}
		// E.g. a list of four without that name yields its first entry.
		return list.isEmpty() ? null : list.get(0);
	}

	public void storeQariList(ArrayList<QariInfo> qarilist) {
		putObject("qari_list", qarilist);
	}

	public ArrayList<QariInfo> getQariList() {
		ArrayList<QariInfo> list = getObject("qari_list", new TypeToken<ArrayList<QariInfo>>() {}.getType());
		// Only a missing key goes to the database; a stored empty list is returned as it is, with
		// no fallback.
		return list != null ? list : fromDatabase(SqliteHelper::getQariInfo);
	}

	public void storeTransLangInfo(TranslationLangInfo info) {
		putObject("trans_lang", info);
	}

	/**
	 * The chosen language, else the first one stored in the database; null when there is none.
	 */
	public TranslationLangInfo getTransLangInfo() {
		TranslationLangInfo info = getObject("trans_lang", TranslationLangInfo.class);
		if (info != null) {
			return info;
		}
		// No stored language list is tried first, unlike the reciter case.
		ArrayList<TranslationLangInfo> list = fromDatabase(SqliteHelper::getTransLangList);
		return list.isEmpty() ? null : list.get(0);
	}

	public void storeAppSetting(AppSetting settings) {
		putObject("app_setting", settings);
	}

	public AppSetting getAppSetting() {
		AppSetting setting = getObject("app_setting", AppSetting.class);
		return setting == null ? new AppSetting() : setting;
	}

	public void storePurchaseQari(String qaricode, PurchaseQari qari) {
		// One key per reciter code, so each code's purchase is kept and read separately.
		putObject("purchase_" + qaricode, qari);
	}

	public PurchaseQari getPurchaseQari(String qaricode) {
		return getObject("purchase_" + qaricode, PurchaseQari.class);
	}

	public void storeBookMarkList(ArrayList<Bookmark> value) {
		putObject("bookmarks", value);
	}

	public ArrayList<Bookmark> getBookMarkList() {
		return getList("bookmarks", new TypeToken<ArrayList<Bookmark>>() {}.getType());
	}

	public void ClrPref() {
		// Afterwards getSurahPos is -1, the stored lists are empty, and the reciter list and
		// language come from the database again.
		pref.edit().clear().apply();
	}

	public void setSurah(Surah value) {
		putObject("surah", value);
	}

	public Surah getSurah() {
		return getObject("surah", Surah.class);
	}

	public void setRemoveAds(boolean value) {
		pref.edit().putBoolean("remove_ads", value).apply();
	}

	public boolean isAdsRemoved() {
		return pref.getBoolean("remove_ads", false);
	}

	public void setSurahPos(int pos) {
		pref.edit().putInt("surah_pos", pos).apply();
	}

	public int getSurahPos() {
		// -1 means no position was stored.
		return pref.getInt("surah_pos", -1);
	}

	public void setRateAppTag(String value) {
		pref.edit().putString("rate_app", value).apply();
	}

	public String getRateAppTag() {
		return pref.getString("rate_app", "");
	}

	public void setUpdateNumber(String value) {
		pref.edit().putString("update_number", value).apply();
	}

	public String getUpdateNumber() {
		return pref.getString("update_number", "");
	}

	/**
	 * Like the other string flags, an unset value reads as the empty string.
	 */
	public void setDataLoaded(String value) {
		pref.edit().putString("data_loaded", value).apply();
	}

	public String getDataLoaded() {
		return pref.getString("data_loaded", "");
	}

	public void setisFirstTime(String value) {
		pref.edit().putString("first_time", value).apply();
	}

	public String getisFirstTime() {
		return pref.getString("first_time", "");
	}
}
