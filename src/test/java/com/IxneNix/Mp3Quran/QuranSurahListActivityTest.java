/*
 * Robolectric tests of the surah list screen, plus static helpers that Mp3ScreenTest imports. Each
 * test starts from the stored library and builds the list activity. It taps rows to open the
 * "Download Required" dialog and confirms it, then waits on real background downloads by polling
 * for the player's start intent. Dialogs are found by title among Robolectric's shown dialogs.
 * Downloads land under the app's external files dir: audio in Q/<surah>/<reciter>/unzip and fonts
 * in Q/F/<surah>/unzip. The tests check file counts there and row counts in SqliteHelper,
 * alongside row rendering, delete, the exit panel, drawers and ad containers.
 */
package com.IxneNix.Mp3Quran;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.IxneNix.TestSupport.runUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppObjects.TranslationLangInfo;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.TestSupport;
import com.TorviRia.Mp3Quran.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The surah list, downloads, delete, exit panel and drawer, ads. */
@RunWith(RobolectricTestRunner.class)
public class QuranSurahListActivityTest {
    final Context app = RuntimeEnvironment.getApplication();
    SqliteHelper db;

    @Before
    public void library() throws Exception {
        db = TestSupport.storeLibrary(app);
    }

    // ---- helpers, also used by the other classes of this package

    static QuranSurahListActivity list() {
        return Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
    }

    static ListView rows(Activity list) {
        return list.findViewById(R.id.surah_listview);
    }

    static View row(ListView lv, int pos) {
        // Builds a fresh row view from the adapter instead of reading a laid-out child, so rows
        // far off screen, such as 111, can be checked.
        return lv.getAdapter().getView(pos, null, lv);
    }

    static void tap(ListView lv, int pos) {
        // The position doubles as the item id.
        lv.performItemClick(row(lv, pos), pos, pos);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int image(View root, int id) {
        // Gives the resource id the drawable was created from, so icons compare against R.drawable
        // constants.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The newest showing AlertDialog with this title, or null. */
    static AlertDialog dialog(String title) {
        // Scans from newest to oldest and skips dismissed dialogs, so a title shown more than once
        // yields its latest showing instance.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** Clicks a dialog button; the dialog hands the click to its listener through the main looper. */
    static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the activity to start another one, which must be of class c. */
    static Intent next(Activity a, Class<?> c, int seconds) {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent found by the poll, since
        // Robolectric's getNextStartedActivity removes each intent it returns.
        runUntil(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null, seconds);
        assertEquals(c.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Downloads the surah of row pos through "Download Required" -> Yes; returns the player's intent. */
    static Intent download(QuranSurahListActivity list, int pos) {
        tap(rows(list), pos);
        click(dialog("Download Required"), BUTTON_POSITIVE);
        // The download runs off the main thread, so up to 60 seconds are allowed.
        return next(list, Mp3Screen.class, 60);
    }

    static File dir(String path) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), path);
    }

    static int count(String path) {
        String[] names = dir(path).list();
        // A directory that does not exist counts as 0 files.
        return names == null ? 0 : names.length;
    }

    /** Two taps on the button open, then close the side drawer (it slides when computeScroll runs). */
    static void drawerOpensAndCloses(Activity a, int button) {
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        for (boolean open : new boolean[] {true, false}) {
            a.findViewById(button).performClick();
            // One second of looper time lets the drawer's animation post its steps; computeScroll
            // applies the slide, and the final idle runs whatever that posted.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            drawer.computeScroll();
            ShadowLooper.idleMainLooper();
            assertEquals(open, drawer.isDrawerOpen(Gravity.START));
        }
    }

    // ---- the tests

    @Test
    public void rowsShowSurahAndDownloadStateAndListReturnsToLastTappedRow() {
        // Downloading surah 1 first gives row 0 a complete audio set to contrast with row 1.
        download(list(), 0);
        ListView lv = rows(list());
        assertEquals(114, lv.getCount());
        View first = row(lv, 0), second = row(lv, 1);
        assertEquals("1", text(first, R.id.ayath_text));
        assertEquals("Al-Fatihah", text(first, R.id.surahnameEngtext));
        assertEquals("2", text(second, R.id.ayath_text));
        assertEquals("Al-Baqarah", text(second, R.id.surahnameEngtext));
        assertEquals(app.getResources().obtainTypedArray(R.array.surah_arabic_images).getResourceId(1, 0),
                image(second, R.id.surahnameArabtext));
        // Rows alternate background colours, with row 0 using the odd colour.
        assertEquals(app.getColor(R.color.surah_name_odd_color), ((ColorDrawable) first.findViewById(R.id.middle_bg_view).getBackground()).getColor());
        assertEquals(app.getColor(R.color.surah_name_even_color), ((ColorDrawable) second.findViewById(R.id.middle_bg_view).getBackground()).getColor());
        assertEquals(R.drawable.speaker_on, image(first, R.id.audio_img));
        assertEquals(R.drawable.speaker_off, image(second, R.id.audio_img));

        // The other reciter has no files for surah 1, so row 0's speaker icon turns off.
        new DataManager(app).storeQariInfo(db.getQariInfo().get(1)); // another reciter
        lv = rows(list());
        assertEquals(R.drawable.speaker_off, image(row(lv, 0), R.id.audio_img));

        // The tapped position is remembered, and a new list scrolls back to row 80 once its posted
        // work runs.
        tap(lv, 80);
        lv = rows(list());
        ShadowLooper.idleMainLooper();
        assertEquals(80, lv.getFirstVisiblePosition());
    }

    @Test
    public void downloadOneSurahThenOpenPlayer() {
        QuranSurahListActivity list = list();
        tap(rows(list), 111);
        AlertDialog choice = dialog("Download Required");
        // Item 0 of the choice list downloads only this surah.
        assertEquals("Download this Surah", shadowOf(choice).getItems()[0].toString());
        click(choice, BUTTON_POSITIVE);
        assertNotNull(dialog("Downloading in Progress"));
        Intent player = next(list, Mp3Screen.class, 60);
        // The player starts at verse 0 for surah 112.
        assertEquals("0", player.getStringExtra("ayah_no"));
        // Surah 112 yields five ayah rows, five audio files for verses 0 to 4, and one font file.
        assertEquals(5, db.getAyahInfo(112).size());
        assertEquals(5, count("Q/112/SaadAl-Ghamdi/unzip"));
        assertEquals(1, count("Q/F/112/unzip"));
        assertNull(dialog("Downloading in Progress"));
        // The downloaded surah becomes DataManager's current surah.
        assertEquals(112, new DataManager(app).getSurah().getSurahID());
    }

    @Test
    public void downloadErrorsShowDialogAndCloseProgress() {
        QuranSurahListActivity list = list();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no network, the tap shows the connection dialog instead of the download choice.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(rows(list), 111);
        assertNull(dialog("Download Required"));
        click(dialog("Network Connection Problem"), BUTTON_NEGATIVE);

        shadowOf(cm).setActiveNetworkInfo(online);
        // A reciter whose link the server does not know makes the download fail after Yes. The
        // progress dialog must close and the connection dialog appear, with no player started.
        QariInfo unknown = new QariInfo();
        unknown.setQariName("Unknown Reciter");
        unknown.setQariLink("unknown");
        new DataManager(app).storeQariInfo(unknown);
        list = list();
        tap(rows(list), 111);
        click(dialog("Download Required"), BUTTON_POSITIVE);
        runUntil(() -> dialog("Network Connection Problem") != null, 60);
        assertNull(dialog("Downloading in Progress"));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    static TranslationLangInfo unknownLanguage() {
        TranslationLangInfo language = new TranslationLangInfo();
        // Id 99 is a language whose ayah request returns no data, used to make a full download
        // fail.
        language.setLangId(99);
        return language;
    }

    @Test
    public void cancelInProgressRemovesPartialZipAndReturnsToList() throws Exception {
        // The ayahs came in on an earlier try, so Yes starts the audio zip at once.
        String ayahs = TestSupport.post(app, UrlSetting.AYAH_LINK, "sid=2&user_trans=1");
        db.add_Ayah_Info(2, new DataManager(app).parseAyathJson(new JSONObject(ayahs).getString("data")));
        QuranSurahListActivity list = list();
        tap(rows(list), 1);
        ShadowLooper.idleMainLooper();
        dialog("Download Required").getButton(BUTTON_POSITIVE).performClick();
        // Runs only the click's posted handler, so the audio download starts while everything else
        // queued on the main looper waits.
        shadowOf(Looper.getMainLooper()).runOneTask(); // only Yes: the audio zip download starts
        File zip = dir("Q/2/SaadAl-Ghamdi/temp.zip");
        synchronized (Looper.getMainLooper().getQueue()) { // the download can't report before the tap
            // Spins for up to 10 seconds until temp.zip appears, then taps Cancel while still
            // holding the queue lock.
            for (long end = System.currentTimeMillis() + 10_000; !zip.exists(); Thread.onSpinWait()) {
                assertTrue(System.currentTimeMillis() < end);
            }
            dialog("Downloading in Progress").getButton(BUTTON_NEGATIVE).performClick();
        }
        ShadowLooper.idleMainLooper();
        // Cancel restarts the list screen within one second.
        next(list, QuranSurahListActivity.class, 1);
        // The partial zip must be deleted; two more seconds later, nothing has been unzipped and
        // no player has started.
        runUntil(() -> !zip.exists(), 30);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, count("Q/2/SaadAl-Ghamdi/unzip"));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** Chooses "Download Full Quran" in the first row's dialog. */
    static void downloadAll(QuranSurahListActivity list) {
        tap(rows(list), 0);
        AlertDialog choice = dialog("Download Required");
        ListView items = choice.getListView();
        // Item 1 of the choice list is the full download; item 0 is the single surah.
        items.performItemClick(row(items, 1), 1, 1);
        click(choice, BUTTON_POSITIVE);
    }

    @Test
    public void downloadFullQuranFromFreshInstall() {
        DataManager dataManager = new DataManager(app);
        dataManager.storeTransLangInfo(unknownLanguage()); // its ayah reply has no data
        downloadAll(list());
        // The failed ayah reply ends the full download with the connection dialog and closes the
        // progress dialog.
        runUntil(() -> dialog("Network Connection Problem") != null, 30);
        assertNull(dialog("Downloading in Progress"));
        dialog("Network Connection Problem").dismiss();

        dataManager.storeTransLangInfo(db.getTransLangList().get(0));
        QuranSurahListActivity list = list();
        downloadAll(list);
        // Up to 900 seconds are allowed for every surah to download.
        next(list, Mp3Screen.class, 900);
        assertNull(dialog("Downloading in Progress"));
        for (Surah surah : db.getSurahInfo()) {
            int s = surah.getSurahID(), n = surah.getSurahAyath();
            // With n as the verse count: ayah rows are n for surahs 1 and 9 and n+1 for the
            // others; audio files are n for surah 9 and n+1 otherwise. For example, surah 1 has 7
            // ayah rows and 8 audio files.
            assertEquals("ayahs " + s, s == 1 || s == 9 ? n : n + 1, db.getAyahInfo(s).size());
            assertEquals("audio " + s, s == 9 ? n : n + 1, count("Q/" + s + "/SaadAl-Ghamdi/unzip"));
            assertEquals("fonts " + s, surah.getFontfiles(), count("Q/F/" + s + "/unzip"));
        }
    }

    @Test
    public void longPressDeleteRemovesSurahAudio() {
        QuranSurahListActivity list = list();
        download(list, 111);
        ListView lv = rows(list);
        // Calls the long-click listener directly with row 111's view.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 111), 111, 111);
        // In this dialog the negative button performs the delete.
        click(dialog("Delete Surah Al-Ikhlas"), BUTTON_NEGATIVE);
        assertFalse(dir("Q/112/SaadAl-Ghamdi").exists());
        assertEquals("Delete Surah Audio Sucessfully!", ShadowToast.getTextOfLatestToast());
        // After the delete the list finishes and starts itself again, and the new list shows row
        // 111's speaker off.
        assertTrue(list.isFinishing());
        lv = rows(Robolectric.buildActivity(QuranSurahListActivity.class, next(list, QuranSurahListActivity.class, 1)).setup().get());
        assertEquals(R.drawable.speaker_off, image(row(lv, 111), R.id.audio_img));

        // Surah 2 was never downloaded, so delete only reports that no files exist.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, 1), 1, 1);
        click(dialog("Delete Surah Al-Baqarah"), BUTTON_NEGATIVE);
        assertEquals("Audio Files not present", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitPanelAndDrawers() {
        QuranSurahListActivity list = list();
        list.findViewById(R.id.topbar_bookmark_btn).performClick();
        assertEquals("Bookmark list is empty.", ShadowToast.getTextOfLatestToast());
        View panel = list.findViewById(R.id.backpress_linear);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back key shows the exit panel instead of closing, and cancel hides it again.
        list.dispatchKeyEvent(back);
        assertEquals(View.VISIBLE, panel.getVisibility());
        list.findViewById(R.id.cancel_btn).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        list.dispatchKeyEvent(back);
        // More opens a store search through ACTION_VIEW, and exit finishes the list.
        list.findViewById(R.id.more_btn).performClick();
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://search?q="));
        list.findViewById(R.id.exit_btn).performClick();
        assertTrue(list.isFinishing());

        Intent playerIntent = download(list = list(), 111);
        // The list's drawer opens from the top bar's more button, and the player's from its drawer
        // icon.
        drawerOpensAndCloses(list, R.id.topbar_more_btn);
        drawerOpensAndCloses(Robolectric.buildActivity(Mp3Screen.class, playerIntent).setup().get(), R.id.drawericon);
    }

    @Test
    public void adContainersHideWhenNoAdLoads() {
        QuranSurahListActivity list = list();
        // Once posted work has run with no ad loaded, both list containers are gone, and so is the
        // player's.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, list.findViewById(R.id.adview).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.adview2).getVisibility());
        Mp3Screen player = Robolectric.buildActivity(Mp3Screen.class, download(list, 111)).setup().get();
        assertEquals(View.GONE, player.findViewById(R.id.adView).getVisibility());
    }

    /** Surahs 1 and 9 differ in their file counts: a complete one is seen as complete everywhere. */
    @Test
    public void fileCountRulesOfSurahs1And9() {
        QuranSurahListActivity list = list();
        download(list, 0);
        download(list, 8);
        for (int surah : new int[] {1, 9}) {
            for (File f : dir("Q/" + surah + "/SaadAl-Ghamdi/unzip").listFiles()) {
                // An old timestamp on each audio file reveals any re-download as a changed
                // modification time.
                f.setLastModified(1000);
            }
            db.deletSurah_of_Specific_ID(String.valueOf(surah)); // only the ayahs are missing now
        }
        list = list();
        // Surah 9's audio without ayah rows counts as not downloaded, so its speaker icon is off.
        assertEquals(R.drawable.speaker_off, image(row(rows(list), 8), R.id.audio_img));
        // Downloading again fetches only the ayahs, so every audio file keeps the time 1000.
        download(list, 0);
        download(list, 8);
        for (int surah : new int[] {1, 9}) {
            for (File f : dir("Q/" + surah + "/SaadAl-Ghamdi/unzip").listFiles()) {
                assertEquals("audio of " + surah + " fetched again", 1000, f.lastModified());
            }
        }
        list = list();
        // Now complete, rows 0 and 8 show the speaker on, and a tap opens the player straight away
        // with no download dialog.
        for (int pos : new int[] {0, 8}) {
            assertEquals(R.drawable.speaker_on, image(row(rows(list), pos), R.id.audio_img));
            tap(rows(list), pos);
            assertNull(dialog("Download Required"));
            next(list, Mp3Screen.class, 1);
        }
    }
}
