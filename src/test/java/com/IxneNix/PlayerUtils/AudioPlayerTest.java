package com.IxneNix.PlayerUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.Surah;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final File q = new File(ctx.getExternalFilesDir(null), "Q");
    private final String[] list = {"2/ghamdi/unzip/002000.mp3", "2/ghamdi/unzip/002001.mp3"};
    private final SharedPreferences prefs = ctx.getSharedPreferences(AudioPlayer.mypreference, Context.MODE_PRIVATE);

    /** Writes a verse file as the server makes them: AES of 8 lead bytes plus the audio. */
    private static byte[] writeVerse(File file, String audio) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("REPLACE_ME_KEY16".getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = audio.getBytes(StandardCharsets.UTF_8);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), cipher.doFinal(("LEADBYTE" + audio).getBytes(StandardCharsets.UTF_8)));
        return plain;
    }

    @Before
    public void setUp() throws Exception {
        for (String verse : list) {
            writeVerse(new File(q, verse), "RIFF audio of " + verse);
        }
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    private AudioPlayer player(int surahId) {
        Surah surah = new Surah();
        surah.setSurahID(surahId);
        new DataManager(ctx).setSurah(surah);
        return new AudioPlayer(ctx, list, list, "mp3");
    }

    @Test
    public void decryptSkipsTheLeadBytesAndWritesTheRest() throws Exception {
        File in = new File(q, "in.mp3");
        String audio = "0123456789abcdefghijklmnopqrstuvwxyz-odd-length!";
        byte[] plain = writeVerse(in, audio);
        File out = new AudioPlayer(ctx).decrypt(in.getPath(), q + "/xyz", "xyz.mp3");
        assertEquals(new File(q, "xyz/xyz.mp3"), out);
        assertArrayEquals(plain, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void playAudioStoresTheResumePoint() {
        int[][] surahIndexAyah = {{1, 1, 1}, {2, 1, 2}, {9, 1, 1}};
        for (int[] c : surahIndexAyah) {
            AudioPlayer player = player(c[0]);
            player.PlayAudio(c[1], false);
            assertTrue(player.isPlayingAudio());
            assertEquals(c[0] - 1, prefs.getInt("surahno", -9));
            assertEquals(c[2], prefs.getInt("ayathno", -9));
            player.StopPlayer();
        }
    }

    @Test
    public void eachVersePlaysRepeatPlusOneTimesThenTheListCompletes() {
        prefs.edit().putString("repeatmp3", "2").apply();
        AudioPlayer player = player(2);
        List<Integer> afterEachEnd = new ArrayList<>();
        int[] completes = {0};
        player.setonAudioCompletelistener((position, total) -> afterEachEnd.add(position));
        player.setOnAudiolistCompeleteListener(() -> completes[0]++);
        player.PlayAudio(0, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // verse 0 ends three times (the third moves on to verse 1), verse 1 ends three times, then the list is done
        assertEquals(List.of(0, 0, 1, 1, 1, 1), afterEachEnd);
        assertEquals(1, completes[0]);
        assertEquals(1, player.currentAudioPos);
    }

    @Test
    public void timerArithmetic() {
        Utilities u = new Utilities();
        assertEquals("1:2:05", u.milliSecondsToTimer(3_725_000));
        assertEquals("10:00", u.milliSecondsToTimer(600_000));
        assertEquals("0:09", u.milliSecondsToTimer(9_999));
        assertEquals(25, u.getProgressPercentage(45_500, 180_000));
        assertEquals(100, u.getProgressPercentage(180_000, 180_000));
        assertEquals(0, u.getProgressPercentage(999, 180_000));
        assertEquals(45_000, u.progressToTimer(25, 180_000));
        assertEquals(180_000, u.progressToTimer(100, 180_000));
        assertEquals(1_000, u.progressToTimer(50, 2_999));
    }
}
