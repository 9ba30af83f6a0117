/*
 * Robolectric tests for the request layer. The request helper builds a RequestHandler on a real
 * activity and registers a callback that records whichever reply arrives, success or error, into a
 * two-slot array. It then posts to the reciter-list link and polls until one slot fills. The first
 * test uses that helper twice: once online with a progress dialog, then with no active network.
 * The second test checks that an unreachable host yields an error string, and that UrlSetting's
 * links match the POST paths declared on ApiInterface.
 */
package com.IxneNix.ConnectionUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.IxneNix.RetrofitNetwork.ApiInterface;
import com.IxneNix.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import retrofit.http.POST;

@RunWith(RobolectricTestRunner.class)
public class RequestHandlerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Sends one request and returns {success reply, error reply}. */
    private String[] request(boolean progress) {
        // Slot 0 receives the success reply and slot 1 the error reply; the anonymous callback can
        // only write to an effectively final local, hence the array.
        String[] got = new String[2];
        RequestHandler handler = new RequestHandler(activity);
        handler.setProgressEnable(progress);
        handler.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {
            @Override
            public void onResponseSuccess(String response) {
                got[0] = response;
            }

            @Override
            public void onResponseError(String response) {
                got[1] = response;
            }
        });
        handler.RequestServer(UrlSetting.getnewUrl(activity, UrlSetting.QARI_LIST_LINK));
        // Polls for up to 30 seconds until either callback fires; if neither does, both slots come
        // back null and the caller's assertions fail.
        TestSupport.runUntil(() -> got[0] != null || got[1] != null, 30);
        return got;
    }

    @Test
    public void repliesWithErrorTagGoToOnResponseErrorOthersToSuccess() {
        String[] got = request(true);
        // The latest dialog is the progress dialog opened because progress was enabled, and it
        // must already be dismissed once the reply is delivered.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertTrue(got[0].contains("\"QariLink\":\"ghamdi\""));
        assertNull(got[1]);

        // With no active network info the handler sees no connection, so the second request never
        // reaches the server and only the error callback fires, with the fixed message.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        got = request(false);
        assertNull(got[0]);
        assertEquals("Network Connection !Error!", got[1]);
    }

    @Test
    public void unreachableServerGivesAnErrorReplyAndLinksMatchTheApiPaths() throws Exception {
        // Port 1 on the loopback address refuses the connection; the call is expected to return a
        // string carrying the error tag rather than throw.
        assertTrue(new ServiceHandler(activity).makeServiceCall("http://127.0.0.1:1/", ServiceHandler.POST).contains("!Error!"));

        Map<String, String> paths = new HashMap<>();
        // Maps each ApiInterface method name to the host prefix plus its @POST path, so each
        // UrlSetting link for the same endpoint can be compared as a whole string.
        for (Method m : ApiInterface.class.getDeclaredMethods()) {
            paths.put(m.getName(), "http://api-primary.example" + m.getAnnotation(POST.class).value());
        }
        assertEquals(paths.get("getAllSurahList"), UrlSetting.getnewUrl(activity, UrlSetting.SURAH_INDEX_LINK));
        assertEquals(paths.get("getAyahInfo"), UrlSetting.getnewUrl(activity, UrlSetting.AYAH_LINK));
        assertEquals(paths.get("getQariInfo"), UrlSetting.getnewUrl(activity, UrlSetting.QARI_LIST_LINK));
        assertEquals(paths.get("getAllLanguages"), UrlSetting.getnewUrl(activity, UrlSetting.TRANS_LANGUAGES_LINK));
        // This link is checked only by its path ending.
        assertTrue(UrlSetting.getnewUrl(activity, UrlSetting.SURAHLIST_LIMIT_LINK).endsWith("/getSurahListLimit"));
        // Audio and font base links sit under a separate host and are compared as literal strings.
        assertEquals("http://audio-host.example/MyQalam/alquranaudios/", UrlSetting.getnewUrl(activity, UrlSetting.ARABIC_AUDIO_LINK));
        assertEquals("http://audio-host.example/MyQalam/translationaudios/", UrlSetting.getnewUrl(activity, UrlSetting.AUDIO_TRANS_LINK));
        assertEquals("http://audio-host.example/MyQalam/quranfonts/", UrlSetting.getnewUrl(activity, UrlSetting.QURAN_FONT_BASE_LINK));
    }
}

