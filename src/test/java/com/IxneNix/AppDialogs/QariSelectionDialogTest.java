/*
 * Robolectric tests that drive QariSelectionDialog through the list screen's views and check both
 * the stored reciter and the restarted activity. Helpers open the dialog from a clicked view, read
 * row names, detect the green highlight of the current reciter and tap rows with performItemClick.
 * Each test seeds the library through TestSupport.storeLibrary; the update test then shrinks the
 * database's reciter list to one before opening, and the delete test builds the dialog directly
 * with "show" to get its delete mode.
 */
package com.IxneNix.AppDialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Mp3Quran.QuranSurahListActivity;
import com.IxneNix.TestSupport;
import com.TorviRia.Mp3Quran.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Choosing a reciter, updating the reciter list, the delete mode. */
@RunWith(RobolectricTestRunner.class)
public class QariSelectionDialogTest {
    final android.app.Application app = RuntimeEnvironment.getApplication();

    /**
     * A null intent starts the screen plainly; the intent that chosen returns replays the restart
     * the dialog requested.
     */
    static QuranSurahListActivity list(Intent intent) {
        return Robolectric.buildActivity(QuranSurahListActivity.class, intent).setup().get();
    }

    /** Opens the dialog with the given view of the list screen and returns its reciter list. */
    static ListView open(QuranSurahListActivity list, int button) {
        list.findViewById(button).performClick();
        // The cast fails the test if the latest dialog is not the reciter dialog.
        QariSelectionDialog d = (QariSelectionDialog) ShadowDialog.getLatestDialog();
        assertEquals("Select Reciter", ((TextView) d.findViewById(R.id.qariDialog_title)).getText().toString());
        return d.findViewById(R.id.qariDialog_listview);
    }

    static String name(ListView lv, int pos) {
        // Asks the adapter for a new row view, so it works whether or not the list has laid out
        // its children.
        return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(R.id.qaridialog_qariName)).getText().toString();
    }

    static boolean marked(ListView lv, int pos) {
        ColorDrawable back = (ColorDrawable) lv.getAdapter().getView(pos, null, lv).findViewById(R.id.qariname_back).getBackground();
        // The current reciter's row is marked by exactly this color; any other color counts as
        // unmarked.
        return back.getColor() == Color.parseColor("#009E76");
    }

    static void tap(ListView lv, int pos) {
        // The position doubles as the row id argument.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    /** The tapped reciter is stored and the list screen is started again for it. */
    Intent chosen(QuranSurahListActivity list, String name) {
        // Reads through a new DataManager, so the choice must have reached storage, not just the
        // dialog.
        assertEquals(name, new DataManager(app).getQariInfo().getQariName());
        Intent again = shadowOf(list).getNextStartedActivity();
        assertEquals(QuranSurahListActivity.class.getName(), again.getComponent().getClassName());
        // The mask ignores other flags, so extra flags on the restart don't fail the check.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return again;
    }

    @Test
    public void chooseReciterFromReciterRowOrTopBar() throws Exception {
        TestSupport.storeLibrary(app);
        QuranSurahListActivity list = list(null);
        ListView lv = open(list, R.id.qari_view);
        // The seeded library has four reciters, the default one first and marked because nothing
        // has been chosen yet.
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("Saad Al-Ghamdi", name(lv, 0));
        assertTrue(marked(lv, 0));
        assertFalse(marked(lv, 1));
        tap(lv, 1);
        // A tap both stores the choice and closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        list = list(chosen(list, "Mishary Rashid Alafasy"));
        // The top bar icon opens the same dialog, now marking row 1, the reciter just stored.
        lv = open(list, R.id.qari_icon);
        assertFalse(marked(lv, 0));
        assertTrue(marked(lv, 1));
        tap(lv, 3);
        chosen(list, "Maher Al-Muaiqly");
    }

    @Test
    public void updateButtonReplacesReciterListAndTapChoosesFromNewList() throws Exception {
        SqliteHelper db = TestSupport.storeLibrary(app);
        ArrayList<QariInfo> all = db.getQariInfo();
        db.delete_all_Qari_Info();
        // subList(3, 4) takes index 3 only, so the dialog starts with a single row.
        db.add_Qari_Info(new ArrayList<>(all.subList(3, 4))); // an older list of one reciter
        QuranSurahListActivity list = list(null);
        ListView lv = open(list, R.id.qari_view);
        assertEquals(1, lv.getAdapter().getCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.updateqarilist).performClick();
        // The update finishes asynchronously, so the test polls until the adapter shows four
        // reciters.
        TestSupport.runUntil(() -> lv.getAdapter().getCount() == 4, 30);
        // The new list is written to the database as well as shown.
        assertEquals(4, db.getQariInfo().size());
        assertEquals("Abdul Rahman Al-Sudais", name(lv, 2));
        tap(lv, 2);
        chosen(list, "Abdul Rahman Al-Sudais");
    }

    @Test
    public void deleteModeFooterDeletesTranslationAudio() throws Exception {
        TestSupport.storeLibrary(app);
        // A translation audio file under the cache folder's Q/U tree, which the delete action must
        // remove as a whole.
        File audio = new File(app.getCacheDir(), "Q/U/1/unzip/001001.mp3");
        audio.getParentFile().mkdirs();
        assertTrue(audio.createNewFile());
        QariSelectionDialog d = new QariSelectionDialog(list(null), "show");
        d.setOnqarilistclicklistener(qari -> d.dismiss());
        d.show();
        assertEquals("Delete Audio", ((TextView) d.findViewById(R.id.qariDialog_title)).getText().toString());
        ListView lv = d.findViewById(R.id.qariDialog_listview);
        // Delete mode appends a footer row, so position 4 is the footer, not a reciter.
        assertEquals(5, lv.getCount()); // 4 reciters and the footer
        tap(lv, 4);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete translation", shadowOf(confirm).getTitle().toString());
        // In this confirmation the negative button is the one that deletes.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the posted delete and toast before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(new File(app.getCacheDir(), "Q/U").exists());
        assertEquals("Audio deleted successfully", ShadowToast.getTextOfLatestToast());
    }
}
