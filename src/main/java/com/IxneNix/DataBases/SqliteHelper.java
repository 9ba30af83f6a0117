/*
 * Caches server-fetched app data in a local SQLite database with seven tables: promoted apps,
 * surahs, ayahs, qaris, translation languages, notifications and pending updates. Every table has
 * an add method that inserts a whole list row by row and a get method that reads every row back
 * into model objects by column position, and most also have methods to clear or count it. Because
 * reads go by index, they depend on the column order written in onCreate. The ayah table is
 * filtered by a surah column, and the updates table also supports a single-row read and a delete
 * by id.
 */
package com.IxneNix.DataBases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.AyathResponse;
import com.IxneNix.AppObjects.Notifications;
import com.IxneNix.AppObjects.PromotedApps;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppObjects.TranslationLangInfo;
import com.IxneNix.AppObjects.UpdateModel;

import java.util.ArrayList;

/**
 * Write methods, except deletSurah_of_Specific_ID and delete_object, close the database when done,
 * while read methods close only their cursor; SQLiteOpenHelper reopens the connection on the next
 * getWritableDatabase or getReadableDatabase call.
 */
public class SqliteHelper extends SQLiteOpenHelper {
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 2;

	// Database Name
	private static final String DATABASE_NAME = "AlQuranEng";

	// Notifications table name
	private static final String TABLE_NOTIFICATIONS = "Notifications";
	// Notifications Table Columns names
	private static final String KEY_NOTIFFICATIONS_ID = "id";
	/**
	 * Notification columns, created in this order after the id so that getNotificationsData can
	 * read title, content and date at positions 1 to 3.
	 */
	private static final String KEY_NOTIFFICATIONS_TITLE = "title";
	private static final String KEY_NOTIFFICATIONS_CONTENT = "content";
	private static final String KEY_NOTIFFICATIONS_DATE = "date";

	// Promoted Apps Table
	private static final String TABLE_PROMOTED_APPS = "promoted_apps";
	// KEYS
	private static final String KEY_PROMOTED_APPS_ID = "id";
	/**
	 * Promoted app columns; their order in onCreate gives the positions 1 to 6 that
	 * getPromotedAppsData reads.
	 */
	private static final String KEY_PROMOTED_APPS_NAME = "app_name";
	private static final String KEY_PROMOTED_APPS_PACKAGE_NAME = "package_name";
	private static final String KEY_PROMOTED_APPS_APP_TYPE = "app_type";
	private static final String KEY_PROMOTED_APPS_APP_PRIORITY = "app_priority";
	private static final String KEY_PROMOTED_APPS_IMAGE_PATH = "image_path";
	private static final String KEY_PROMOTED_APPS_LINK_MORE_APP = "link_more_app";

	// Surah Table
	private static final String TABLE_SURAH_INFO = "surah_info";

	// Column keys
	private static final String KEY_SURAH_INFO_ID = "s_id";
	/**
	 * Stored as INTEGER and parsed back with Integer.parseInt in getSurahInfo.
	 */
	private static final String KEY_SURAH_INFO_AYAHS = "s_ayahs";
	private static final String KEY_SURAH_INFO_SURAH_NAME_ENG = "surah_name_eng";
	private static final String KEY_SURAH_INFO_SURAH_NAME_ARABIC = "surah_name_arabic";
	private static final String KEY_SURAH_INFO_SURAH_NAME_TRANS = "surah_name_trans";
	private static final String KEY_SURAH_INFO_AUDIO_LINK = "audio_link";
	/**
	 * Declared INTEGER, unlike font_info in the ayah table, which is TEXT.
	 */
	private static final String KEY_SURAH_INFO_FONT_FILES = "font_files";

	// Ayah Table
	private static final String TABLE_AYATH_INFO = "ayah_info";

	// Ayah Table Key columns
	private static final String KEY_AYATH_ID = "ayah_id", KEY_AYAH_INFO_AYAHNO = "ayah_no",
							   KEY_AYAH_INFO_ARABIC_TEXT = "arabic_text", KEY_AYAH_INFO_TRANSLATION_TEXT = "translation_text",
							   KEY_AYAH_INFO_ARABIC_AUDIO = "arabic_audio",
							   KEY_AYAH_INFO_TRANSLITRATION_TEXT = "transliteration_text",
							   KEY_AYAH_INFO_TRANS_AUDIO = "trans_audio", KEY_AYAH_INFO_FONT_INFO = "font_info",
							   KEY_AYAH_SURAH_INFO_ID = "ayah_surah_size";

	// qari tables

	private static final String TABLE_QARI_INFO = "qari_info";

	// KEYS
	private static final String KEY_QARI_INFO_QARI_NAME = "qari_name", KEY_QARI_INFO_QARI_LINK = "qari_link", KEY_QARI_KEY = "qari_key";

	// Translation Lang table
	private static final String TABLE_LANG_INFO = "lang_info";

	// KEYS

	private static final String KEY_LANG_INFO_ID = "lang_id", KEY_LANG_INFO_NAME = "lang_name";

	// Updates
	private static final String TABLE_UPDATES = "Updates";

	// KEYS
	private static final String KEY_UPDATE_ID = "id";

	/**
	 * Column names of the Updates table; KEY_AYATH_ID from the ayah block is also used there as
	 * its third column, while ayah_info itself has no column by that name.
	 */
	private static final String KEY_SURAH_ID = "surah_id", KEY_QARI_ID = "qari_id",
						KEY_UPDATE_TYPE = "update_type",
						KEY_LANGUAGE_ID = "language", KEY_UPDATE_VERSION = "update_version",
		KEY_DATE = "date",KEY_TOTAL_AYAT = "total_ayah", KEY_QARI_LINK = "qari_link",
		KEY_FILE_NAME = "file_name", KEY_QARI_NAME = "qari_name";

	/**
	 * Passes no cursor factory; on first use SQLiteOpenHelper calls onCreate, and when
	 * DATABASE_VERSION exceeds the version stored on the device it calls onUpgrade.
	 */
	public SqliteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 0
		// PROMOTED APPS
		String CREATE_Promoted_AppsTABLE = "CREATE TABLE " + TABLE_PROMOTED_APPS + "(" + KEY_PROMOTED_APPS_ID
				+ " INTEGER PRIMARY KEY," + KEY_PROMOTED_APPS_NAME + " TEXT," + KEY_PROMOTED_APPS_PACKAGE_NAME
				+ " TEXT," + KEY_PROMOTED_APPS_APP_TYPE + " TEXT," + KEY_PROMOTED_APPS_APP_PRIORITY + " INTEGER,"
				+ KEY_PROMOTED_APPS_IMAGE_PATH + " TEXT," + KEY_PROMOTED_APPS_LINK_MORE_APP + " TEXT" + ")";
		// id is an INTEGER PRIMARY KEY, so it aliases the rowid, is never null, and a second row
		// with the same id makes insertOrThrow fail.
		db.execSQL(CREATE_Promoted_AppsTABLE);

		// 1
		// SURAH

		String CREATE_SURAH_INFO_TABLE = "CREATE TABLE " + TABLE_SURAH_INFO + "(" + KEY_SURAH_INFO_ID
				+ " INTEGER PRIMARY KEY," + KEY_SURAH_INFO_AYAHS + " INTEGER," + KEY_SURAH_INFO_SURAH_NAME_ENG
				+ " TEXT," + KEY_SURAH_INFO_SURAH_NAME_ARABIC + " TEXT," + KEY_SURAH_INFO_SURAH_NAME_TRANS + " TEXT,"
				+ KEY_SURAH_INFO_AUDIO_LINK + " TEXT," + KEY_SURAH_INFO_FONT_FILES + " INTEGER" + ")";
		// s_id is the primary key here; getSurahInfo reads the seven columns back by position 0 to
		// 6 in exactly this order.
		db.execSQL(CREATE_SURAH_INFO_TABLE);

		// 2 : QARI INFORMATION,

		String CREATE_QARI_TABLE = "CREATE TABLE " + TABLE_QARI_INFO + "(" + KEY_QARI_INFO_QARI_NAME + " TEXT," + KEY_QARI_INFO_QARI_LINK
				+ " TEXT," + KEY_QARI_KEY + " TEXT" + ")";
		// The qari table has no key or unique column, so nothing stops the same qari from being
		// stored twice.
		db.execSQL(CREATE_QARI_TABLE);

		// 3: Ayath Info
		String CREATE_AYAH_INFO_TABLE = "CREATE TABLE " + TABLE_AYATH_INFO + "(" + KEY_AYAH_INFO_AYAHNO + " INTEGER,"
				+ KEY_AYAH_INFO_ARABIC_TEXT + " INTEGER," + KEY_AYAH_INFO_TRANSLATION_TEXT + " TEXT,"
				+ KEY_AYAH_INFO_ARABIC_AUDIO + " INTEGER," + KEY_AYAH_INFO_TRANSLITRATION_TEXT + " TEXT,"
				+ KEY_AYAH_INFO_TRANS_AUDIO + " TEXT," + KEY_AYAH_INFO_FONT_INFO + " TEXT,"
				+ KEY_AYAH_SURAH_INFO_ID + " TEXT" + ")";
		// The ayah table has no key either; the read methods map positions 0 to 6 onto Ayath
		// fields and use the last column, the surah id, only in WHERE clauses.
		db.execSQL(CREATE_AYAH_INFO_TABLE);
		// 4
		// Notifications database
		String CREATE_NOTIFICATIONS_TABLE = "CREATE TABLE " + TABLE_NOTIFICATIONS + "(" + KEY_NOTIFFICATIONS_ID
				+ " INTEGER PRIMARY KEY," + KEY_NOTIFFICATIONS_TITLE + " TEXT," + KEY_NOTIFFICATIONS_CONTENT
				+ " TEXT," + KEY_NOTIFFICATIONS_DATE + " TEXT" + ")";
		db.execSQL(CREATE_NOTIFICATIONS_TABLE);

		// 5
		/* UPDATES TABLE*/
		String CREATE_UPDATES_TABLE = "CREATE TABLE " + TABLE_UPDATES + "(" + KEY_UPDATE_ID
				+ " INTEGER PRIMARY KEY," + KEY_SURAH_ID + " TEXT," + KEY_AYATH_ID + " TEXT,"
				+ KEY_UPDATE_TYPE + " TEXT," + KEY_QARI_ID + " TEXT," + KEY_LANGUAGE_ID + " TEXT,"
				+ KEY_UPDATE_VERSION + " TEXT," + KEY_DATE + " TEXT," + KEY_TOTAL_AYAT + " TEXT,"
				+ KEY_QARI_LINK + " TEXT," + KEY_FILE_NAME + " TEXT,"+ KEY_QARI_NAME + " TEXT"
				+ ")";
		// Twelve columns whose positions 0 to 11 are read in this order by getSingleObject and
		// getupdateInfo; everything except the id is TEXT.
		db.execSQL(CREATE_UPDATES_TABLE);

		// 6
		// TRANS LANG INFORMATION
		String CREATE_TRANS_LANG_TABLE = "CREATE TABLE " + TABLE_LANG_INFO + "(" + KEY_LANG_INFO_ID
				+ " INTEGER," + KEY_LANG_INFO_NAME + " TEXT" + ")";
		// lang_id is a plain INTEGER without a key, so repeated ids are allowed.
		db.execSQL(CREATE_TRANS_LANG_TABLE);

	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older tables if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
		// Tables are dropped rather than migrated, so raising DATABASE_VERSION discards every
		// cached row; onCreate then rebuilds them empty and the add methods must fill them again.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROMOTED_APPS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SURAH_INFO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_AYATH_INFO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_QARI_INFO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LANG_INFO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_UPDATES);
		// Create tables again
		onCreate(db);
	}

	// Adding notifications
	public void addNotificationsData(ArrayList<Notifications> appsListing) {
		SQLiteDatabase db = this.getWritableDatabase();
		// One ContentValues is reused for every row; each pass puts all four keys again, so
		// nothing from the previous item leaks into the next insert.
		ContentValues values = new ContentValues();
		// Each insert stands alone, with no enclosing transaction: a duplicate id throws
		// SQLException and keeps the rows inserted before it. An empty list inserts nothing.
		for (int i = 0; i < appsListing.size(); i++) {
			values.put(KEY_NOTIFFICATIONS_ID, appsListing.get(i).getId());
			values.put(KEY_NOTIFFICATIONS_TITLE, appsListing.get(i).getTitle());
			values.put(KEY_NOTIFFICATIONS_CONTENT, appsListing.get(i).getContent());
			values.put(KEY_NOTIFFICATIONS_DATE, appsListing.get(i).getDate());
			// Inserting Row
			db.insertOrThrow(TABLE_NOTIFICATIONS, null, values);
		}
		db.close(); // Closing database connection

	}

	// Getting All Records
	public ArrayList<Notifications> getNotificationsData() {
		ArrayList<Notifications> appsList = new ArrayList<Notifications>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Notifications contact = new Notifications();
				// Positions follow the onCreate column order; the id is fetched as text and
				// parsed, which cannot meet null because it is the primary key.
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setTitle(cursor.getString(1));
				contact.setContent(cursor.getString(2));
				contact.setDate(cursor.getString(3));
				// Adding contact to list
				appsList.add(contact);

			} while (cursor.moveToNext());
		}

		cursor.close();
		// return contact list
		return appsList;
	}

	// Deleting All Notifications Records
	public void delete_all_notifications_apps() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null WHERE clause deletes every row.
		db.delete(TABLE_NOTIFICATIONS, null, null);
		db.close();
	}

	// Getting notifications Count
	public int getCountNotificatoinsApps() {
		String countQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		// Counts by walking all rows through the cursor instead of COUNT(*); an empty table gives
		// 0.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	// returns true if record is found in table else returns false ;
	public Boolean getSurahBoolean(int ID) {
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_AYATH_INFO + " where " + KEY_AYAH_SURAH_INFO_ID + "=" + ID;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// moveToFirst is false on an empty result, so the answer is true as soon as one ayah row
		// carries this surah id; the surah table itself is not consulted.
		boolean found = cursor.moveToFirst();
		cursor.close();

		if (found) {
			return true;
		} else {
			return false;
		}

	}

	// Get a particular ayah
	public ArrayList<Ayath> getbookmarkAyahInfo(int surahId, int ayahNo) {
		// A list is returned although one ayah is asked for: it holds every row matching both
		// surah id and ayah number, so it is empty when none matches and has several entries if
		// that surah's ayahs were added more than once.
		ArrayList<Ayath> appsList = new ArrayList<Ayath>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_AYATH_INFO + " where " + KEY_AYAH_SURAH_INFO_ID + "=" + surahId + " AND " + KEY_AYAH_INFO_AYAHNO + "=" + ayahNo;
		// For surahId 2 and ayahNo 255 the WHERE clause becomes ayah_surah_size=2 AND ayah_no=255.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Ayath contact = new Ayath();
				// Positions 0 to 6 follow the ayah table order; position 7, the surah id, is not
				// copied into the Ayath.
				contact.setAyath_No(cursor.getInt(0));
				contact.setAyath_arabic(cursor.getString(1));
				contact.setAyath_translation(cursor.getString(2));
				contact.setAyath_arabicAudio(cursor.getString(3));
				contact.setAyath_translatration(cursor.getString(4));
				contact.setAyath_transAudio(cursor.getString(5));
				contact.setAyath_fontfile(cursor.getString(6));
				// Adding contact to list
				appsList.add(contact);

			} while (cursor.moveToNext());
		}

		cursor.close();
		// return contact list
		return appsList;
	}

	// Getting All Records
	public ArrayList<Ayath> getAyahInfo(int ID) {
		// Collects every ayah row of one surah in whatever order SQLite returns, since there is no
		// ORDER BY; an unknown surah id gives an empty list.
		ArrayList<Ayath> appsList = new ArrayList<Ayath>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_AYATH_INFO + " where " + KEY_AYAH_SURAH_INFO_ID + "=" + ID;

		// For ID 2 the query reads SELECT * FROM ayah_info where ayah_surah_size=2, matching the
		// rows stored with surahID 2.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Ayath contact = new Ayath();
				contact.setAyath_No(cursor.getInt(0));
				contact.setAyath_arabic(cursor.getString(1));
				contact.setAyath_translation(cursor.getString(2));
				contact.setAyath_arabicAudio(cursor.getString(3));
				contact.setAyath_translatration(cursor.getString(4));
				contact.setAyath_transAudio(cursor.getString(5));
				contact.setAyath_fontfile(cursor.getString(6));
				// Adding contact to list
				appsList.add(contact);

			} while (cursor.moveToNext());
		}

		cursor.close();
		// return contact list
		return appsList;
	}

	/**
	 * Removes all ayah rows of one surah, with the id bound as a ? argument rather than
	 * concatenated. Unlike most write methods it leaves the database open.
	 */
	public void deletSurah_of_Specific_ID(String o_id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_AYATH_INFO, KEY_AYAH_SURAH_INFO_ID + " = ?", new String[] { o_id });
	}

	/* ADD AYAH INFO NEW */
	public void add_Ayah_Info_new(int surahID,	ArrayList<AyathResponse> ayathResponseArrayList) {
		// Maps the response shape onto the ayah columns: getLanguageText fills the Arabic text
		// column and getUserLanguageText the translation column.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		Log.d("ADD_AYAH_INFO", "in add ayah info");
		// An empty response list inserts nothing but still opens and closes the database.
		for (int j = 0; j < ayathResponseArrayList.size(); j++) {
			values.put(KEY_AYAH_INFO_AYAHNO, ayathResponseArrayList.get(j).getAyatNo());
			values.put(KEY_AYAH_INFO_ARABIC_TEXT, ayathResponseArrayList.get(j).getLanguageText());
			values.put(KEY_AYAH_INFO_TRANSLATION_TEXT,ayathResponseArrayList.get(j).getUserLanguageText());
			values.put(KEY_AYAH_INFO_ARABIC_AUDIO, ayathResponseArrayList.get(j).getAudio());
			values.put(KEY_AYAH_INFO_TRANSLITRATION_TEXT,ayathResponseArrayList.get(j).getTransliterationText());
			// Translation audio is always stored as an empty string here, never null, whereas
			// add_Ayah_Info copies it from each Ayath.
			values.put(KEY_AYAH_INFO_TRANS_AUDIO, "");
			values.put(KEY_AYAH_INFO_FONT_INFO, ayathResponseArrayList.get(j).getFontInfo());
			// Every row is tagged with the surah id so that getAyahInfo, getSurahBoolean and
			// deletSurah_of_Specific_ID can find it.
			values.put(KEY_AYAH_SURAH_INFO_ID, surahID);

			// Inserting Row
			db.insertOrThrow(TABLE_AYATH_INFO, null, values);

		}
		db.close(); // Closing database connection

	}
	/* ADD AYAH INFO */

	public void add_Ayah_Info(int surahID, ArrayList<Ayath> appsListing) {
		// surahID is written to the same surah column as in add_Ayah_Info_new, so
		// rows from both methods are found by the same surah id.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		Log.d("ADD_AYAH_INFO", "in add ayah info");
		// Writes each Ayath field to the column that getAyahInfo reads it from, so a list read
		// from this table can be stored again unchanged.
		for (int i = 0; i < appsListing.size(); i++) {
			values.put(KEY_AYAH_INFO_AYAHNO, appsListing.get(i).getAyath_No());
			values.put(KEY_AYAH_INFO_ARABIC_TEXT, appsListing.get(i).getAyath_arabic());
			values.put(KEY_AYAH_INFO_TRANSLATION_TEXT, appsListing.get(i).getAyath_translation());
			values.put(KEY_AYAH_INFO_ARABIC_AUDIO, appsListing.get(i).getAyath_arabicAudio());
			values.put(KEY_AYAH_INFO_TRANSLITRATION_TEXT, appsListing.get(i).getAyath_translatration());
			values.put(KEY_AYAH_INFO_TRANS_AUDIO, appsListing.get(i).getAyath_transAudio());
			values.put(KEY_AYAH_INFO_FONT_INFO, appsListing.get(i).getAyath_fontfile());
			values.put(KEY_AYAH_SURAH_INFO_ID, surahID);

			// Inserting Row
			db.insertOrThrow(TABLE_AYATH_INFO, null, values);

		}
		db.close(); // Closing database connection

	}

	// Adding new entry to Surah Info

	public void add_Surah_Info(ArrayList<Surah> appsListing) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		for (int i = 0; i < appsListing.size(); i++) {
			// s_id is the primary key, so storing a list that overlaps surahs already present
			// throws SQLException; delete_all_SurahInfo_apps empties the table first when a whole
			// list is to be replaced.
			values.put(KEY_SURAH_INFO_ID, appsListing.get(i).getSurahID());
			values.put(KEY_SURAH_INFO_AYAHS, appsListing.get(i).getSurahAyath());
			values.put(KEY_SURAH_INFO_SURAH_NAME_ENG, appsListing.get(i).getSurahNameEng());
			values.put(KEY_SURAH_INFO_SURAH_NAME_ARABIC, appsListing.get(i).getSurahNameArabic());
			values.put(KEY_SURAH_INFO_SURAH_NAME_TRANS, appsListing.get(i).getSurahNameTrans());
			values.put(KEY_SURAH_INFO_AUDIO_LINK, appsListing.get(i).getAudiodatalink());
			values.put(KEY_SURAH_INFO_FONT_FILES, appsListing.get(i).getFontfiles());

			// Inserting Row
			db.insertOrThrow(TABLE_SURAH_INFO, null, values);

		}
		db.close(); // Closing database connection

	}

	// Getting All Records
	public ArrayList<Surah> getSurahInfo() {
		ArrayList<Surah> appsList = new ArrayList<Surah>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_SURAH_INFO;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Surah contact = new Surah();
				// The id, ayah count and font files columns are fetched as text and parsed; a null
				// ayah count or font files value makes Integer.parseInt throw
				// NumberFormatException.
				contact.setSurahID(Integer.parseInt(cursor.getString(0)));
				contact.setSurahAyath(Integer.parseInt(cursor.getString(1)));
				contact.setSurahNameEng(cursor.getString(2));
				contact.setSurahNameArabic(cursor.getString(3));
				contact.setSurahNameTrans(cursor.getString(4));
				contact.setAudiodatalink(cursor.getString(5));
				contact.setFontfiles(Integer.parseInt(cursor.getString(6)));
				// Adding contact to list
				appsList.add(contact);

			} while (cursor.moveToNext());
		}

		cursor.close();
		// return contact list
		return appsList;
	}

	// Deleting All Records Surah Info
	public void delete_all_SurahInfo_apps() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_SURAH_INFO, null, null);
		db.close();
	}

	// Deleting All Records Ayath Info
	public void delete_all_AyahInfo_apps() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Clears the ayahs of every surah at once; deletSurah_of_Specific_ID removes just one
		// surah.
		db.delete(TABLE_AYATH_INFO, null, null);
		db.close();
	}

	// Getting Surah Info Count
	public int getCountSurahInfo() {
		// Same cursor-based count as getCountNotificatoinsApps.
		String countQuery = "SELECT  * FROM " + TABLE_SURAH_INFO;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}



	// Adding Qari Listing
	public void add_Qari_Info(ArrayList<QariInfo> appsListing) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Each qari becomes a new row even if an equal one exists, as the table has no key;
		// delete_all_Qari_Info clears it for a full refresh.
		for (int i = 0; i < appsListing.size(); i++) {
			values.put(KEY_QARI_INFO_QARI_NAME, appsListing.get(i).getQariName());
			values.put(KEY_QARI_INFO_QARI_LINK, appsListing.get(i).getQariLink());
			values.put(KEY_QARI_KEY, appsListing.get(i).getQariKey());

			// Inserting Row
			db.insertOrThrow(TABLE_QARI_INFO, null, values);

		}
		db.close(); // Closing database connection

	}

	// Adding Translation Language Info
	public void add_Trans_Lang_Info(ArrayList<TranslationLangInfo> translationLangInfos) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Every language in the list becomes a new row; an empty list leaves the table unchanged.
		for (int i = 0; i < translationLangInfos.size(); i++) {
			// lang_id is stored as an integer and read back with getInt in getTransLangList.
			values.put(KEY_LANG_INFO_ID, translationLangInfos.get(i).getLangId());
			values.put(KEY_LANG_INFO_NAME, translationLangInfos.get(i).getLangName());

			// Inserting Row
			db.insertOrThrow(TABLE_LANG_INFO, null, values);

		}
		db.close(); // Closing database connection

	}

	// Getting All Records
	public ArrayList<QariInfo> getQariInfo() {
		ArrayList<QariInfo> appsList = new ArrayList<QariInfo>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_QARI_INFO;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				QariInfo contact = new QariInfo();
				// Positions 0 to 2 are name, link and key, in onCreate order.
				contact.setQariName(cursor.getString(0));
				contact.setQariLink(cursor.getString(1));
				contact.setQariKey(cursor.getString(2));

				// Adding contact to list
				appsList.add(contact);

			} while (cursor.moveToNext());
		}

		cursor.close();
		// return contact list
		return appsList;
	}

	// Getting All Trans Lang Records
	public ArrayList<TranslationLangInfo> getTransLangList() {
		ArrayList<TranslationLangInfo> appsList = new ArrayList<TranslationLangInfo>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_LANG_INFO;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				TranslationLangInfo contact = new TranslationLangInfo();
				// lang_id comes back through getInt and lang_name through getString, at positions
				// 0 and 1.
				contact.setLangId(cursor.getInt(0));
				contact.setLangName(cursor.getString(1));

				// Adding contact to list
				appsList.add(contact);

			} while (cursor.moveToNext());
		}

		cursor.close();
		// return contact list
		return appsList;
	}

	// Deleting All Records Qari Info
	public void delete_all_Qari_Info() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_QARI_INFO, null, null);
		db.close();
	}

	// Deleting All Records Lang info
	public void delete_all_userTranslationLanguages() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_LANG_INFO, null, null);
		db.close();
	}

	// Getting Qari Info Count
	public int getCountQariInfo() {
		String countQuery = "SELECT  * FROM " + TABLE_QARI_INFO;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	// Get COUNT LANG Info
	public int getCountTransLangInfo() {
		// Same cursor-based count, here over the language rows.
		String countQuery = "SELECT  * FROM " + TABLE_LANG_INFO;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	// Adding promoted apps
	public void addPromotedAppsData(ArrayList<PromotedApps> appsListing) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		for (int i = 0; i < appsListing.size(); i++) {
			System.out.println("size=" + appsListing.size());
			values.put(KEY_PROMOTED_APPS_ID, appsListing.get(i).getId());
			values.put(KEY_PROMOTED_APPS_NAME, appsListing.get(i).getApp_name());
			values.put(KEY_PROMOTED_APPS_PACKAGE_NAME, appsListing.get(i).getPacakge_name());
			values.put(KEY_PROMOTED_APPS_APP_TYPE, appsListing.get(i).getApp_type());
			// Priority is the only INTEGER column besides id; getPromotedAppsData parses both back
			// from text.
			values.put(KEY_PROMOTED_APPS_APP_PRIORITY, appsListing.get(i).getApp_priority());
			values.put(KEY_PROMOTED_APPS_IMAGE_PATH, appsListing.get(i).getImage_path());
			values.put(KEY_PROMOTED_APPS_LINK_MORE_APP, appsListing.get(i).getMore_apps_link());
			// Inserting Row
			db.insertOrThrow(TABLE_PROMOTED_APPS, null, values);
		}
		db.close(); // Closing database connection

	}

	// Getting All Records
	public ArrayList<PromotedApps> getPromotedAppsData() {
		ArrayList<PromotedApps> appsList = new ArrayList<PromotedApps>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_PROMOTED_APPS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				PromotedApps contact = new PromotedApps();
				contact.setId(Integer.parseInt(cursor.getString(0)));
				contact.setApp_name(cursor.getString(1));
				contact.setPacakge_name(cursor.getString(2));
				contact.setApp_type(cursor.getString(3));
				// A null priority would make Integer.parseInt throw NumberFormatException, since
				// only the id column is guaranteed non-null.
				contact.setApp_priority(Integer.parseInt(cursor.getString(4)));
				contact.setImage_path(cursor.getString(5));
				contact.setMore_apps_link(cursor.getString(6));
				// Adding contact to list
				appsList.add(contact);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// return contact list
		return appsList;
	}

	// Deleting All Records
	public void delete_all_promoted_apps() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_PROMOTED_APPS, null, null);
		db.close();
	}

	public void add_update_info(ArrayList<UpdateModel> updateModels) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		for (int i = 0; i < updateModels.size(); i++) {
			// id is the Updates primary key, so an update whose id is already stored makes
			// insertOrThrow throw; each other field is stored as given.
			values.put(KEY_UPDATE_ID, updateModels.get(i).getId());
			values.put(KEY_SURAH_ID, updateModels.get(i).getSurah_id());
			values.put(KEY_AYATH_ID, updateModels.get(i).getAyah_id());
			values.put(KEY_UPDATE_TYPE, updateModels.get(i).getUpdate_type());
			values.put(KEY_QARI_ID, updateModels.get(i).getQari_id());
			values.put(KEY_LANGUAGE_ID, updateModels.get(i).getLanguage());
			values.put(KEY_UPDATE_VERSION, updateModels.get(i).getUpdate_version());
			values.put(KEY_DATE, updateModels.get(i).getDate());
			values.put(KEY_TOTAL_AYAT, updateModels.get(i).getTotal_ayah());
			values.put(KEY_QARI_LINK, updateModels.get(i).getQari_link());
			values.put(KEY_FILE_NAME, updateModels.get(i).getFile_name());
			values.put(KEY_QARI_NAME, updateModels.get(i).getQari_name());
			// Insertion stops at the first failing row; rows before it stay stored because no
			// transaction wraps the loop.
			db.insertOrThrow(TABLE_UPDATES, null, values);
		}
		db.close();
	}


	public UpdateModel getSingleObject() {
		String selectQuery = "SELECT  * FROM " + TABLE_UPDATES;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// Starts as null and stays null when the Updates table is empty, so callers must check the
		// result before using it.
		UpdateModel updateModel = null;
		// Only the first row is read; with no ORDER BY, which stored update comes first is up to
		// SQLite.
		if (cursor.moveToFirst()) {

				updateModel = new UpdateModel();
				// Every column, the integer id included, is read as text into the model.
				updateModel.setId(cursor.getString(0));
				updateModel.setSurah_id(cursor.getString(1));
				updateModel.setAyah_id(cursor.getString(2));
				updateModel.setUpdate_type(cursor.getString(3));
				updateModel.setQari_id(cursor.getString(4));
				updateModel.setLanguage(cursor.getString(5));
				updateModel.setUpdate_version(cursor.getString(6));
				updateModel.setDate(cursor.getString(7));
				updateModel.setTotal_ayah(cursor.getString(8));
				updateModel.setQari_link(cursor.getString(9));
				updateModel.setFile_name(cursor.getString(10));
				updateModel.setQari_name(cursor.getString(11));

		}
		// The cursor is closed whether or not a row was found.
		cursor.close();
		return updateModel;
	}

	// Getting All Records
	public ArrayList<UpdateModel> getupdateInfo() {
		// Same twelve-column mapping as getSingleObject, applied to every row; an empty table
		// gives an empty list.
		ArrayList<UpdateModel> updateModels = new ArrayList<UpdateModel>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_UPDATES;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				UpdateModel updateModel = new UpdateModel();
				updateModel.setId(cursor.getString(0));
				updateModel.setSurah_id(cursor.getString(1));
				updateModel.setAyah_id(cursor.getString(2));
				updateModel.setUpdate_type(cursor.getString(3));
				updateModel.setQari_id(cursor.getString(4));
				updateModel.setLanguage(cursor.getString(5));
				updateModel.setUpdate_version(cursor.getString(6));
				updateModel.setDate(cursor.getString(7));
				updateModel.setTotal_ayah(cursor.getString(8));
				updateModel.setQari_link(cursor.getString(9));
				updateModel.setFile_name(cursor.getString(10));
				updateModel.setQari_name(cursor.getString(11));
				updateModels.add(updateModel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return updateModels;
	}


	public void delete_object(String id)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes the pending update with this id; an id with no row deletes nothing, and the
		// database is left open.
		db.delete(TABLE_UPDATES, KEY_UPDATE_ID + " = ?", new String[] { id });
	}


}
