/*
 * Tests the surah and font zip tools under Robolectric. ZipDownloaderNew and ZipDownloader fetch a
 * zip, unpack it into Q/<surah>/<reciter>/unzip and remove temp.zip. isSurahAudioPresentnew and
 * isFontPresentnew compare file counts. UnzipUtil and UnZipFile.unzipFonts unpack local zips and
 * refuse an entry whose name leads outside the target, and Toaster shows its message. Downloads
 * report through OnCompleteZipDownloading, and each test waits for them with TestSupport.runUntil.
 */
package com.IxneNix.zipDownloadingUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.Custom_Toaster.Toaster;
import com.IxneNix.TestSupport;
import com.TorviRia.Mp3Quran.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipToolsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final File q = new File(activity.getExternalFilesDir(null), "Q");

    /** Downloads url as the app's callers do and returns "ok" or the onError text. */
    private String download(String url, int surah) {
        // A one-element array lets the anonymous callback pass its result back out.
        String[] result = new String[1];
        ZipDownloaderNew downloader = new ZipDownloaderNew(activity);
        // The dialog is shown before StartDownloading; the ZipDownloader case further down covers
        // starting with none shown.
        downloader.showProgressDialog("Downloading", true, 2);
        downloader.setOnCompleteDownloading(new ZipDownloaderNew.OnCompleteZipDownloading() {
            @Override
            public void onCompleteSuccessfuly() {
                result[0] = "ok";
            }

            @Override
            public void onError(String error) {
                result[0] = error;
            }
        });
        downloader.StartDownloading(url, surah, "ghamdi", false, true, false, false, true, 2);
        // The wait lasts up to 60 s, until either callback has set a result.
        TestSupport.runUntil(() -> result[0] != null, 60);
        return result[0];
    }

    /**
     * The entry name is written as given, so it can hold "../"; parent folders are made first.
     */
    private static File zipOf(File zip, String entry, String text) throws IOException {
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return zip;
    }

    @Test
    public void downloadsASurahZipAndUnzipsItWithContents() throws Exception {
        String url = UrlSetting.getnewUrl(activity, UrlSetting.ARABIC_AUDIO_LINK) + "ghamdi/001.zip";
        assertEquals("ok", download(url, 1));
        File unzip = new File(q, "1/ghamdi/unzip");
        int entries = 0;
        // Reads the same zip again from the server and compares each entry byte for byte with the
        // extracted file of that name, using the entry name as the failure message.
        try (ZipInputStream served = new ZipInputStream(new URL(url).openStream())) {
            for (ZipEntry e; (e = served.getNextEntry()) != null; entries++) {
                assertArrayEquals(e.getName(), served.readAllBytes(), Files.readAllBytes(new File(unzip, e.getName()).toPath()));
            }
        }
        // Eight entries and eight files mean nothing extra was extracted.
        assertEquals(8, entries);
        assertEquals(8, unzip.list().length);
        assertFalse(new File(q, "1/ghamdi/temp.zip").exists());
        ZipDownloaderNew downloader = new ZipDownloaderNew(activity);
        // Only the exact count counts as present: 8 passes, while 7 and 9 both fail.
        assertTrue(downloader.isSurahAudioPresentnew(url, 1, "ghamdi", 8));
        assertFalse(downloader.isSurahAudioPresentnew(url, 1, "ghamdi", 7));
        assertFalse(downloader.isSurahAudioPresentnew(url, 1, "ghamdi", 9));

        ZipDownloader first = new ZipDownloader(activity); // no dialog shown before: it makes one
        boolean[] done = new boolean[1];
        first.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
            @Override
            public void onCompleteSuccessfuly() {
                done[0] = true;
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        // The zip URL is the same as before, but the files land under 2/ghamdi because the folder
        // follows the surah argument.
        first.StartDownloading(url, 2, "ghamdi", false, true, false, false, true, 2);
        TestSupport.runUntil(() -> done[0], 60);
        assertEquals(8, new File(q, "2/ghamdi/unzip").list().length);
    }

    @Test
    public void unzipFontsExtractsALocalZip() throws Exception {
        File target = new File(q, "F/4/unzip");
        // The result arrives while a dialog is still showing, so the test waits for it to close
        // before reading the file.
        assertTrue(UnZipFile.unzipFonts(activity, zipOf(new File(q, "F/4/temp.zip"), "p076.ttf", "font bytes"), target));
        TestSupport.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 20);
        assertEquals("font bytes", Files.readString(new File(target, "p076.ttf").toPath()));
    }

    @Test
    public void entriesOutsideTheFolderAreRejected() throws Exception {
        // "../evil.txt" resolves one level above the target: 7/ghamdi/unzip/../evil.txt is
        // 7/ghamdi/evil.txt, the path checked below.
        File evil = zipOf(new File(activity.getCacheDir(), "evil.zip"), "../evil.txt", "evil");
        File unzip = new File(q, "7/ghamdi/unzip");
        unzip.mkdirs();
        assertThrows(IOException.class, () -> new UnzipUtil(evil.getPath(), unzip.getPath()).unzip());
        assertFalse(new File(q, "7/ghamdi/evil.txt").exists());

        // Given the same zip through a file: URI, the downloader reports "Unziping Error!" through
        // onError and writes nothing under 8/ghamdi.
        assertEquals("Unziping Error!", download(evil.toURI().toString(), 8));
        assertFalse(new File(q, "8/ghamdi/evil.txt").exists());

        // unzipFonts returns false for it; the check waits for its dialog to close before looking
        // for the file.
        assertFalse(UnZipFile.unzipFonts(activity, evil, unzip));
        TestSupport.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 20);
        assertFalse(new File(q, "7/ghamdi/evil.txt").exists());
    }

    @Test
    public void zipDownloaderCountsExactlyTheExpectedFiles() throws Exception {
        ZipDownloader downloader = new ZipDownloader(activity);
        // With no folder at all, even an expected count of 0 is false.
        assertFalse(downloader.isSurahAudioPresentnew("k", 5, "ghamdi", 0));
        // Two mp3 files go in the audio folder and one font in F/5/unzip, which has no reciter
        // level.
        for (String name : new String[] {"5/ghamdi/unzip/a.mp3", "5/ghamdi/unzip/b.mp3", "F/5/unzip/p1.ttf"}) {
            new File(q, name).getParentFile().mkdirs();
            new File(q, name).createNewFile();
        }
        assertTrue(downloader.isSurahAudioPresentnew("k", 5, "ghamdi", 2));
        assertFalse(downloader.isSurahAudioPresentnew("k", 5, "ghamdi", 1));
        assertFalse(downloader.isSurahAudioPresentnew("k", 5, "ghamdi", 3));
        assertTrue(downloader.isFontPresentnew(5, 1));
        assertFalse(downloader.isFontPresentnew(5, 2));
        // Surah 6 has no font folder, so an expected count of 0 is still false.
        assertFalse(downloader.isFontPresentnew(6, 0));
    }

    @Test
    public void customToastShowsTheMessageLongAndCentred() {
        // The toast's text is read from the R.id.text view in its custom view.
        new Toaster(activity).Custom_Toast("Audio Files not present");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Audio Files not present", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(Gravity.CENTER_VERTICAL, toast.getGravity());
    }
}
