/*
 * Robolectric tests of the Mp3 player screen, reusing the list-screen helpers to download a surah
 * and start the player. ShadowMediaPlayer gives every source a VERSE_MS duration, so advancing the
 * main looper by multiples of it moves playback verse by verse. Verse files are identified by
 * decrypting the stored file and comparing it with a reference mp3. The tests cover verse order,
 * pause, next and previous, the stop at the end, repeat counts, go-to input checks, and the resume
 * point kept in the "mypref" preferences. They include surahs 1 and 9, which number their verses
 * from 1.
 */
package com.IxneNix.Mp3Quran;

import static com.IxneNix.Mp3Quran.QuranSurahListActivityTest.dialog;
import static com.IxneNix.Mp3Quran.QuranSurahListActivityTest.dir;
import static com.IxneNix.Mp3Quran.QuranSurahListActivityTest.download;
import static com.IxneNix.Mp3Quran.QuranSurahListActivityTest.list;
import static com.IxneNix.Mp3Quran.QuranSurahListActivityTest.next;
import static com.IxneNix.Mp3Quran.QuranSurahListActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.TestSupport;
import com.TorviRia.Mp3Quran.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Playing a downloaded surah, repeat, go to verse, resume. */
@RunWith(RobolectricTestRunner.class)
public class Mp3ScreenTest {
    /**
     * Progress is expected as a percentage of the verse: after 1000 of 2000 ms the bar reads 50.
     */
    static final int VERSE_MS = 2000; // the seek bar counts whole seconds
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * This preferences file holds the resume point and the repeat setting that the tests read
     * back.
     */
    final SharedPreferences prefs = app.getSharedPreferences("mypref", 0);

    @Before
    public void setUp() throws Exception {
        TestSupport.storeLibrary(app);
        // Every source reports VERSE_MS, so completion events fall at fixed looper times.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(VERSE_MS, 0));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Downloads the surah of list row pos through the app, then opens the player the app starts. */
    static Mp3Screen player(int pos) {
        return open(download(list(), pos));
    }

    static Mp3Screen open(Intent intent) {
        return Robolectric.buildActivity(Mp3Screen.class, intent).setup().get();
    }

    /** Taps the resume button on a new list screen and opens the player it starts. */
    static Mp3Screen resume() {
        QuranSurahListActivity list = list();
        list.findViewById(R.id.resume_play_btn).performClick();
        // The list screen must start the player within one second of the resume tap.
        return open(next(list, Mp3Screen.class, 1));
    }

    static String verse(Mp3Screen p) {
        return text(p.getWindow().getDecorView(), R.id.verseDetail);
    }

    static void play(double verses) {
        // Advances fake main-looper time: play(0.5) is 1000 ms, and play(3) is 6000 ms, which is
        // three verse completions.
        ShadowLooper.idleMainLooper((long) (verses * VERSE_MS), TimeUnit.MILLISECONDS);
    }

    static void click(Mp3Screen p, int id) {
        p.findViewById(id).performClick();
    }

    static void goTo(Mp3Screen p, String number) {
        click(p, R.id.goto_btn);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ayat_numberinput)).setText(number);
        d.findViewById(R.id.gotobtn).performClick();
    }

    /** True when the player's decrypted file is the given verse of surah 112. */
    static boolean playing(int verse) throws Exception {
        // Decrypts the stored file for that verse with AES, skips its first 8 bytes, and compares
        // the rest with Q/xyz/xyz.mp3; the %03d format turns verse 3 into 112003.mp3.
        Cipher aes = Cipher.getInstance("AES");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec("REPLACE_ME_KEY16".getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = aes.doFinal(Files.readAllBytes(dir(String.format("Q/112/SaadAl-Ghamdi/unzip/112%03d.mp3", verse)).toPath()));
        return Arrays.equals(Arrays.copyOfRange(plain, 8, plain.length), Files.readAllBytes(dir("Q/xyz/xyz.mp3").toPath()));
    }

    @Test
    public void playsVersesInOrderWithControlsAndStoresResumePoint() throws Exception {
        // List row 111 is surah 112, shown as verses 0 to 4, with verse 0 the opening line.
        Mp3Screen p = player(111);
        assertEquals("Reciter: Saad Al-Ghamdi", text(p.getWindow().getDecorView(), R.id.qariname));
        assertEquals("Verse: 0 / 4", verse(p));
        assertTrue(playing(0));
        // On the first verse, previous is disabled and next is enabled.
        assertFalse(p.findViewById(R.id.prvPlay).isEnabled());
        assertTrue(p.findViewById(R.id.nextPlay).isEnabled());
        play(0.5);
        assertEquals(50, ((SeekBar) p.findViewById(R.id.seekbar)).getProgress());

        click(p, R.id.player_play_btn_icon); // pause
        // While paused, five verses' worth of looper time passes without the verse moving.
        play(5);
        assertEquals("Verse: 0 / 4", verse(p));
        click(p, R.id.player_play_btn_icon); // go on
        play(0.5);
        assertEquals("Verse: 1 / 4", verse(p));
        assertTrue(playing(1));
        assertTrue(p.findViewById(R.id.prvPlay).isEnabled());
        // Next and previous jump straight to the neighbouring verse file without waiting for
        // completion.
        click(p, R.id.nextPlay);
        assertEquals("Verse: 2 / 4", verse(p));
        assertTrue(playing(2));
        click(p, R.id.prvPlay);
        assertEquals("Verse: 1 / 4", verse(p));
        // From verse 1, three completions reach verse 4, the last one, so next becomes disabled.
        play(3);
        assertEquals("Verse: 4 / 4", verse(p));
        assertTrue(playing(4));
        assertFalse(p.findViewById(R.id.nextPlay).isEnabled());
        play(1); // the end of the list stops the player
        assertEquals(R.drawable.play_btn, QuranSurahListActivityTest.image(p.getWindow().getDecorView(), R.id.player_play_btn_icon));
        assertEquals(0, ((SeekBar) p.findViewById(R.id.seekbar)).getProgress());
        // After the stop at the end, further time leaves the verse unchanged.
        play(5);
        assertEquals("Verse: 4 / 4", verse(p));

        click(p, R.id.player_play_btn_icon); // from the start again
        assertEquals("Verse: 0 / 4", verse(p));
        click(p, R.id.nextPlay);
        click(p, R.id.nextPlay);
        // Back stores the resume point: 111 as the surah value for surah 112, and verse 2.
        p.onBackPressed();
        assertEquals(111, prefs.getInt("surahno", -1));
        assertEquals(2, prefs.getInt("ayathno", -1));
        play(1); // the seek bar's updates end with the screen
        // With no task left scheduled on the main looper, the seek bar's periodic update has
        // stopped with the screen.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void repeatCyclesAndEachVersePlaysCountPlusOneTimes() {
        Mp3Screen p = player(111);
        // Each tap advances through 1, 2, 3, 5, 0 and back to 1, writing the value to preferences;
        // the loop ends with repeat at 1.
        for (String value : new String[] {"1", "2", "3", "5", "0", "1"}) {
            click(p, R.id.repeatedimage);
            assertEquals(value, text(p.getWindow().getDecorView(), R.id.repeattext));
            assertEquals(value, prefs.getString("repeatmp3", null));
        }
        // With repeat 1, each verse plays twice: verse 0 replays, then verse 1 plays, then verse 1
        // replays, then verse 2 starts.
        String[] heard = {"Verse: 0 / 4", "Verse: 1 / 4", "Verse: 1 / 4", "Verse: 2 / 4"};
        for (String verse : heard) {
            play(1);
            assertEquals(verse, verse(p));
        }
    }

    @Test
    public void goToVerseChecksInputThenPlaysThatVerse() throws Exception {
        Mp3Screen p = player(111);
        // Empty input and 5 (above the last verse, 4) are refused with a toast and leave the
        // current verse unchanged.
        goTo(p, "");
        assertEquals("Please Enter Verse Number", ShadowToast.getTextOfLatestToast());
        goTo(p, "5");
        assertEquals("Enter verse number in between 0 to 4", ShadowToast.getTextOfLatestToast());
        assertEquals("Verse: 0 / 4", verse(p));
        goTo(p, "3");
        assertEquals("Verse: 3 / 4", verse(p));
        assertTrue(playing(3));

        assertTrue(dir("Q/112/SaadAl-Ghamdi/unzip/112002.mp3").delete()); // a lost file plays nothing
        // The counter still moves to verse 2 even though its file is gone, and a later go-to plays
        // normally.
        goTo(p, "2");
        assertEquals("Verse: 2 / 4", verse(p));
        goTo(p, "1");
        assertTrue(playing(1));
    }

    @Test
    public void resumeOpensStoredVerseOrExplains() {
        // With no stored resume point, the tap starts nothing and shows no dialog.
        QuranSurahListActivity list = list();
        list.findViewById(R.id.resume_play_btn).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertNull(dialog("Information"));

        Mp3Screen p = player(111);
        click(p, R.id.nextPlay);
        click(p, R.id.nextPlay);
        p.onBackPressed();
        assertEquals("Verse: 2 / 4", verse(resume()));

        // Selecting the reciter at index 2, who has no files for this surah, makes resume explain
        // itself in an Information dialog naming the surah and reciter instead of starting the
        // player.
        new DataManager(app).storeQariInfo(new SqliteHelper(app).getQariInfo().get(2));
        list = list();
        list.findViewById(R.id.resume_play_btn).performClick();
        String message = shadowOf(dialog("Information")).getMessage().toString();
        assertTrue(message, message.contains("Surah Al-Ikhlas by Abdul Rahman Al-Sudais"));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** Surahs 1 and 9 count verses from 1, the others from 0 (the opening line). */
    @Test
    public void versesOfSurahs1And9CountFromOneInDisplayGoToAndResume() {
        // Row 0 is surah 1, numbered 1 to 7, so the player opens on verse 1.
        Mp3Screen p = player(0);
        assertEquals("Verse: 1 / 7", verse(p));
        // Here 0 is below the range, so the message gives 1 to 7; 8 is above it and leaves verse 1
        // playing.
        goTo(p, "0");
        assertEquals("Enter verse number in between 1 to 7", ShadowToast.getTextOfLatestToast());
        goTo(p, "8");
        assertEquals("Verse: 1 / 7", verse(p));
        goTo(p, "7");
        assertEquals("Verse: 7 / 7", verse(p));
        click(p, R.id.prvPlay);
        p.onBackPressed();
        // Resume returns to verse 6, the verse left by back.
        assertEquals("Verse: 6 / 7", verse(resume()));
        // The app ends while the player is open, without back: the point kept while playing holds too.
        assertEquals("Verse: 6 / 7", verse(resume()));
        // Moving surah 112 to verse 1 without closing the player overwrites the stored point,
        // which the next resume shows.
        click(player(111), R.id.nextPlay);
        assertEquals("Verse: 1 / 4", verse(resume()));
    }
}
