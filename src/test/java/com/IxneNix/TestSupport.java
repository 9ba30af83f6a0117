package com.IxneNix;

import static org.junit.Assert.fail;

import android.content.Context;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.DataBases.SqliteHelper;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared test helpers: server data into the database, and waiting on the app's async work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** POSTs to one of newlinkArray's links on the stub server and returns the body. */
    public static String post(Context context, int link, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(UrlSetting.getnewUrl(context, link)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** Stores the server's reciters, languages and surahs, as a finished first launch leaves them. */
    public static SqliteHelper storeLibrary(Context context) throws Exception {
        DataManager dataManager = new DataManager(context);
        SqliteHelper db = new SqliteHelper(context);
        db.add_Qari_Info(dataManager.parseQariJson(post(context, UrlSetting.QARI_LIST_LINK, "")));
        db.add_Trans_Lang_Info(dataManager.parseLanguagesJson(post(context, UrlSetting.TRANS_LANGUAGES_LINK, "")));
        db.add_Surah_Info(dataManager.parseSurahJson(post(context, UrlSetting.SURAH_INDEX_LINK, "")));
        return db;
    }

    /** Runs the main looper, letting network and AsyncTask threads work, until done holds. */
    public static void runUntil(BooleanSupplier done, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out after " + seconds + " s");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
