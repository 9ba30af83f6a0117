/*
 * Tests AudioPlayer and its Utilities helper under Robolectric. It covers decrypting a verse file
 * built by writeVerse, releasing a player right after it starts, and converting between
 * milliseconds, timer text and progress percentages. Verse files live under "Q" in the app's
 * external files directory. The release test also stores the current surah through DataManager and
 * makes the MediaPlayer shadow fail wrong-state calls.
 */
package com.IxneNix.PlayerUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.Surah;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final File q = new File(ctx.getExternalFilesDir(null), "Q");
    /**
     * Robolectric reads this system property to choose how ShadowMediaPlayer treats calls made in
     * the wrong state. It is set only inside noCallFailsAfterRelease and cleared in that test's
     * finally block.
     */
    private static final String INVALID_STATE = "robolectric.shadowMediaPlayer.invalidStateBehavior";

    /** Writes a verse file as the server makes them: AES of 8 lead bytes plus the audio. */
    private static byte[] writeVerse(File file, String audio) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("REPLACE_ME_KEY16".getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = audio.getBytes(StandardCharsets.UTF_8);
        // Files.write does not create missing parent folders, so they are made first.
        file.getParentFile().mkdirs();
        // The 8-byte "LEADBYTE" prefix is encrypted together with the audio, so decrypt must drop
        // the first 8 plaintext bytes. The method returns only the audio bytes, for comparison.
        Files.write(file.toPath(), cipher.doFinal(("LEADBYTE" + audio).getBytes(StandardCharsets.UTF_8)));
        return plain;
    }

    @Test
    public void decryptSkipsTheLeadBytesAndWritesTheRest() throws Exception {
        File in = new File(q, "in.mp3");
        // This text is 48 bytes, so with the lead bytes the plaintext is 56 bytes, which is not a
        // whole number of 16-byte AES blocks.
        String audio = "0123456789abcdefghijklmnopqrstuvwxyz-odd-length!";
        byte[] plain = writeVerse(in, audio);
        // decrypt takes the source path, an output folder and a file name, and returns the file it
        // wrote.
        File out = new AudioPlayer(ctx).decrypt(in.getPath(), q + "/xyz", "xyz.mp3");
        assertEquals(new File(q, "xyz/xyz.mp3"), out);
        assertArrayEquals(plain, Files.readAllBytes(out.toPath()));
    }

    /** Nothing plays or throws once ReleasePlayer has let the player go. */
    @Test
    public void noCallFailsAfterRelease() throws Exception {
        // MediaInfo(2000, 0) makes every source report a 2000 ms duration with no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        System.setProperty(INVALID_STATE, "EMULATE"); // wrong-state calls fail as on a device
        try {
            Surah surah = new Surah();
            surah.setSurahID(2);
            new DataManager(ctx).setSurah(surah);
            writeVerse(new File(q, "v.mp3"), "audio");
            AudioPlayer player = new AudioPlayer(ctx, new String[] {"v.mp3"}, new String[] {"v.mp3"}, "mp3");
            // Playback starts and is released at once. The test passes if neither call throws and
            // the player then reports not playing.
            player.PlayAudio(0, false);
            player.ReleasePlayer();
            assertFalse(player.isPlayingAudio());
        } finally {
            // Clearing the property here keeps the strict behaviour out of later tests in the same
            // JVM.
            System.clearProperty(INVALID_STATE);
        }
    }

    @Test
    public void timerArithmetic() {
        Utilities u = new Utilities();
        // 3,725,000 ms is 3725 s, or 1 h 2 min 5 s, giving "1:2:05": hours and minutes unpadded,
        // seconds padded to two digits. 600,000 ms has no hour part, and 9,999 ms truncates to 9
        // s.
        assertEquals("1:2:05", u.milliSecondsToTimer(3_725_000));
        assertEquals("10:00", u.milliSecondsToTimer(600_000));
        assertEquals("0:09", u.milliSecondsToTimer(9_999));
        // 45,500 of 180,000 is 25.28 percent, truncated to 25; 999 ms gives 0.
        assertEquals(25, u.getProgressPercentage(45_500, 180_000));
        assertEquals(100, u.getProgressPercentage(180_000, 180_000));
        assertEquals(0, u.getProgressPercentage(999, 180_000));
        assertEquals(45_000, u.progressToTimer(25, 180_000));
        assertEquals(180_000, u.progressToTimer(100, 180_000));
        // 50 percent of 2,999 ms gives 1,000, not 1,499, because the total is cut to whole seconds
        // (2 s) before the percentage is applied and the result is turned back into milliseconds.
        assertEquals(1_000, u.progressToTimer(50, 2_999));
    }
}
