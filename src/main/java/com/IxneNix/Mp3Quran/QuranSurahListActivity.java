/*
 * Shows the surah list for a Quran audio player and decides, on each tap, whether a surah can open
 * straight in the Mp3Screen player or must be downloaded first. A tap checks for local font files,
 * recitation audio for the selected qari and ayah rows in SQLite. If anything is missing, a dialog
 * offers one surah or the whole Quran. The single-surah path chains an ayah text fetch, a
 * background database insert, an audio zip download and a font zip download, then launches the
 * player. The screen also resumes from a saved surah and ayah, deletes a surah's audio on long
 * press, switches qari by relaunching itself, and shows an interstitial, two native ads and a rate
 * prompt.
 */
package com.IxneNix.Mp3Quran;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TorviRia.Mp3Quran.R;
import com.IxneNix.AppDialogs.QariSelectionDialog;
import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppObjects.TranslationLangInfo;
import com.IxneNix.ConnectionUtils.RequestHandler;
import com.IxneNix.ConnectionUtils.ServiceHandler;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Fragments.SurahlistFragment;
import com.IxneNix.Fragments.TopBarFragment;
import com.IxneNix.ratesessions.AppSetting;
import com.IxneNix.ratesessions.SettingDataManger;
import com.IxneNix.zipDownloadingUtils.CompleteQuranDownloader;
import com.IxneNix.zipDownloadingUtils.ZipDownloader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class QuranSurahListActivity extends BaseClassActivity implements SurahlistFragment.OnSurahlistClicklistener, TopBarFragment.OnTopBarButtonClickListener, SurahlistFragment.OnSurahLongDeleteCLickListner {

    private static int NOTIFICATION_DELAY_DAYS = 3;

    private TranslationLangInfo translationLangInfo;
    private DataManager dataManager;
    private SqliteHelper db;
    /**
     * Name of the private preferences file that holds the rate-prompt counter under "adlimit" and
     * the resume point under "surahno" and "ayathno".
     */
    public static final String mypreference = "mypref";
    SharedPreferences sharedpreferences;
    /**
     * Surah rows loaded from SQLite in onCreate. The resume handler indexes this list directly
     * with the saved "surahno" value, so that value is a list position, not a surah ID.
     */
    ArrayList<Surah> surahInfo_List;
    private long minutes_count = 0;
    LinearLayout qarilayout, resumeLayout;
    /**
     * Filled by the interstitial load callback, and set back to null once the ad is shown or when
     * loading fails.
     */
    private InterstitialAd minterstitialAd;
    private ServiceHandler servicehandler;
    private SettingDataManger datamanager;
    private ZipDownloader zipDownloader;
    private RequestHandler httpRequestHandler;
    private boolean load_ayah = false;
    RelativeLayout MainbannerAd, MainbannerAd2;

    /**
     * Mirrors the item picked in the download dialog: false for one surah, true for the whole
     * Quran.
     */
    private boolean full_download = false;
    /**
     * Records the running download mode: 1 for the whole Quran, 2 for a single surah, and 0 once a
     * single-surah download step completes.
     */
    int check_downlading = 0;

    private String Base_path;
    NativeAd nativeAd_1B_faq, nativeAd_1B_faq2;
    FrameLayout frameLayout_faq, frameLayout_faq2;

    private AppSetting appsetting;
    /**
     * Surah of the latest tap or long press; the no-argument isAduioPresentnew() reads this field.
     */
    private Surah surah;
    private QariInfo qariinfo;
    private SharedPreferences pref;
    /**
     * Recitation zip URL for the tapped surah and the current qari. It is built in
     * onSurahlistclick and read later by the audio presence check and downloadArabicAudio.
     */
    private String arabiczipurl;
    /**
     * When it equals 1, the exit overlay gets the dimmed background colour.
     */
    int adviewlimit = 0;

    public CompleteQuranDownloader compdownloader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar, and FLAG_SECURE keeps the window out of screenshots and
        // shows it blank in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and inserted at index 0 of the inherited drawer, so the list
        // is the main content and the drawer panel stays above it.
        View contentView = inflater.inflate(R.layout.screen_surahlist, null, false);
        mDrawer.addView(contentView, 0);
        servicehandler = new ServiceHandler(QuranSurahListActivity.this);
        datamanager = new SettingDataManger(this);
        dataManager = new DataManager(this);
        appsetting = datamanager.getAppSetting();
        translationLangInfo = dataManager.getTransLangInfo();
        db = new SqliteHelper(this);
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        surahInfo_List = db.getSurahInfo();
        qarilayout = findViewById(R.id.qari_view);
        resumeLayout = findViewById(R.id.resume_play_btn);
        MainbannerAd = findViewById(R.id.adview);
        MainbannerAd2 = findViewById(R.id.adview2);
        frameLayout_faq = findViewById(R.id.fl_category_faq);
        frameLayout_faq2 = findViewById(R.id.fl_category_faq2);

        httpRequestHandler = new RequestHandler(this);
        zipDownloader = new ZipDownloader(QuranSurahListActivity.this);
        qariinfo = dataManager.getQariInfo();

        compdownloader=new CompleteQuranDownloader(this);

        // The top bar fragment is declared in the layout, so it exists once the content view is
        // added. Its qari, go-to, more and bookmark callbacks arrive in this activity.
        TopBarFragment topbarfrag = (TopBarFragment) getSupportFragmentManager().findFragmentById(R.id.topbar_frag);

        topbarfrag.setOnTopbarButtonClicklistener(this);
        // Ads are requested only when online at creation. Offline, the banner containers keep
        // their layout visibility and no interstitial is ever loaded on this instance.
        if (servicehandler.isOnline()) {
            loadInterstitial();
            MainbannerAd.setVisibility(View.VISIBLE);
            MainbannerAd2.setVisibility(View.VISIBLE);
            setNativeAd();
            setNativeAd2();
        }

        // The prompt shows only when the stored value is exactly 4. Rate or Never store 5, so it
        // stops matching; Later stores 0.
        int app_open_count = sharedpreferences.getInt("adlimit", 0);
        if (app_open_count == 4) {
            showRateDailog();
        }

        qarilayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "notshow" argument is the same one onQariclick passes, so both entry points
                // open the picker in the same mode.
                final QariSelectionDialog qariselectiondialog = new QariSelectionDialog(QuranSurahListActivity.this,"notshow");
                qariselectiondialog.setOnqarilistclicklistener(new QariSelectionDialog.OnqariListclickListener() {
                    @Override
                    public void onqarilistclick(QariInfo qariObj) {
                        qariselectiondialog.cancel();
                        qariselectiondialog.dismiss();
                        dataManager.storeQariInfo(qariObj);
                        qariinfo = dataManager.getQariInfo();
                        // After the choice is saved, the activity restarts itself with
                        // FLAG_ACTIVITY_CLEAR_TOP, which removes any screens above it and rebuilds
                        // the list for the new qari.
                        Intent i = new Intent(QuranSurahListActivity.this, QuranSurahListActivity.class);
                        // clear the activities on top of this one
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                });
                qariselectiondialog.show();
            }
        });
        resumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no saved surah the value is -1 and the tap does nothing; a missing ayah
                // number defaults to 1.
                int surahpos = sharedpreferences.getInt("surahno", -1);
                int ayathpos = sharedpreferences.getInt("ayathno", 1);
                if (surahpos != -1) {
                    Surah obj = surahInfo_List.get(surahpos);
                    // Playback resumes only if the surah's audio for the currently stored qari is
                    // on disk and its ayah rows are in the database. Otherwise an information
                    // dialog names the surah and qari.
                    if (!isAduioPresentnew(obj) || db.getAyahInfo(obj.getSurahID()).isEmpty()) {
                        showResumeInfoDialog(obj.getSurahNameEng(), dataManager.getQariInfo().getQariName());
                    } else {
                        dataManager.setSurah(surahInfo_List.get(surahpos));
                        int last_pos = 0;
                        // Surah IDs 1 and 9 convert the saved ayah number to one less; other
                        // surahs pass it unchanged. For example, a saved ayah 5 opens as 4 in
                        // surah 1 but as 5 in surah 2.
                        if (obj.getSurahID() == 1 || obj.getSurahID() == 9) {
                            last_pos = ayathpos - 1;
                        } else {
                            last_pos = ayathpos;
                        }
                        // Uses the bookmark variant of ChangActivity, which passes last_pos as the
                        // "ayah_no" extra.
                        ChangActivity(last_pos);
                    }
                }
            }
        });
    }

    /**
     * Modal rate prompt: it cannot be dismissed with back or an outside tap, so one of the three
     * buttons always sets the next stored "adlimit" value. commit() writes synchronously, so the
     * value is saved before the store intent takes focus.
     */
    public void showRateDailog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate App");
        builder.setMessage(getResources().getString(R.string.rate_message));
        builder.setCancelable(false);
        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                Intent rateintent = new Intent(Intent.ACTION_VIEW);
                // Opens the app's own listing by package name through the market: scheme, which
                // the device's store app handles.
                rateintent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(rateintent);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt("adlimit", 5);
                editor.commit();
            }
        });
        builder.setNeutralButton("Never", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt("adlimit", 5);
                editor.commit();
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Resetting to 0 lets the prompt appear again once the stored value is 4 again.
                editor.putInt("adlimit", 0);
                editor.commit();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }




    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume here");
        // A loaded interstitial is shown on the next resume, once, since an ad shows only once;
        // loading only happens in onCreate when online.
        if (minterstitialAd != null) {
            minterstitialAd.show(QuranSurahListActivity.this);
            minterstitialAd = null;
        }

        dataManager.getSurahpos();


    }

    @Override
    public void onSurahlistclick(final Surah obj, final int position) {
        surah = obj;
        // The URL is the ARABIC_AUDIO_LINK base, then the qari's link, a slash and the surah's
        // audio data link. It is kept in a field because the presence checks and the audio
        // download read it after this call.
        arabiczipurl = UrlSetting.getnewUrl(getApplicationContext(), UrlSetting.ARABIC_AUDIO_LINK) + qariinfo.getQariLink() + "/" + obj.getAudiodatalink();

        // The player opens at once only when the fonts, the recitation audio and the stored ayah
        // rows are all present. Anything missing routes to the download dialog, or to a network
        // alert when offline.
        if (zipDownloader.isFontPresentnew(obj.getSurahID(), obj.getFontfiles()) && isAduioPresentnew() && isAduioTransPresentnew() && !db.getAyahInfo(obj.getSurahID()).isEmpty()) {
            dataManager.setSurah(obj);
            ChangActivity("new");
        } else {
            if (isNetworkAvailable()) {
                showDownloadingMsg(obj, position);
            } else {
                showAlertDialog(this, "Network Connection Problem", "Problem with Internet Connection please Retry...");
            }
        }
    }


    /**
     * True only when there is an active network and it is connected. getActiveNetworkInfo returns
     * null when no default network exists.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Sends the user to this app's system details screen, where storage permission can be turned
     * on by hand.
     */
    public void Showpermissiondialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        builder.setTitle("Permission Required");
        builder.setMessage("You must have to allow this permission to download Audios. To Allow this Permission press Setting Button then Permissions and then Turn on Storage Permission.");
        builder.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                dialog.dismiss();
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                QuranSurahListActivity.this.startActivity(i);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * The Retry button opens the system Wi-Fi settings rather than repeating the request; the
     * dialog is themed on this activity.
     */
    public void showAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                dialog.dismiss();

                Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                QuranSurahListActivity.this.startActivity(i);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Tells the user that the resume point's surah is not downloaded yet for the current reciter.
     */
    public void showResumeInfoDialog(String surahName, String qariName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        builder.setTitle("Information");
        builder.setMessage("The audio of " + surahName + " by " + qariName + " is not downloaded yet. Please download it from the surah list first.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onQariclick() {
        // Same picker as the qari row in onCreate. The choice is saved through DataManager and the
        // activity relaunches itself with CLEAR_TOP, so the list and the qari-dependent URLs are
        // rebuilt from the new selection.
        final QariSelectionDialog qariselectiondialog = new QariSelectionDialog(QuranSurahListActivity.this, "notshow");
        qariselectiondialog.setOnqarilistclicklistener(new QariSelectionDialog.OnqariListclickListener() {
            @Override
            public void onqarilistclick(QariInfo qariObj) {

                qariselectiondialog.cancel();
                qariselectiondialog.dismiss();
                dataManager.storeQariInfo(qariObj);
                Intent i = new Intent(QuranSurahListActivity.this, QuranSurahListActivity.class);
                // clear the activities on top of this one
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });
        qariselectiondialog.show();
    }

    @Override
    public void onGotoclick() {
        // Both the go-to and the bookmark buttons end here and only show this message.
        Toast.makeText(QuranSurahListActivity.this, "Bookmark list is empty.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMoreclick() {
        // Toggles the side drawer from the top bar's more button.
        if (mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawer(Gravity.LEFT);
        } else {
            mDrawer.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onBookmarkclick() {
        onGotoclick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first; otherwise it toggles the exit overlay. Returning true
        // consumes the key, so the default back handling never finishes the activity here.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (mDrawer.isDrawerOpen(Gravity.START)) {
                    mDrawer.closeDrawer(Gravity.LEFT);
                } else {
                    showExitDialog();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        // The exit prompt is an overlay inside the layout, not a dialog. Each back press flips its
        // visibility, so a second back press hides it again.
        final LinearLayout backpress_layout = findViewById(R.id.backpress_linear);
        final LinearLayout layout1 = findViewById(R.id.innerback);

        if (adviewlimit == 1) {
            layout1.setBackgroundResource(R.color.colorDim);
        }

        // A clickable overlay consumes touches, which keeps taps from reaching the list below it.
        backpress_layout.setClickable(true);

        if (backpress_layout.getVisibility() == View.GONE) {
            backpress_layout.setVisibility((View.VISIBLE));
        } else {
            backpress_layout.setVisibility((View.GONE));
        }


        Button exitbutton = findViewById(R.id.exit_btn);
        Button morebutton = findViewById(R.id.more_btn);
        Button cancelbutton = findViewById(R.id.cancel_btn);

        // Listeners are set again on every toggle. Each set replaces the previous listener, so
        // they do not stack.
        exitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // finish() closes only this activity.
                finish();
            }
        });

        morebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent rateintent = new Intent(Intent.ACTION_VIEW);
                // Opens a store search for the publisher's other apps.
                rateintent.setData(Uri.parse("market://search?q=pub:\"Sample+Studio+Publisher\""));
                startActivity(rateintent);
            }
        });

        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                backpress_layout.setVisibility(View.GONE);
            }
        });
    }



    /**
     * Player launch for a fresh open: it passes ayah "0" and the given value as "basepath", and
     * every caller here passes "new". CLEAR_TOP removes any screens above an existing Mp3Screen in
     * the task instead of stacking a second one.
     */
    private void ChangActivity(String path) {
        Intent intent = new Intent(QuranSurahListActivity.this, Mp3Screen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ayah_no", "0");
        intent.putExtra("basepath", path);
        startActivity(intent);
    }

    /**
     * The single-choice list preselects item 0, which matches full_download's false default. A
     * pick only updates the flag; the Yes button then acts on it.
     */
    private void showDownloadingMsg(final Surah obj,final int pos) {
        final CharSequence[] items = {"Download this Surah", "Download Full Quran "};
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        alert.setTitle("Download Required");
        alert.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    full_download = false;
                }
                if (item == 1) {
                    full_download = true;
                }
            }
        });


        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Whole-Quran mode hands the surah to CompleteQuranDownloader; none of the
                // single-surah callbacks below take part.
                if (full_download == true) {
                    check_downlading = 1;
                    compdownloader.StartDownloading(obj);
                }

                // Single-surah chain: the progress dialog opens first, because LoadAyath and
                // DataAddingTask continue only while it is showing. Ayah text is fetched first
                // only when the database has no rows for this surah; otherwise the chain starts at
                // the audio step.
                if (!full_download) {
                    check_downlading = 2;
                    zipDownloader.setProgressDialogMsg("Please wait data for " + obj.getSurahNameEng() + " downlaoding is in progress");
                    zipDownloader.showProgressDialog(zipDownloader.progressMsg, true, 2);
                    if (db.getAyahInfo(obj.getSurahID()).isEmpty()) {
                        System.out.println("loadayath");
                        LoadAyath(obj,pos);
                    } else {
                        System.out.println("loadayath false");
                        downloadArabicAudio(obj,pos);
                    }
                }
                // Reset so the next dialog, which again preselects item 0, starts in single-surah
                // mode.
                full_download = false;
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                dialog.dismiss();
            }
        });


        alert.show();
    }

    /**
     * Last step of the chain: the font zip URL joins QURAN_FONT_BASE_LINK with the surah's audio
     * data link. On success, or when the fonts are already present, the progress dialog closes,
     * the surah becomes current in DataManager and the player opens. On error the network alert
     * appears and the dialog is cancelled.
     */
    private void downloadFonts(final Surah obj) {
        String fileUrl = UrlSetting.getnewUrl(QuranSurahListActivity.this, UrlSetting.QURAN_FONT_BASE_LINK) + obj.getAudiodatalink();
        if (!zipDownloader.isFontPresentnew(obj.getSurahID(), obj.getFontfiles())) {
            zipDownloader.setProgressDialogMsg("Please wait data for " + obj.getSurahNameEng() + " downlaoding is in progress");
            zipDownloader.StartFontDownloading(fileUrl, obj.getSurahID(), false, false, true, false, 2);
            zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
                @Override
                public void onError(String msg) {
                    showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem", "Problem with Internet Connection please Retry...");
                    zipDownloader.mProgressDialog.cancel();
                }
                @Override
                public void onCompleteSuccessfuly() {
                    check_downlading = 0;
                    if (zipDownloader.mProgressDialog.isShowing()) {
                        zipDownloader.mProgressDialog.cancel();
                    }
                    dataManager.setSurah(obj);
                    ChangActivity("new");
                }
            });
        } else {
            if (zipDownloader.mProgressDialog.isShowing()) {
                zipDownloader.mProgressDialog.cancel();
            }
            dataManager.setSurah(obj);
            ChangActivity("new");
            System.out.println("yaha ha");
        }
    }

    private void downloadArabicAudio(final Surah obj,final int pos) {
        String fileUrl = UrlSetting.getnewUrl(getApplicationContext(), UrlSetting.AUDIO_TRANS_LINK) + obj.getAudiodatalink();

        // Only ID 9 keeps getSurahAyath() as the expected file count; every other surah expects
        // one more, so 7 ayat means 8 files.
        int ayathcount = obj.getSurahID() == 9 ? obj.getSurahAyath() : (obj.getSurahAyath() + 1);
        // Audio is looked up by zip URL, surah ID, qari name and expected file count. When it is
        // missing, the zip is downloaded and the chain moves on to fonts in the callback; when it
        // is present, the chain goes straight to fonts.
        if (!zipDownloader.isSurahAudioPresentnew(arabiczipurl, obj.getSurahID(), qariinfo.getQariName(), ayathcount)) {
            System.out.println("ni mili yaraaaaaa");
            load_ayah = true;
            zipDownloader.setProgressDialogMsg("Please wait data for " + obj.getSurahNameEng() + " downlaoding is in progress");
            zipDownloader.StartDownloading(arabiczipurl, obj.getSurahID(), qariinfo.getQariName(), false, true, false, false, true, 2);
            zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
                @Override
                public void onError(String msg) {
                    showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem", "Problem with Internet Connection please Retry...");
                    zipDownloader.mProgressDialog.cancel();
                }

                @Override
                public void onCompleteSuccessfuly() {
                    check_downlading = 0;
                    // After the audio, fonts are fetched only if they are still missing; otherwise
                    // the player opens from here directly.
                    if (!zipDownloader.isFontPresentnew(obj.getSurahID(), obj.getFontfiles())) {
                        downloadFonts(obj);
                    } else {
                        if (zipDownloader.mProgressDialog.isShowing()) {
                            zipDownloader.mProgressDialog.cancel();
                        }
                        dataManager.setSurah(obj);
                        ChangActivity("new");
                    }
                }
            });
        } else {
            downloadFonts(obj);
        }
    }

    /**
     * Translation variant of the audio step. Its file count keeps getSurahAyath() only for surah
     * ID 1, so 7 ayat in ID 1 means 7 files, while 10 ayat in any other ID means 11. On success it
     * sets the bar to 100 and opens the player only while the progress dialog is showing.
     */
    private void downloadTrans(final Surah obj, String fileUrl,final int pos) {
        System.out.println("downloadtrans");
        int ayathcount = obj.getSurahID() == 1 ? obj.getSurahAyath() : (obj.getSurahAyath() + 1);
        if (!zipDownloader.isSurahTranPresentnew(obj.getSurahID(), ayathcount)) {
            zipDownloader.setProgressDialogMsg("Please wait data for " + obj.getSurahNameEng() + " downlaoding is in progress");
            zipDownloader.StartDownloading(fileUrl, obj.getSurahID(), qariinfo.getQariName(), true, false, true, false, true, 2);
            zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
                @Override
                public void onError(String msg) {
                    showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem", "Problem with Internet Connection please Retry...");
                    zipDownloader.mProgressDialog.cancel();
                }

                @Override
                public void onCompleteSuccessfuly() {
                    check_downlading = 0;
                    if (!zipDownloader.isFontPresentnew(obj.getSurahID(), obj.getFontfiles())) {
                        downloadFonts(obj);
                    } else {
                        if (zipDownloader.mProgressDialog.isShowing()) {
                            zipDownloader.progressBar.setProgress(100);
                            zipDownloader.mProgressDialog.cancel();
                            dataManager.setSurah(obj);
                            ChangActivity("new");
                        }
                    }
                }
            });
        } else {
            downloadFonts(obj);
        }
    }

    /**
     * Applies the same expected-file rule as downloadArabicAudio to the current surah field and
     * the tapped surah's zip URL.
     */
    private boolean isAduioPresentnew() {
        int ayathscount = surah.getSurahID() == 9 ? surah.getSurahAyath() : surah.getSurahAyath() + 1;
        if (zipDownloader.isSurahAudioPresentnew(arabiczipurl, surah.getSurahID(), qariinfo.getQariName(), ayathscount)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isAduioTransPresentnew() {
        return true;
    }

    /**
     * True only for MEDIA_MOUNTED. A read-only mount or absent storage gives false.
     */
    private boolean isSdAvailable() {
        String extstoragestate = Environment.getExternalStorageState();
        if (extstoragestate.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void OnSurahLongCLick(Surah obj, int pos) {
        // Set first so that the presence check inside the delete dialog, which reads this field,
        // tests the long-pressed surah.
        surah = obj;
        deletSurahAudio(this, obj);
    }

    /**
     * Depth-first delete: children, including nested folders, are removed before the folder
     * itself, because File.delete fails on a non-empty directory. It returns true whenever the
     * path existed, whatever the individual deletes returned, and false when there was nothing
     * there.
     */
    public boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
            path.delete();
            return true;
        }
        return false;
    }

    private void deletSurahAudio(Context context,final Surah obj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
        builder.setTitle("Delete "+obj.getSurahNameEng());
        builder.setIcon(R.drawable.app_icon);
        builder.setMessage("Do you want to delete audio of "+obj.getSurahNameEng()+ "?")
                .setCancelable(false).setPositiveButton("Cancel",  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                dialog.dismiss();
            }
        }).setNegativeButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Deletion runs only when the fonts and the recitation audio are both present;
                // otherwise a toast says the files are absent.
                if (zipDownloader.isFontPresentnew(obj.getSurahID(), obj.getFontfiles()) && isAduioPresentnew()) {
                    if (isSdAvailable()) {
                        Base_path = getExternalFilesDir(null)+"/Q/";
                    } else {
                        Base_path = getExternalFilesDir(null)+"/Q/";
                    }
                    // The target folder is the external files dir, then Q, the surah ID and the
                    // qari name, with every space then stripped from the whole path. A qari name
                    // "A B" therefore maps to folder "AB". Only that qari's audio folder for this
                    // surah is removed.
                    Base_path = Base_path + obj.getSurahID() + "/" + qariinfo.getQariName() + "/";
                    Base_path = Base_path.replaceAll(" ", "");
                    File zipfile = new File(Base_path);
                    if (deleteDirectory(zipfile)) {
                        Toast.makeText(QuranSurahListActivity.this, "Delete Surah Audio Sucessfully!", Toast.LENGTH_LONG).show();
                        // When the database check returns true for this surah, the activity
                        // finishes and restarts with its own intent, which recreates the list from
                        // scratch.
                        boolean hasAyahs = db.getSurahBoolean(obj.getSurahID());

                        if (hasAyahs) {
                            finish();
                            startActivity(getIntent());
                        }
                    }

                } else {
                    Toast.makeText(QuranSurahListActivity.this, "Audio Files not present", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 45 is the only one handled here, and a denial only shows a toast.
            case 45: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    public void setNativeAd() {

        // Loads one native ad into the first container using the admob_nativebanner_layout layout.
        // A newer ad destroys the previous one before replacing it, which releases the old ad's
        // resources. An error while filling the view is caught and logged. A failed load hides the
        // first banner container.
        AdLoader.Builder adLoader = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));
        adLoader.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                if (nativeAd_1B_faq != null) {
                    nativeAd_1B_faq.destroy();
                }
                nativeAd_1B_faq = nativeAd;
                try {
                    NativeAdView adView = (NativeAdView) getLayoutInflater()
                            .inflate(R.layout.admob_nativebanner_layout, null);
                    populateUnifiedNativeAdView1(nativeAd, adView);
                    frameLayout_faq.removeAllViews();
                    frameLayout_faq.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                MainbannerAd.setVisibility(View.GONE);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());

    }


    /**
     * Binds the headline, icon, store and call-to-action views. Null optional assets are hidden:
     * the store text and button with INVISIBLE so the layout keeps their space, the icon with
     * GONE. setNativeAd comes last so the ad is registered against views already assigned.
     */
    private void populateUnifiedNativeAdView1(NativeAd nativeAd, NativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }




    /**
     * Same flow as setNativeAd, but for the second container, with the nativesplash layout and
     * populateFullAdavanceNative_Splash. A failed load hides the second banner container.
     */
    public void setNativeAd2() {

        AdLoader.Builder adLoader = new AdLoader.Builder(this, getString(R.string.native_ad_unit_id));
        adLoader.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                if (nativeAd_1B_faq2 != null) {
                    nativeAd_1B_faq2.destroy();
                }
                nativeAd_1B_faq2 = nativeAd;
                try {
                    NativeAdView adView = (NativeAdView) getLayoutInflater()
                            .inflate(R.layout.nativesplash, null);
                    populateFullAdavanceNative_Splash(nativeAd, adView);
                    frameLayout_faq2.removeAllViews();
                    frameLayout_faq2.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                MainbannerAd2.setVisibility(View.GONE);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build()
                .loadAd(new AdRequest.Builder().build());

    }

    /**
     * Binds the media view and body text in addition to the assets that
     * populateUnifiedNativeAdView1 handles.
     */
    public void populateFullAdavanceNative_Splash(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_main));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        // The headline and mediaContent are guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());


        // FIT_XY stretches images to fill the media view whatever their aspect ratio.
        adView.getMediaView().setImageScaleType(ImageView.ScaleType.FIT_XY);


        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }


    /**
     * The load is asynchronous: the callback fills minterstitialAd later, and onResume shows it
     * only if it has arrived by then. A failed load leaves the field null, so nothing is shown.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getResources().getString(R.string.interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                minterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");


            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                minterstitialAd = null;

            }
        });

    }

    /**
     * Variant for the resume button: it checks recitation audio for a given surah and for the qari
     * currently stored in DataManager, with the same expected-file rule as downloadArabicAudio.
     */
    private boolean isAduioPresentnew(Surah obj) {
        int ayathscount = obj.getSurahID() == 9 ? obj.getSurahAyath() : obj.getSurahAyath() + 1;
        if (zipDownloader.isSurahAudioPresentnew("arabicurls", obj.getSurahID(), dataManager.getQariInfo().getQariName(), ayathscount)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Player launch for resuming: it adds the "BookMarkDialog" marker and the ayah number as a
     * string extra, and unlike the other ChangActivity it passes no "basepath".
     */
    private void ChangActivity(int ayahno) {
        Intent intent = new Intent(QuranSurahListActivity.this, Mp3Screen.class);
        intent.putExtra("BookMarkDialog", "BookMarkDialog");
        intent.putExtra("ayah_no", "" + ayahno);
        System.out.println("ayah_no in bookmark=" + ayahno);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Fetches ayah text for one surah by posting "sid" and the chosen translation language ID as
     * "user_trans" to AYAH_LINK. The request handler's own progress UI is turned off because the
     * zip downloader's dialog is already showing.
     */
    private void LoadAyath(final Surah obj,final int pos) {
        httpRequestHandler.setProgressEnable(false);
        final List<NameValuePair> param1 = new ArrayList<>();
        param1.add(new BasicNameValuePair("sid", String.valueOf(obj.getSurahID())));
        param1.add(new BasicNameValuePair("user_trans", "" + translationLangInfo.getLangId()));
        httpRequestHandler.RequestServer(UrlSetting.getnewUrl(QuranSurahListActivity.this, UrlSetting.AYAH_LINK), param1);
        httpRequestHandler.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {
            @Override
            public void onResponseSuccess(String msg) {
                try {
                    System.out.println("hoa" + msg);
                    JSONObject jobj = new JSONObject(msg);
                    // The response JSON carries the ayah list as a string under "data", which
                    // DataManager parses. A null list, a missing key or a parse exception all end
                    // in the network alert and a cancelled progress dialog.
                    String result = jobj.getString("data");
                    final ArrayList<Ayath> ayath_list = dataManager.parseAyathJson(result);
                    if (ayath_list != null) {
                        // Rows are written only if the surah still has none; if rows exist by now,
                        // the player opens directly.
                        if (db.getAyahInfo(obj.getSurahID()).isEmpty()) {
                            if (zipDownloader != null) {
                                // The chain continues only while the progress dialog is showing:
                                // the bar is set to 5 and the insert runs as a background task. If
                                // the dialog has closed, no task is executed, so no rows are
                                // written and no audio download follows.
                                if (zipDownloader.isDialongShowing()) {
                                    System.out.println("DailogShowing true");
                                    zipDownloader.progressBar.setProgress(5);
                                    new DataAddingTask(ayath_list, obj,pos).execute();
                                } else {
                                    System.out.println("DailogShowing false");
                                    new DataAddingTask(ayath_list, obj,pos).cancel(true);
                                }
                            }
                        } else {
                            if (zipDownloader.mProgressDialog.isShowing()) {
                                zipDownloader.mProgressDialog.cancel();
                            }
                            dataManager.setSurah(obj);
                            ChangActivity("new");
                        }

                    } else {
                        showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem", "Problem with Internet Connection please Retry...");
                        zipDownloader.mProgressDialog.cancel();
                    }
                } catch (Exception e) {
                    showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem", "Problem with Internet Connection please Retry...");
                    zipDownloader.mProgressDialog.cancel();
                }
            }

            @Override
            public void onResponseError(String errorMsg) {
                showAlertDialog(QuranSurahListActivity.this, "Network Connection Problem", "Problem with Internet Connection please Retry...");
                zipDownloader.mProgressDialog.cancel();
            }
        });
    }

    /**
     * Writes the fetched ayah rows to SQLite off the UI thread, then continues the chain with the
     * audio step on the UI thread in onPostExecute.
     */
    private class DataAddingTask extends AsyncTask<String, Void, String> {
        ArrayList<Ayath> ayath_list;
        Surah obj;
        int position;

        public DataAddingTask(ArrayList<Ayath> ayath_list, Surah obj,int pos) {
            this.ayath_list = ayath_list;
            this.obj = obj;
            this.position=pos;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected String doInBackground(String... params) {
            // The insert is skipped if the progress dialog was closed in the meantime;
            // onPostExecute still starts the audio step either way.
            if (zipDownloader.mProgressDialog.isShowing()) {
                db.add_Ayah_Info(surah.getSurahID(), ayath_list);
                zipDownloader.progressBar.setProgress(10);

            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String s) {
            downloadArabicAudio(surah,position);
        }
    }

}            // SurahList Activity
