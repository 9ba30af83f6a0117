/*
 * Calls four Retrofit endpoints from Api.getClient() against the server and checks the parsed ayah
 * list, translation languages, surah index and reciter list. Each callback stores its result in
 * its own slot of got. runUntil pumps the main looper until all four slots are filled, so the
 * calls overlap and the checks start only after every one has answered.
 */
package com.IxneNix.RetrofitNetwork;

import static org.junit.Assert.assertEquals;

import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.AyahlistResponse;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.QariListRespsonse;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppObjects.TranslationLangInfo;
import com.IxneNix.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * One slot per call, indexed by the number passed to into; null means that call has not
     * answered yet.
     */
    private final Object[] got = new Object[4];

    /**
     * The callback fills got[slot] on success and fails the test on error, keeping the Retrofit
     * error as the cause.
     */
    private <T> Callback<T> into(int slot) {
        return new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                got[slot] = t;
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError("call " + slot + " failed", error);
            }
        };
    }

    @Test
    @SuppressWarnings("unchecked")
    public void clientFetchesAyahsLanguagesSurahsAndReciters() {
        ApiInterface api = Api.getClient();
        // The request is for surah 9 in language 3; the checks below expect 129 ayahs with French
        // text and user language ID 3.
        api.getAyahInfo("9", "3", into(0));
        api.getAllLanguages(into(1));
        api.getAllSurahList(into(2));
        api.getQariInfo(into(3));
        // The wait ends once got holds no null.
        TestSupport.runUntil(() -> !Arrays.asList(got).contains(null), 30);

        List<Ayath> ayahs = ((AyahlistResponse) got[0]).getAyathResponseArrayList();
        assertEquals(129, ayahs.size());
        // Ayahs are numbered from 1, so index 128 is ayah 129. Its audio name pads surah and ayah
        // to three digits each: 9 and 129 become "009129.mp3".
        Ayath last = ayahs.get(128);
        assertEquals(129, last.getAyath_No());
        assertEquals("009129.mp3", last.getAyath_arabicAudio());
        assertEquals("[French] 9:129", last.getAyath_translation());
        assertEquals(3, last.getAyah_userLangId());

        List<TranslationLangInfo> languages = (List<TranslationLangInfo>) got[1];
        assertEquals(4, languages.size());
        assertEquals(2, languages.get(1).getLangId());
        assertEquals("Urdu", languages.get(1).getLangName());

        List<Surah> surahs = (List<Surah>) got[2];
        assertEquals(114, surahs.size());
        // Surahs come in order, so index 1 is surah 2, with 286 ayahs and its zip named "002.zip".
        Surah baqarah = surahs.get(1);
        assertEquals(2, baqarah.getSurahID());
        assertEquals(286, baqarah.getSurahAyath());
        assertEquals("Surah Al-Baqarah", baqarah.getSurahNameEng());
        assertEquals("002.zip", baqarah.getAudiodatalink());
        assertEquals(48, baqarah.getFontfiles());

        // Unlike languages and surahs, reciters arrive wrapped in the qariList field of
        // QariListRespsonse.
        List<QariInfo> reciters = ((QariListRespsonse) got[3]).qariList;
        assertEquals(4, reciters.size());
        assertEquals("Saad Al-Ghamdi", reciters.get(0).getQariName());
        assertEquals("ghamdi", reciters.get(0).getQariLink());
    }
}
