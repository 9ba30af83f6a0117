/*
 * Shows a full-screen splash, then opens QuranSurahListActivity once reciter and surah data are
 * stored locally, downloading them first when they are not. onCreate counts launches in shared
 * preferences, records whether the stored setting date is today, and then either schedules the
 * hand-off or starts a network chain. The chain runs LoadQariList, then LoadUserTranslationList,
 * then loadServerData unless exactly 114 surah rows are stored. Each step replaces the shared
 * requestHandler's response listener and starts the next step from its success callback. Every
 * path that reaches the list posts the run Runnable on mHandler after DELAYTIME; a failure with no
 * stored reciters shows a retry dialog instead.
 */
package com.IxneNix.Mp3Quran;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.TorviRia.Mp3Quran.R;
import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppObjects.TranslationLangInfo;
import com.IxneNix.ConnectionUtils.RequestHandler;
import com.IxneNix.ConnectionUtils.RequestHandler.OnserverResponseHandler;
import com.IxneNix.ConnectionUtils.ServiceHandler;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.ratesessions.AppSetting;
import com.IxneNix.ratesessions.SettingDataManger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;

public class SplashActivity extends Activity  {
	/**
	 * Milliseconds between data being ready and run firing, so 2000 keeps the splash up for two
	 * seconds.
	 */
	private final static int	DELAYTIME = 2000;
	private Handler 			mHandler;
	private DataManager 		dataManager;
	private RequestHandler 		requestHandler;
	private ArrayList<QariInfo> qariinfo_list;
	private ServiceHandler 		servicehandler;
	private SettingDataManger 	datamanager;
	private AppSetting 			appsetting;
    private TextView 			downloadedAlert;
    private ArrayList<Surah> 	surah_list;
    private static 				String SKU = "remove_ads";
    SqliteHelper 				db;
    SharedPreferences 			sharedpreferences;
    /**
     * Name of the preferences file; AudioPlayer opens the same "mypref" file to read "repeatmp3"
     * and save "surahno" and "ayathno".
     */
    public static final String 	mypreference = "mypref";
    private AlertDialog 		dailog;


    // Returns whether the bundle holds a collapse_key entry
    public static Boolean hasCollapseKey(Bundle bundle) {
        // A null bundle yields null rather than false, so a caller that unboxes the result has to
        // check for null first.
        if (bundle == null) {
            return null;
        }
        Boolean  flag = false;
        for (String key : bundle.keySet()) {
            // Keys are matched ignoring case, so "Collapse_Key" also counts.
            if(key.equalsIgnoreCase("collapse_key")){
                flag = true;
            }
        }


        return flag;
    }

    /**
     * One instance serves every delayed hand-off, which lets onBackPressed cancel whichever one is
     * pending.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // A reply that comes in after the user has left the splash opens nothing.
            if (!isFinishing())
                ChangeActivity();
        }
    };


	private Runnable addDBData = new Runnable(){
		@Override
		public void run() {
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
		setContentView(R.layout.screen_splash);
        dataManager = new DataManager(this);
        requestHandler = new RequestHandler(this);
        downloadedAlert = findViewById(R.id.downloadingTextView);
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        // A missing "adlimit" reads as 0, so the first launch stores 1 and each later launch adds
        // one.
        int alert_limit = sharedpreferences.getInt("adlimit", 0) + 1;

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("adlimit", alert_limit);
        editor.apply();

		// Must exist before any branch below, or any network callback, posts run to it.
		mHandler = new Handler();
		servicehandler = new ServiceHandler(this);
		db = new SqliteHelper(this);
		qariinfo_list = dataManager.getQariList();
        surah_list = db.getSurahInfo();
        datamanager = new SettingDataManger(this);
        appsetting = datamanager.getAppSetting();

        //Get the Date
        String date= new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // penQOBJ becomes "1" only when the stored current date equals today's yyyy-MM-dd string
        // and "0" otherwise; both branches write the setting back.
        if (appsetting.getCurrent_date().equalsIgnoreCase(date)){
            appsetting.setPenQOBJ("1");
            datamanager.storeAppSetting(appsetting);

        }else{
            appsetting.setPenQOBJ("0");
            datamanager.storeAppSetting(appsetting);

        }
    	// Local data is used only when reciters exist and the surah table holds exactly 114 rows.
    	// Any other count, such as 113, goes to the network chain just as an empty table does.
    	if(!qariinfo_list.isEmpty() && qariinfo_list.size() != 0){
    			if(!surah_list.isEmpty() && surah_list.size() == 114) {
                    mHandler.postDelayed(run, DELAYTIME);
                }else{
                    //check Internet for request of data from web
                    if(servicehandler.isOnline())
                        LoadQariList();
                    else
                        showAlertDialog(this,"Network Connection Problem","Problem with Internet Connection please Retry...");
                }
    	}
    	else{
    		//check Internet for request of data from web
    		if(servicehandler.isOnline())
    			LoadQariList();
    		else
    			showAlertDialog(this,"Network Connection Problem","Problem with Internet Connection please Retry...");
    	}	
	}
	private void ChangeActivity(){
        startActivity(new Intent(SplashActivity.this,
        QuranSurahListActivity.class));
        // Finishing after the start keeps the splash out of the back stack.
        finish();
	}
    @Override
    public void onBackPressed() {
        // Removing the pending run stops a queued hand-off from opening the list after the user
        // has left.
        mHandler.removeCallbacks(run);
        finish();
    }
    public void showAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(SplashActivity.this,android.R.style.Theme_Holo_Light_Dialog));
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // The dialog cannot be dismissed, so the user has to choose Retry or Cancel.
        alertDialog.setCancelable(false);
        // Setting Retry Button
        alertDialog.setPositiveButton("Retry",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry runs onCreate again with a null bundle. This repeats the layout,
                        // the date check and the data checks, and adds one more to "adlimit".
                        onCreate(null);
                    }
                });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Handles the surah index reply and is installed by loadServerData, the last step of the
     * chain.
     */
    OnserverResponseHandler mResponseHandler = new OnserverResponseHandler() {

		@Override
		public void onResponseSuccess(String result) {
			ArrayList<Surah> surah_info = dataManager.parseSurahJson(result);
			dataManager.ClearPrefs();
			// The table is emptied before the parsed rows are added, so the new rows replace the
			// old ones rather than adding to them.
			db.delete_all_SurahInfo_apps();
			db.add_Surah_Info(surah_info);
            downloadedAlert.setVisibility(View.GONE);
			mHandler.postDelayed(run,DELAYTIME);
		}

		@Override
		public void onResponseError(String error) {
			// Unlike the other two steps, a failure here does not fall back to stored reciters;
			// the retry dialog always appears.
			showAlertDialog(SplashActivity.this,"Error while Surah List","Problem with Internet Connection please Retry...");
            downloadedAlert.setVisibility(View.GONE);
		}
	};
	private void loadServerData(){
		requestHandler.setProgressEnable(false);
		// No parameters are sent with the surah index request.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		requestHandler.RequestServer(UrlSetting.getnewUrl(SplashActivity.this,UrlSetting.SURAH_INDEX_LINK), params);
		requestHandler.setOnserverResponseHandler(mResponseHandler);
	}

    //read qari_info from server-----------
    private void LoadQariList(){
        // The downloading text stays visible through the whole chain and is hidden in each branch
        // that ends it.
        downloadedAlert.setVisibility(View.VISIBLE);
        requestHandler.setProgressEnable(false);
        String url = UrlSetting.getnewUrl(this,UrlSetting.QARI_LIST_LINK);
        requestHandler.RequestServer(url);
        requestHandler.setOnserverResponseHandler(new OnserverResponseHandler() {
            @Override
            public void onResponseSuccess(String result) {
                // This local list shadows the field, so the field filled in onCreate is not
                // changed.
                ArrayList<QariInfo> qariinfo_list = dataManager.parseQariJson(result);

                // An empty parse keeps the stored reciters, so a bad reply does not wipe them, and
                // the chain still moves on to translations.
                if(!qariinfo_list.isEmpty()){
                    dataManager.storeQariInfoList(qariinfo_list);
                    db.delete_all_Qari_Info();
                    db.add_Qari_Info(qariinfo_list);//save all
                }

                LoadUserTranslationList();
            }
            @Override
            public void onResponseError(String error) {

                // After a failure the reciters stored in the database decide: any row lets the app
                // continue offline after DELAYTIME, and none shows the retry dialog.
                ArrayList<QariInfo> qariinfo_list = db.getQariInfo();
                downloadedAlert.setVisibility(View.GONE);
                if(!qariinfo_list.isEmpty())
                    mHandler.postDelayed(run, DELAYTIME);
                else
                    showAlertDialog(SplashActivity.this,"Network Connection Problem","Problem with Internet Connection please Retry...");
            }
        });
    }

    //Load All user Translation Languages
    private void LoadUserTranslationList(){
        requestHandler.setProgressEnable(false);
        String url = UrlSetting.getnewUrl(SplashActivity.this,UrlSetting.TRANS_LANGUAGES_LINK);
        requestHandler.RequestServer(url);
        requestHandler.setOnserverResponseHandler(new OnserverResponseHandler() {
            @Override
            public void onResponseSuccess(String result) {
                ArrayList<TranslationLangInfo> trans_list =  dataManager.parseLanguagesJson(result);

                // Stored languages are replaced only when the reply has more entries. For example,
                // 12 received against 10 stored replaces them, while 10 against 12 keeps the old
                // set.
                if(trans_list.size() > db.getCountTransLangInfo()){
                    db.delete_all_userTranslationLanguages();
                    db.add_Trans_Lang_Info(trans_list);
                }
                // The surah list is requested unless all 114 rows are stored; the reply replaces a
                // partial table.
                if(db.getCountSurahInfo() != 114) {
                    loadServerData();
                }else{
                    downloadedAlert.setVisibility(View.GONE);
                    mHandler.postDelayed(run,DELAYTIME);
                }
            }

            @Override
            public void onResponseError(String error) {
                // Same offline fallback as the reciter step.
                ArrayList<QariInfo> qariinfo_list = db.getQariInfo();
                downloadedAlert.setVisibility(View.GONE);
                if(!qariinfo_list.isEmpty())
                    mHandler.postDelayed(run, DELAYTIME);
                else
                    showAlertDialog(SplashActivity.this,"Network Connection Problem","Problem with Internet Connection please Retry...");
            }
        });
    }




}
