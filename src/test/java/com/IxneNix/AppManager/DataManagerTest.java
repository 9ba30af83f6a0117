/*
 * Robolectric tests of DataManager's JSON parsers, bookmark lookups, menu animation, font path and
 * session defaults. Parsed notifications, promoted apps and updates are stored through
 * SqliteHelper, read back and compared as Gson JSON against the input, so field names and types
 * are checked together. assertRejects pins the parser contract of null for any bad entry or input,
 * while parseNotificationData keeps the entries it read before a bad one and gives an empty list
 * otherwise. Good entries are taken from real server replies through TestSupport.post.
 */
package com.IxneNix.AppManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.IxneNix.AppObjects.Bookmark;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.TestSupport;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Built on the application context, whose preferences and database Robolectric resets between
     * tests, so each test starts empty.
     */
    private final DataManager dm = new DataManager(ctx);
    private final Gson gson = new Gson();

    @Test
    public void parsedNotificationsPromotedAppsAndUpdatesAreStoredAndReadBack() {
        SqliteHelper db = new SqliteHelper(ctx);
        String notes = "[{\"id\":3,\"title\":\"T\",\"content\":\"C\",\"date\":\"D\"},{\"id\":4,\"title\":\"T4\",\"content\":\"C4\",\"date\":\"D4\"}]";
        db.addNotificationsData(dm.parseNotificationData(notes));
        // Exact string equality checks order, field order and values all at once.
        assertEquals(notes, gson.toJson(db.getNotificationsData()));

        db.addPromotedAppsData(dm.parsePromotedAppsData("[{\"Id\":7,\"App_Name\":\"A\",\"App_Package_Name\":\"p.k\","
                + "\"App_Image\":\"i.png\",\"App_Priority\":2,\"App_Type\":\"game\",\"More_Apps_Link\":\"m\"}]"));
        // Capitalised server keys come back under the object's own field names, e.g.
        // App_Package_Name as pacakge_name.
        assertEquals("[{\"id\":7,\"app_name\":\"A\",\"pacakge_name\":\"p.k\",\"image_path\":\"i.png\",\"app_priority\":2,"
                + "\"app_type\":\"game\",\"more_apps_link\":\"m\"}]", gson.toJson(db.getPromotedAppsData()));

        // a numeric id is read as a string too
        String update = "{\"id\":\"5\",\"surah_id\":\"2\",\"ayah_id\":\"6\",\"update_type\":\"audio\",\"qari_id\":\"1\","
                + "\"language\":\"en\",\"update_version\":\"v3\",\"date\":\"d\",\"total_ayah\":\"286\","
                + "\"qari_link\":\"ghamdi\",\"file_name\":\"002.zip\",\"qari_name\":\"Q\"}";
        // The replace unquotes 5 only in the input, so the expected output keeps the quoted form.
        db.add_update_info(dm.parseUpdateData("[" + update.replace("\"5\"", "5") + "]"));
        assertEquals("[" + update + "]", gson.toJson(db.getupdateInfo()));
    }

    @Test
    public void parsersGiveNullForABadEntryButNotificationsKeepWhatWasRead() throws Exception {
        String surah = new JSONArray(TestSupport.post(ctx, UrlSetting.SURAH_INDEX_LINK, "")).getString(1);
        String qari = new JSONObject(TestSupport.post(ctx, UrlSetting.QARI_LIST_LINK, "")).getJSONArray("data").getString(0);
        String lang = new JSONArray(TestSupport.post(ctx, UrlSetting.TRANS_LANGUAGES_LINK, "")).getString(0);
        String ayah = new JSONObject(TestSupport.post(ctx, UrlSetting.AYAH_LINK, "sid=2&user_trans=1")).getJSONArray("data").getString(3);
        // The third argument is a required key removed to test rejection; the fourth is a numeric
        // key set to "x", or null where no such check is made.
        assertRejects(dm::parseSurahJson, surah, "FontFiles", "Ayats");
        // parseQariJson reads its array from a data object, so the lambda wraps each test string.
        assertRejects(j -> dm.parseQariJson("{\"data\":" + j + "}"), qari, "QariKey", null);
        assertRejects(dm::parseLanguagesJson, lang, "Lang_Name", "Id");
        assertRejects(dm::parseAyathJson, ayah, "FontInfo", "UserLanguageId");
        assertRejects(dm::parsePromotedAppsData, "{\"Id\":7,\"App_Name\":\"A\",\"App_Package_Name\":\"p\",\"App_Image\":\"i\","
                + "\"App_Priority\":2,\"App_Type\":\"t\",\"More_Apps_Link\":\"m\"}", "More_Apps_Link", "App_Priority");
        assertRejects(dm::parseUpdateData, "{\"id\":1,\"surah_id\":1,\"ayah_id\":1,\"update_type\":\"a\",\"qari_id\":1,"
                + "\"language\":\"en\",\"update_version\":1,\"date\":\"d\",\"total_ayah\":7,\"qari_link\":\"l\","
                + "\"file_name\":\"f\",\"qari_name\":\"q\"}", "qari_name", null);

        String note = "{\"id\":1,\"title\":\"t\",\"content\":\"c\",\"date\":\"d\"}";
        String bad = note.replace("\"id\":1", "\"id\":\"x\"");
        // Of three entries, the second has id "x" and reading stops there: only the first is kept
        // and the third, with id 3, is dropped too.
        assertEquals(1, dm.parseNotificationData("[" + note + "," + bad + "," + note.replace(":1", ":3") + "]").size());
        // Null input and unterminated JSON give an empty list here, not null as the other parsers
        // do.
        assertTrue(dm.parseNotificationData(null).isEmpty());
        assertTrue(dm.parseNotificationData("[" + note).isEmpty());
    }

    /** A good entry parses; after it, one lacking a key or with a non-number where a number goes, bad JSON or null gives null. */
    private static void assertRejects(Function<String, List<?>> parse, String entry, String missingKey, String numberKey) throws Exception {
        // One good entry must give a one-element list before the bad variants are tried.
        assertEquals(1, parse.apply("[" + entry + "]").size());
        JSONObject missing = new JSONObject(entry);
        missing.remove(missingKey);
        // The good entry comes first, so null proves that one bad entry discards the whole result.
        assertNull(parse.apply("[" + entry + "," + missing + "]"));
        if (numberKey != null) {
            assertNull(parse.apply("[" + entry + "," + new JSONObject(entry).put(numberKey, "x") + "]"));
        }
        // "[" plus the entry with no closing bracket is malformed JSON.
        assertNull(parse.apply("[" + entry));
        assertNull(parse.apply(null));
    }

    @Test
    public void bookmarkLookupsMatchSurahAndAyahTogether() {
        // Nothing is stored yet, so nothing matches.
        assertFalse(dm.isInBookMark(bookmark(2, 5)));
        dm.storeBookMarkList(new Gson().fromJson("[{\"surah_id\":2,\"ayath_id\":5},{\"surah_id\":3,\"ayath_id\":1},"
                + "{\"surah_id\":3,\"ayath_id\":5}]", new TypeToken<ArrayList<Bookmark>>() {}.getType()));
        assertTrue(dm.isInBookMark(bookmark(3, 5)));
        // The index is the position in the stored list: (3,5) is third, index 2, and (3,1) is
        // index 1.
        assertEquals(2, dm.getBookMarkAyahIndex(bookmark(3, 5)));
        assertEquals(1, dm.getBookMarkAyahIndex(bookmark(3, 1)));
        assertFalse(dm.isInBookMark(bookmark(2, 1)));
        // Both ids must match: (2,1) shares a surah and (4,5) an ayah with stored entries, but
        // neither pair is stored.
        assertFalse(dm.isInBookMark(bookmark(4, 5)));
        // A missing bookmark also gives 0, the same as a match in the first position; isInBookMark
        // tells the two apart.
        assertEquals(0, dm.getBookMarkAyahIndex(bookmark(4, 5)));
    }

    private Bookmark bookmark(int surah, int ayah) {
        // Bookmark has no setters, so test instances are built from JSON.
        return gson.fromJson("{\"surah_id\":" + surah + ",\"ayath_id\":" + ayah + "}", Bookmark.class);
    }

    @Test
    public void menuShowHideAndFontPath() {
        FrameLayout menu = new FrameLayout(ctx);
        // A new FrameLayout is visible, so the first call hides it with the scale animation ending
        // at 0, and the second shows it again ending at 1.
        dm.showHideMenu(menu);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(0f, endScaleY(menu.getAnimation()), 0.001f);
        dm.showHideMenu(menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(1f, endScaleY(menu.getAnimation()), 0.001f);
        dm.HideMenu(menu);
        assertEquals(View.GONE, menu.getVisibility());
        // HideMenu leaves a menu that is not visible as it is, so INVISIBLE stays INVISIBLE.
        menu.setVisibility(View.INVISIBLE);
        dm.HideMenu(menu);
        assertEquals(View.INVISIBLE, menu.getVisibility());

        // The path is the external files folder plus Q/F/<id>/unzip/, e.g. id 3 gives
        // .../Q/F/3/unzip/.
        assertEquals(ctx.getExternalFilesDir(null) + "/Q/F/3/unzip/", dm.getFontFilePathnew(3));
    }

    private static float endScaleY(Animation animation) {
        // The first getTransformation call sets the start time to 0, so the second call at the
        // duration lands on the end state.
        animation.initialize(10, 10, 10, 10);
        Transformation t = new Transformation();
        animation.getTransformation(0, t);
        animation.getTransformation(animation.getDuration(), t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        // Reads the Y scale entry of the final matrix.
        return values[Matrix.MSCALE_Y];
    }

    @Test
    public void sessionDefaultsAndClearPrefs() throws Exception {
        // Fresh state: position -1, and with an empty database no reciter or language.
        assertEquals(-1, dm.getSurahpos());
        assertNull(dm.getQariInfo());
        assertNull(dm.getTransLangInfo());
        TestSupport.storeLibrary(ctx);
        assertEquals(4, dm.getQariList().size());
        // Nothing chosen, so the default reciter is found by name in the database list; its link
        // is ghamdi.
        assertEquals("ghamdi", dm.getQariInfo().getQariLink());
        assertEquals("English", dm.getTransLangInfo().getLangName());

        ArrayList<QariInfo> list = dm.getQariList();
        Collections.reverse(list);
        // Reversing moves the default reciter, but it is still found by name.
        dm.storeQariInfoList(list);
        assertEquals("ghamdi", dm.getQariInfo().getQariLink());
        // Removing index 3, the default reciter once reversed, leaves getQariInfo to fall back to
        // the list's first entry.
        list.remove(3);
        dm.storeQariInfoList(list);
        assertEquals(list.get(0).getQariLink(), dm.getQariInfo().getQariLink());
        dm.storeQariInfo(list.get(1));
        // An explicit choice wins over both the default name and the list order.
        dm.setSurahPos(4);
        assertEquals(list.get(1).getQariLink(), dm.getQariInfo().getQariLink());
        assertEquals(4, dm.getSurahpos());

        // Clearing drops the choice, the stored list and the position, so the database list of
        // four and the default reciter come back, and the position reads -1.
        dm.ClearPrefs();
        assertEquals(-1, dm.getSurahpos());
        assertEquals(4, dm.getQariList().size());
        assertEquals("ghamdi", dm.getQariInfo().getQariLink());
    }
}
