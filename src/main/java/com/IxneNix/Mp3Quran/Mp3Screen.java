/*
 * Plays one surah's recitation verse by verse inside the drawer container supplied by
 * BaseClassActivity, with a seek bar, a bar visualizer, a repeat setting and a jump-to-verse
 * dialog. onCreate loads the surah, the reciter and the ayah rows, then builds two index-aligned
 * relative path arrays, one for recitation and one for translation, and hands them to AudioPlayer.
 * Playback starts at the intent's "ayah_no" once RECORD_AUDIO is held, or from
 * onRequestPermissionsResult after it is granted. Next, previous, jump and restart after a stop
 * all move the static playPosition and go through playAudio. PLAYER_STATUS selects what the play
 * button does, and progressTask polls the player on mHandler until pause, list completion or
 * leaving the screen removes it.
 */
package com.IxneNix.Mp3Quran;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.TorviRia.Mp3Quran.R;
import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.PlayerUtils.AudioPlayer;
import com.IxneNix.PlayerUtils.Utilities;
import com.IxneNix.zipDownloadingUtils.ZipDownloader;
import com.gauravk.audiovisualizer.visualizer.BarVisualizer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Mp3Screen extends BaseClassActivity {
    /**
     * Name of the preference file. The static sharedpreferences field is assigned only in
     * onCreate, so the static getRepeatValue works only after an instance has been created.
     */
    public final static String mypreference = "mypref";
    public  static SharedPreferences sharedpreferences;
    private ImageView player_play_btn_icon;
    private AudioPlayer audioplayer;
    private ImageView next_btn,goto_Layout,repeatedLayout,prv_btn,ayalist_title;
    ImageView drawer;
    private Surah surah;
    private SeekBar player_seekbar;
    private TextView verse_info_text,repeat_status,qari_name_text;
    private String arabiczipurl,surahName;
    private BarVisualizer mVisualizer;
    private AdView mAdView;
    private String[] audiolist,translist;
    private Handler mHandler;
    private Utilities playerutils;
    /**
     * PLAYER_STATUS holds PAUSE_STATE, PLAYING_STATE or STOP_STATE. Its default of 0 equals
     * PAUSE_STATE, so before playAudio first runs, a tap on the play button takes the resume path.
     */
    private int surah_no,PLAYER_STATUS;
    private ZipDownloader audioDownloader;
    private DataManager dataManager;
    private QariInfo qariinfo;
    /**
     * Index into audiolist, translist and ayahlist, shared by the next, previous, jump and restart
     * paths. Because it is static it outlives the activity instance, which is why onBackPressed
     * and list completion reset it to 0.
     */
    private static int playPosition;
    private ArrayList<Ayath> ayahlist;
    /**
     * Recycled in setValues right after one lookup, so it must not be read again afterwards.
     */
    TypedArray char_arr;
    private SqliteHelper db;
    private String tfbasepath;
    EditText ayat_numberinput;
    int curr_ayat_pos;
    private static final int PAUSE_STATE = 0;
    private static final int PLAYING_STATE = 1;
    private static final int STOP_STATE = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_mp3_screen, null, false);
        // Index 0 makes this screen the first child of the drawer container, ahead of any views
        // BaseClassActivity already added.
        mDrawer.addView(view, 0);
        // Must run before ManagPlayerControll, setValuetoText and the listener setup below,
        // because they all dereference the view fields it fills.
        AcessViews();
        dataManager = new DataManager(this);
        db = new SqliteHelper(this);
        audioDownloader = new ZipDownloader(this);
        surah = dataManager.getSurah();
        surah_no = surah.getSurahID();
        mHandler = new Handler();
        playerutils = new Utilities();
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        qariinfo = dataManager.getQariInfo();
        // Loaded before the path arrays are built, because getAudioList and getTranAudioList size
        // their arrays from it and read surah_no and qariinfo.
        ayahlist = db.getAyahInfo(surah_no);
        // Built from the Arabic audio link, then the reciter link, then the surah data link. In this
        // class it is used only as the key for the presence check in isAduioPresentnew.
        arabiczipurl = UrlSetting.getnewUrl(this,UrlSetting.ARABIC_AUDIO_LINK) + qariinfo.getQariLink() + "/" + surah.getAudiodatalink();
        audiolist = getAudioList();
        translist = getTranAudioList();
        char_arr = getResources().obtainTypedArray(R.array.surah_arabic_images);
        // Both arrays have one entry per ayah row, so index i in one matches index i in the other.
        audioplayer = new AudioPlayer(this,audiolist,translist,"mp3");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        ManagPlayerControll();
        setValuetoText();
        audioplayer.setPlayingState(AudioPlayer.ARABIC_STATE);
        // When the permission is still missing, the request is sent and this returns false, so the
        // first playAudio waits for onRequestPermissionsResult. The "ayah_no" extra must be a
        // decimal string for parseInt.
        if(checkRumTimePermissions()){
            if(getIntent() != null) {
                playPosition = Integer.parseInt(getIntent().getStringExtra("ayah_no"));
                playAudio(playPosition);
            }
        }
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playNextAudio();
            }
        });
        prv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPrvAudio();
            }
        });
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mDrawer.isDrawerOpen(Gravity.START)){
                    mDrawer.closeDrawer(Gravity.LEFT);
                }else{
                    mDrawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        goto_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        repeatedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeat cycles 0, 1, 2, 3, 5 and back to 0; 4 is never chosen here, although
                // setValuetoText can draw it. Any other text leaves the stored value unchanged,
                // but the label and icon are still refreshed.
                String currs_val = repeat_status.getText().toString();
                if(currs_val.equalsIgnoreCase("0")){
                    saveValueRepeat("1");
                }else if(currs_val.equalsIgnoreCase("1")){
                    saveValueRepeat("2");
                }else if(currs_val.equalsIgnoreCase("2")){
                    saveValueRepeat("3");
                }else if(currs_val.equalsIgnoreCase("3")){
                    saveValueRepeat("5");
                }else if(currs_val.equalsIgnoreCase("5")){
                    saveValueRepeat("0");
                }
                setValuetoText();
            }
        });
        setValues();
    }
    public void saveValueRepeat(String value) {
        // commit writes synchronously before the label changes, so getRepeatValue already returns
        // the new value when setValuetoText runs right after.
        Editor editor = sharedpreferences.edit();
        editor.putString("repeatmp3", value);
        editor.commit();
        repeat_status.setText(value);
    }
    public static String getRepeatValue() {
        // Returns "0" when nothing has been saved yet, which is the first value of the repeat
        // cycle.
        return sharedpreferences.getString("repeatmp3", "0");
    }

    private void setValues(){
        // surah_no counts from 1 and the typed array from 0, so surah 2 reads index 1. A missing
        // entry yields resource id 0.
        ayalist_title.setImageResource(char_arr.getResourceId(surah_no - 1, 0));
        char_arr.recycle();
        qari_name_text.setText("Reciter: " + qariinfo.getQariName());
    }
    private void setValuetoText(){
        // The stored string is parsed and mapped to an icon; values outside 0 to 5 update only the
        // label and keep the old icon.
        int repeat_val = Integer.parseInt(getRepeatValue());
        repeat_status.setText(getRepeatValue());
        if(repeat_val == 0){
            repeatedLayout.setImageResource(R.drawable.repeat_0);
        }else if(repeat_val == 1 ){
            repeatedLayout.setImageResource(R.drawable.repeat_1);
        }else if(repeat_val == 2){
            repeatedLayout.setImageResource(R.drawable.repeat_2);
        }else if(repeat_val == 3){
            repeatedLayout.setImageResource(R.drawable.repeat_3);
        }else if(repeat_val == 4){
            repeatedLayout.setImageResource(R.drawable.repeat_4);
        }else if(repeat_val == 5){
            repeatedLayout.setImageResource(R.drawable.repeat_5);
        }
    }

    private void AcessViews(){
        player_play_btn_icon = findViewById(R.id.player_play_btn_icon);
        next_btn = findViewById(R.id.nextPlay);
        verse_info_text  = findViewById(R.id.verseDetail);
        repeat_status = findViewById(R.id.repeattext);
        qari_name_text = findViewById(R.id.qariname);
        prv_btn = findViewById(R.id.prvPlay);
        player_seekbar = findViewById(R.id.seekbar);
        ayalist_title = findViewById(R.id.ayahlist_title_image);
        drawer = findViewById(R.id.drawericon);
        goto_Layout = findViewById(R.id.goto_btn);
        repeatedLayout = findViewById(R.id.repeatedimage);
        mVisualizer = findViewById(R.id.blast);
        // The seek bar only shows progress; it is never used to seek.
        player_seekbar.setEnabled(false);
    }
    /**
     * Starts playback at list index pos and marks the state as playing. It attaches the visualizer
     * when the session id is not -1, puts the seek bar on a 0 to 100 scale to match progressTask's
     * percentage, starts polling, registers the completion callbacks, and enables or disables the
     * previous and next buttons from playPosition.
     */
    public void playAudio(int pos){
        keepScreenOn(true);
        PLAYER_STATUS = PLAYING_STATE;
        audioplayer.PlayAudio(pos,false);
        int audioSessionId = audioplayer.GetSessionId();
        if (audioSessionId != -1) {
            mVisualizer.setAudioSessionId(audioSessionId);
        }
        player_play_btn_icon.setImageResource(R.drawable.pause_btn);
        player_seekbar.setProgress(0);
        player_seekbar.setMax(100);
        int currentIndex = (audioplayer.currentAudioPos)+1;
        // Surahs 1 and 9 show the verse as the player index plus 1 over the list size; other
        // surahs show the index itself over size minus 1. For example, with 8 rows and pos 3 the
        // label reads "Verse: 3 / 7".
        if(surah_no == 1 || surah_no == 9){
            verse_info_text.setText("Verse: " + currentIndex + " / " + (ayahlist.size()));
        }else{
            verse_info_text.setText("Verse: " + pos + " / " + (ayahlist.size() - 1));
        }
        UpdatePlayerProgress();
        audioplayer.setonAudioCompletelistener(new AudioPlayer.OnAudioCompleteListener() {
            @Override
            public void onAudioComplete(int current_position,int total_audio) {
                // Fires as each ayah ends. With total_audio 7, current position 5 gives 6 < 7, so
                // next stays enabled and playPosition becomes 5; position 6 disables next.
                if(current_position+1 < total_audio){
                    System.out.println("total_audio"+total_audio);
                    playPosition = current_position;
                    next_btn.setEnabled(true);
                    next_btn.setAlpha(1);
                }else{
                    next_btn.setEnabled(false);
                    next_btn.setAlpha(0.5f);
                }
                int current_playing_posi = (audioplayer.currentAudioPos)+1;
                if(surah_no == 1 || surah_no == 9){
                    verse_info_text.setText("Verse: " + current_playing_posi + " / " + (ayahlist.size()));
                }else{
                    verse_info_text.setText("Verse: " + (audioplayer.currentAudioPos) + " / " + (ayahlist.size() - 1));
                }
                int audioSession = audioplayer.GetSessionId();
                if (audioSession != -1) {
                    mVisualizer.setAudioSessionId(audioSession);
                }
                // Uses playPosition, which the branch above updates only while more items remain.
                if(playPosition == 0){
                    prv_btn.setEnabled(false);
                    prv_btn.setAlpha(0.5f);
                }else{
                    prv_btn.setEnabled(true);
                    prv_btn.setAlpha(1);
                }
            }
        });
        // After the last item, the player is stopped and playPosition is reset to 0 in STOP_STATE,
        // so the next tap on play restarts from the first item. Polling is removed and the
        // visualizer is hidden.
        audioplayer.setOnAudiolistCompeleteListener(new AudioPlayer.OnAudiolistComplete() {
            @Override
            public void onListcomplete() {
                keepScreenOn(false);
                PLAYER_STATUS = STOP_STATE;
                audioplayer.StopPlayer();
                next_btn.setEnabled(false);
                next_btn.setAlpha(0.5f);
                player_play_btn_icon.setImageResource(R.drawable.play_btn);
                System.out.println("here_is_a_compelete_code");
                player_seekbar.setProgress(0);
                playPosition = 0;
                System.out.println("on_compelete_list_position"+playPosition);
                mHandler.removeCallbacks(progressTask);
                if (mVisualizer != null) {
                    mVisualizer.hide();
                }
            }
        });
        if(playPosition == 0){
            prv_btn.setEnabled(false);
            prv_btn.setAlpha(0.5f);
        }else{
            prv_btn.setEnabled(true);
            prv_btn.setAlpha(1);
        }
        // Next is disabled on the last index: with 8 rows, playPosition 7 gives 8 >= 8.
        if(playPosition+1 >= ayahlist.size()){
            next_btn.setEnabled(false);
            next_btn.setAlpha(0.5f);
        }else{
            next_btn.setEnabled(true);
            next_btn.setAlpha(1);
        }
    }
    /**
     * Builds one relative path per row as surah number, reciter name with spaces removed, "unzip",
     * then the ayah's audio file name.
     */
    private String[] getAudioList(){
        String qariname = qariinfo.getQariName().replaceAll(" ","");
        String[] array_list = new String[ayahlist.size()];
        int loop = 0;
        for(Ayath ayath : ayahlist){
            array_list[loop] = surah_no + "/" + (qariname) + "/unzip/" + ayath.getAyath_arabicAudio();
            loop++;
        }
        return array_list;
    }
    /**
     * Uses the same file names as getAudioList under "UTransData/<surah>/unzip/", which keeps both
     * lists index-aligned.
     */
    private String[] getTranAudioList(){
        String[] array_list = new String[ayahlist.size()];
        int loop = 0;
        for(Ayath ayath : ayahlist){
            array_list[loop] = "UTransData" + "/" + surah_no + "/unzip/" + ayath.getAyath_arabicAudio();
            loop++;
        }
        return array_list;
    }
    /**
     * Keeps the display awake only while audio is playing; pause and list completion clear the
     * flag.
     */
    private void keepScreenOn(boolean status) {
        if (status) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void ManagPlayerControll(){
        player_play_btn_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The files are checked on every tap, so a missing download blocks every action of
                // this button, including resume and pause.
                if (isAduioPresentnew() == true) {
                    switch(PLAYER_STATUS) {
                        case PAUSE_STATE:
                            playPauseAudio();
                            break;
                        case PLAYING_STATE:
                            pauseAudio();
                            break;
                        case STOP_STATE:
                            audioplayer.setPlayingState(AudioPlayer.ARABIC_STATE);
                            playAudio(playPosition);
                            break;
                    }
                }else {
                    Toast.makeText(Mp3Screen.this, "The Audio of this Surah for your selected Qari is not available please download it first!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    private boolean isAduioPresentnew(){
        int numberOfAyahs;

        if (surah.getSurahID()==9){
            // Expected file count: surah 9 uses its ayah count, the others one more. A surah with
            // 7 ayahs therefore expects 8 files.
            numberOfAyahs = surah.getSurahAyath();
        }else {
            numberOfAyahs = surah.getSurahAyath()+1;
        }
        // The zip URL, surah id, reciter name and expected count go to ZipDownloader, which
        // decides whether the files are present.
        if(audioDownloader.isSurahAudioPresentnew(arabiczipurl,surah.getSurahID(),qariinfo.getQariName(),numberOfAyahs)){
            return true;
        }else{
            return false;
        }
    }
    private void UpdatePlayerProgress() {
        // Schedules the first tick after 100 ms. progressTask then reposts itself, so the loop
        // runs until removeCallbacks is called in pauseAudio, onListcomplete or onBackPressed.
        mHandler.postDelayed(progressTask, 100);
    }
    /**
     * Resumes from a pause without resetting the position, the seek bar or the listeners the way
     * playAudio does.
     */
    private void playPauseAudio(){
        keepScreenOn(true);
        PLAYER_STATUS = PLAYING_STATE;
        audioplayer.playPauseAudio();
        player_play_btn_icon.setImageResource(R.drawable.pause_btn);
        UpdatePlayerProgress();
    }
    private void pauseAudio(){
        keepScreenOn(false);
        PLAYER_STATUS = PAUSE_STATE;
        audioplayer.pauseAudio();
        player_play_btn_icon.setImageResource(R.drawable.play_btn);
        mHandler.removeCallbacks(progressTask);
    }
    private Runnable progressTask =  new Runnable() {
        public void run()
        {
            int total_duration = audioplayer.getPlayerDuration();
            int current_position = audioplayer.getPlayerCurrntPosition();
            // Utilities turns position and duration into a percentage that matches the seek bar
            // maximum of 100 set in playAudio.
            int progress = playerutils.getProgressPercentage(current_position, total_duration);
            player_seekbar.setProgress(progress);
            mHandler.postDelayed(this, 100);
        }
    };
    private void playNextAudio(){
        // Uses the same bound as the next button's enabled state, so a tap on the last index does
        // nothing.
        if(playPosition+1 < ayahlist.size()){
            System.out.println("total_audio"+ayahlist.size());
            playPosition = playPosition + 1;
            playAudio(playPosition);
        }
    }
    private void playPrvAudio(){
        // Stops at index 0, the same bound that disables the previous button.
        if(playPosition-1 >= 0){
            playPosition = playPosition - 1;
            playAudio(playPosition);
        }
    }
    @Override
    public void onBackPressed() {
        // -1 means nothing has played yet, and then no position is saved.
        if(audioplayer.currentAudioPos != -1){
            Editor editor = sharedpreferences.edit();
            // The surah is saved as a 0-based index, and the ayah in the same numbering the verse
            // label uses: player index plus 1 for surahs 1 and 9, the raw index otherwise.
            editor.putInt("surahno", surah_no - 1);
            if (surah_no == 1 || surah_no == 9) {
                editor.putInt("ayathno", (audioplayer.currentAudioPos) + 1);
            } else {
                editor.putInt("ayathno", audioplayer.currentAudioPos);
            }
            editor.apply();
        }
        // The static position is reset before leaving so a new instance does not inherit it.
        // Polling is stopped before the visualizer is released.
        playPosition = 0;
        audioplayer.StopPlayer();
        mHandler.removeCallbacks(progressTask);
        mVisualizer.release();
        super.onBackPressed();
    }
    public void showDialog(){
        final Dialog dailog = new Dialog(this);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.setCancelable(true);
        dailog.setContentView(R.layout.goto_ayat_dialog);
        ayat_numberinput = dailog.findViewById(R.id.ayat_numberinput);
        TextView range_ayath_text = dailog.findViewById(R.id.range_ayat);
        // The allowed range follows the label numbering: 1 to size for surahs 1 and 9, 0 to size
        // minus 1 otherwise. With 8 rows the text reads "0 to 7".
        range_ayath_text.setText("Enter a number in between "+ (surah_no == 1 || surah_no == 9 ? "1" : "0")
        + " to " + (surah_no == 1 || surah_no == 9 ? (ayahlist.size()) : (ayahlist.size()-1) ));
        Button cancel_btn = dailog.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.dismiss();
            }
        });
        Button gotoBtn = dailog.findViewById(R.id.gotobtn);
        gotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ayat_dialog_goto();
                dailog.dismiss();
            }
        });
        dailog.show();
    }
    public void ayat_dialog_goto(){
        // The empty check must come before isError, because isError parses the text.
        if(ayat_numberinput.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(this,"Please Enter Verse Number",Toast.LENGTH_SHORT).show();
        }else{
            if(isError()){
                Toast.makeText(this,"Enter verse number in between "+ (surah_no == 1 || surah_no == 9 ? "1" : "0")
                        + " to " + (surah_no == 1 || surah_no == 9 ? (ayahlist.size()) : (ayahlist.size()-1) ),Toast.LENGTH_SHORT).show();
            }else{
                // Converts the typed verse number to a list index: surahs 1 and 9 subtract 1, so
                // input 1 plays index 0; other surahs use the number as the index.
                if(surah_no == 1 || surah_no == 9){
                    curr_ayat_pos = Integer.parseInt(ayat_numberinput.getText().toString())-1;
                }else{
                    curr_ayat_pos = Integer.parseInt(ayat_numberinput.getText().toString());
                }
                playPosition = curr_ayat_pos;
                playAudio(playPosition);
            }
        }
    }
    /**
     * For surahs 1 and 9 the valid input is 1 to the row count. For other surahs only values above
     * the row count minus 1 are rejected: with 8 rows, 8 is an error and 7 is not.
     */
    public Boolean isError(){
        Boolean error = false;
        int max_ayaths =  ayahlist.size();
        int input_ayaths = Integer.parseInt(ayat_numberinput.getText().toString());
        if(surah_no == 1 || surah_no == 9) {
            if (input_ayaths > max_ayaths) {
                error = true;
            } else {
                if (input_ayaths < 1 ){
                    error = true;
                }
            }
        }else{
            if(input_ayaths > (max_ayaths-1)){
                error = true;
            }
        }
        return error;
    }
    public Boolean checkRumTimePermissions() {
        // Returns true when the permission is already granted or the SDK is below M. Otherwise it
        // sends request code 100 and returns false.
        Boolean status = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        100);
            } else {
                status = true;
            }
        } else {
            status = true;
        }
        return status;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 100 matches the request in checkRumTimePermissions. On grant, playback starts
            // at the "ayah_no" extra, as onCreate would have done.
            case 100: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    playPosition = Integer.parseInt(getIntent().getStringExtra("ayah_no"));
                    playAudio(playPosition);
                } else {
                    // When the permission is denied, nothing is played automatically.
                    Toast.makeText(this, "Permission denied to record ", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
