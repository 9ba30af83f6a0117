package com.IxneNix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Mp3Quran.QuranSurahListActivity;
import com.IxneNix.Mp3Quran.SplashActivity;
import com.TorviRia.Mp3Quran.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void laterLaunchOpensList() {
        SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());
        ArrayList<QariInfo> q = new ArrayList<>();
        QariInfo qi = new QariInfo(); qi.setQariName("Saad Al-Ghamdi"); qi.setQariLink("ghamdi"); qi.setQariKey("k"); q.add(qi);
        db.add_Qari_Info(q);
        ArrayList<Surah> s = new ArrayList<>();
        for (int i = 1; i <= 114; i++) { Surah x = new Surah(); x.setSurahID(i); x.setSurahAyath(5); x.setSurahNameEng("Surah N" + i); x.setSurahNameArabic("a"); x.setSurahNameTrans("t"); x.setAudiodatalink(String.format("%03d.zip", i)); x.setFontfiles(1); s.add(x); }
        db.add_Surah_Info(s);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(QuranSurahListActivity.class.getName(), next.getComponent().getClassName());
        QuranSurahListActivity list = Robolectric.buildActivity(QuranSurahListActivity.class, next).setup().get();
        ListView lv = list.findViewById(R.id.surah_listview);
        assertEquals(114, lv.getAdapter().getCount());
    }
}
