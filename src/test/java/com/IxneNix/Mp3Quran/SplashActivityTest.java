/*
 * Drives SplashActivity under Robolectric through two paths. The first launch must fetch reciters,
 * languages and surahs from the server; later offline launches open the stored surah list. Network
 * state is switched through the ConnectivityManager shadow, and the dialog, click, next and rows
 * helpers come from QuranSurahListActivityTest. The second test keeps the "mypref" preferences
 * across launches, where the "adlimit" value decides when the rating dialog appears and what each
 * of its buttons stores.
 */
package com.IxneNix.Mp3Quran;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.IxneNix.Mp3Quran.QuranSurahListActivityTest.click;
import static com.IxneNix.Mp3Quran.QuranSurahListActivityTest.dialog;
import static com.IxneNix.Mp3Quran.QuranSurahListActivityTest.next;
import static com.IxneNix.Mp3Quran.QuranSurahListActivityTest.rows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The first launch against the server, later launches from the stored data. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    final Context app = RuntimeEnvironment.getApplication();
    final ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
    /**
     * Mode 0 is MODE_PRIVATE; the test reads "adlimit" back from here after each rating choice.
     */
    final SharedPreferences prefs = app.getSharedPreferences("mypref", 0);

    /**
     * setup() takes the activity through create, start and resume, so its launch logic has already
     * run when this returns.
     */
    static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstLaunchFetchesLibraryThenOpensList() {
        // Saves the shadow's default network so it can be put back before Retry.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the splash shows the connection-problem dialog instead of
        // fetching.
        shadowOf(network).setActiveNetworkInfo(null);
        SplashActivity first = splash();
        AlertDialog problem = dialog("Network Connection Problem");
        assertEquals("Cancel", problem.getButton(BUTTON_NEGATIVE).getText().toString());
        click(problem, BUTTON_NEGATIVE);
        assertTrue(first.isFinishing());

        // This splash is also built offline, so it too shows the dialog; the network is restored
        // before Retry so the retry finds a connection.
        SplashActivity splash = splash();
        shadowOf(network).setActiveNetworkInfo(online);
        problem = dialog("Network Connection Problem");
        assertEquals("Retry", problem.getButton(BUTTON_POSITIVE).getText().toString());
        click(problem, BUTTON_POSITIVE);
        // After Retry the splash downloads the library and opens the list. The counts below check
        // what it stored (4 reciters, 4 languages, 114 surahs) and that the list built from the
        // returned intent shows all 114 rows.
        Intent list = next(splash, QuranSurahListActivity.class, 30);
        SqliteHelper db = new SqliteHelper(app);
        assertEquals(4, db.getQariInfo().size());
        assertEquals(4, db.getTransLangList().size());
        assertEquals(114, db.getSurahInfo().size());
        assertEquals(114, rows(Robolectric.buildActivity(QuranSurahListActivity.class, list).setup().get()).getCount());
    }

    /** A launch with the network off: the splash opens the list after 2 s. */
    QuranSurahListActivity launch() {
        SplashActivity splash = splash();
        // Nothing has started at 1.9 s; the next 100 ms crosses the 2 s mark, so the list must
        // start only then.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent list = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // The list is built from the intent the splash started, so its start-up, including any
        // rating dialog, runs on the same preferences.
        return Robolectric.buildActivity(QuranSurahListActivity.class, list).setup().get();
    }

    @Test
    public void laterLaunchesOpenStoredListAndFourthAsksForRating() throws Exception {
        // The database is filled first so offline launches have a stored list to show.
        TestSupport.storeLibrary(app);
        shadowOf(network).setActiveNetworkInfo(null);
        for (int launch = 1; launch <= 3; launch++) {
            assertEquals(114, rows(launch()).getCount());
            assertNull(dialog("Rate App"));
        }
        launch();
        click(dialog("Rate App"), BUTTON_NEGATIVE); // Later
        assertEquals(0, prefs.getInt("adlimit", -1));

        // Writing 3 skips the three quiet launches, so the next launch asks again.
        prefs.edit().putInt("adlimit", 3).commit();
        QuranSurahListActivity list = launch();
        click(dialog("Rate App"), BUTTON_POSITIVE); // Rate
        // Rate stores 5 and opens this package's store page through a market: link.
        assertEquals(5, prefs.getInt("adlimit", -1));
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        prefs.edit().putInt("adlimit", 3).commit();
        launch();
        click(dialog("Rate App"), BUTTON_NEUTRAL); // Never
        // Never also stores 5, and with 5 the following launch shows no dialog.
        assertEquals(5, prefs.getInt("adlimit", -1));
        launch();
        assertNull(dialog("Rate App"));
    }
}
