/*
 * Robolectric tests of SqliteHelper on the application context. Ayah rows are fetched from the
 * server with TestSupport.post, parsed by DataManager, stored, and then read back column by
 * column. Inserting a repeated primary key must throw SQLException while keeping the rows already
 * written. The tests also cover the single-update reader and delete by id. Finally, lowering the
 * stored version to 1 must make the next open leave the tables empty.
 */
package com.IxneNix.DataBases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.SQLException;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.TestSupport;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqliteHelperTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * DataManager supplies the JSON parsers whose output the helper stores, so each stored row
     * comes through the same parsing the app uses.
     */
    private final DataManager dm = new DataManager(ctx);
    private final SqliteHelper db = new SqliteHelper(ctx);

    private ArrayList<Ayath> ayahs(int surah) throws Exception {
        // The reply is a JSON object whose data field holds the ayah array; the translation text
        // asserted later comes from this request.
        String reply = TestSupport.post(ctx, UrlSetting.AYAH_LINK, "sid=" + surah + "&user_trans=2");
        return dm.parseAyathJson(new JSONObject(reply).getString("data"));
    }

    @Test
    public void ayahReadersGiveEachColumnItsFieldAndFilterBySurah() throws Exception {
        assertFalse(db.getSurahBoolean(2));
        ArrayList<Ayath> sent = ayahs(2);
        // Only ayah 5 gets a translation audio name, so reading it back proves that column is
        // written rather than left at its default.
        sent.get(5).setAyath_transAudio("t.mp3");
        db.add_Ayah_Info(2, sent);
        db.add_Ayah_Info(3, ayahs(3));
        assertTrue(db.getSurahBoolean(2));
        assertFalse(db.getSurahBoolean(4));

        ArrayList<Ayath> read = db.getAyahInfo(2);
        assertEquals(sent.size(), read.size());
        Ayath one = db.getbookmarkAyahInfo(2, 5).get(0);
        // The whole-surah reader and the single-ayah reader must map every column to the same
        // field.
        for (Ayath a : new Ayath[] {read.get(5), one}) {
            assertEquals(5, a.getAyath_No());
            assertEquals("\u0627\u0644\u0628\u0642\u0631\u0629 5", a.getAyath_arabic());
            assertEquals("[Urdu] 2:5", a.getAyath_translation());
            assertEquals("002005.mp3", a.getAyath_arabicAudio());
            assertEquals("Al-Baqarah 2:5", a.getAyath_translatration());
            assertEquals("t.mp3", a.getAyath_transAudio());
            assertEquals(sent.get(5).getAyath_fontfile(), a.getAyath_fontfile());
        }
        assertEquals(1, db.getbookmarkAyahInfo(2, 5).size());
        // A verse number with no stored row yields an empty list, not an exception.
        assertTrue(db.getbookmarkAyahInfo(2, 287).isEmpty());

        // Deleting surah 2 by its id string must leave surah 3's rows in place.
        db.deletSurah_of_Specific_ID("2");
        assertFalse(db.getSurahBoolean(2));
        assertTrue(db.getAyahInfo(2).isEmpty());
        assertTrue(db.getSurahBoolean(3));
    }

    @Test
    public void repeatedPrimaryKeysThrowAndKeepEarlierRows() {
        ArrayList<Surah> surahs = new ArrayList<>();
        // The third entry repeats id 1. The insert throws at that row, and the count of 2 shows
        // that ids 1 and 2 stay stored while id 3 is never written.
        for (int id : new int[] {1, 2, 1, 3}) {
            Surah s = new Surah();
            s.setSurahID(id);
            surahs.add(s);
        }
        assertThrows(SQLException.class, () -> db.add_Surah_Info(surahs));
        assertEquals(2, db.getCountSurahInfo());

        String note = "{\"id\":1,\"title\":\"t\",\"content\":\"c\",\"date\":\"d\"}";
        // Two identical notes in one batch: the first is stored and the second throws. A later
        // batch with the same note throws again because id 1 already exists.
        assertThrows(SQLException.class, () -> db.addNotificationsData(dm.parseNotificationData("[" + note + "," + note + "]")));
        assertEquals(1, db.getCountNotificatoinsApps());
        assertThrows(SQLException.class, () -> db.addNotificationsData(dm.parseNotificationData("[" + note + "]")));

        // The same rule holds for update records: one of the two id-4 records remains.
        assertThrows(SQLException.class, () -> db.add_update_info(dm.parseUpdateData("[" + update(4) + "," + update(4) + "]")));
        assertEquals(1, db.getupdateInfo().size());
    }

    @Test
    public void singleUpdateIsNullWhenEmptyElseTheFirstAndDeletesById() throws Exception {
        // An empty update table gives null, not an empty model.
        assertNull(db.getSingleObject());
        db.add_update_info(dm.parseUpdateData("[" + update(5) + "," + update(9) + "]"));
        // Gson output must match the input JSON exactly, which only works because update() writes
        // keys in the model's field order; the first stored row, id 5, is returned.
        assertEquals(update(5), new Gson().toJson(db.getSingleObject()));
        db.delete_object("5");
        assertEquals(update(9), new Gson().toJson(db.getSingleObject()));
        // An id with no row deletes nothing, so the id-9 record remains.
        db.delete_object("x");
        assertEquals(1, db.getupdateInfo().size());
    }

    @Test
    public void upgradeFromAnOlderVersionRecreatesTheTables() {
        db.add_Surah_Info(new ArrayList<>(List.of(new Surah())));
        // Setting the stored version to 1 and closing makes the next helper take its upgrade path
        // on open, after which both the surah and qari tables read empty.
        db.getWritableDatabase().setVersion(1);
        db.close();
        SqliteHelper upgraded = new SqliteHelper(ctx);
        assertEquals(0, upgraded.getCountSurahInfo());
        assertTrue(upgraded.getQariInfo().isEmpty());
    }

    /** An update whose every field differs, written in UpdateModel's field order. */
    private static String update(int id) {
        // Each value is its key followed by the id; for example, update(5) writes
        // "surah_id":"surah_id5", so records with different ids differ in every field.
        StringBuilder b = new StringBuilder("{\"id\":\"" + id + "\"");
        for (String key : new String[] {"surah_id", "ayah_id", "update_type", "qari_id", "language", "update_version",
                "date", "total_ayah", "qari_link", "file_name", "qari_name"}) {
            b.append(",\"").append(key).append("\":\"").append(key).append(id).append('"');
        }
        return b.append('}').toString();
    }
}
