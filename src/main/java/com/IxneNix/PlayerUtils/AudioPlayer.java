/*
 * Plays a list of encrypted audio files kept under "Q/" in the app's external files directory, one
 * entry at a time. PlayAudio decrypts the chosen entry into a fixed temporary file through
 * audio_base_path and decrypt, plays it with a fresh MediaPlayer, and saves the surah and verse to
 * the "mypref" preferences. onCompletion drives the sequence: it replays the current entry as
 * often as "repeatmp3" asks, then advances, and after the last index it notifies the list-complete
 * listener. In translation state, a finished entry is followed by its translation at the same
 * index, after which Arabic handling resumes.
 */
package com.IxneNix.PlayerUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.AppSetting;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AudioPlayer implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener{
	private MediaPlayer mediaplayer;
	private OnAudiolistComplete audiolistcomplete;
	private OnAudioCompleteListener onAudioCompleteListener;
	private DataManager dataManager;
	public AppSetting setting ;
	private String[] audioPathlist;
	private int surah_no;
	/**
	 * Stays -1 until PlayAudio sets the index; onCompletion advances it and reports it.
	 */
	public int currentAudioPos = -1;
	private String[] translist;
	/**
	 * Either ARABIC_STATE or TRANS_STATE; decides what onCompletion plays next.
	 */
	private int PLAYSTATE;
	public static final int ARABIC_STATE = 0;
	public static final int TRANS_STATE = 1;
	public static final String mypreference = "mypref";
	/**
	 * Counts the replays of the current entry and goes back to 0 when playback moves on.
	 */
	public int count = 0;
	SharedPreferences sharedpreferences;
	private Context mcontext;
	private String oldornew;
	private String SDCARD_PATH;
	private String SDCARD_PATHnew;
	private String storage_file;

	public AudioPlayer(Context context){
		// Only the context is set here; the lists, paths, preferences and DataManager stay null,
		// so PlayAudio, onCompletion and setPlayingState need the four-argument constructor.
		mcontext = context;
	}

	public AudioPlayer(Context context,String[] audiolist ,String[] translist,String filepath){
		dataManager = new DataManager(context);
		// The surah number is read once, here, and PlayAudio uses it for every position it saves.
		surah_no = dataManager.getSurah().getSurahID();
		audioPathlist = audiolist;
		this.translist = translist;
		sharedpreferences = context.getSharedPreferences(mypreference,
				Context.MODE_PRIVATE);
		if(isSdAvailable()){
			SDCARD_PATHnew = context.getExternalFilesDir(null)
					+ "/Q/";

		}
		else{
			SDCARD_PATHnew = context.getExternalFilesDir(null)
					+ "/Q/";
		}
		PLAYSTATE = ARABIC_STATE;
	}

	public void setOnAudiolistCompeleteListener(OnAudiolistComplete listener){
		audiolistcomplete = listener;
	}

	public void setonAudioCompletelistener(OnAudioCompleteListener listener){
		onAudioCompleteListener = listener;
	}

	public void setPlayingState(int state){
		setting  = dataManager.getSetting();
		// The requested state applies only when the setting enables translation audio; otherwise
		// Arabic is forced.
		if(setting.isTransAudio()){
			PLAYSTATE = state;
		}else{
			PLAYSTATE =ARABIC_STATE;
		}
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		switch(PLAYSTATE){
		case ARABIC_STATE :
			setting  = dataManager.getSetting();

			String saverepeate = sharedpreferences.getString("repeatmp3", "0");
			// Only the digits are kept. For example, "3" gives 0<3, 1<3 and 2<3, so there are
			// three replays and four plays in all before moving on. A value with no digits leaves
			// "", which Integer.parseInt rejects.
			saverepeate = saverepeate.replaceAll("[^0-9]", "");
			System.out.println("saverepeatvalue" +saverepeate);
			if(count < Integer.parseInt(saverepeate)){
			count  = count +1;
			PlayAudio(currentAudioPos, false);
			}else{
			count = 0;
			// The last index is length-1, so with 7 entries, finishing index 6 ends the list.
			if(currentAudioPos < (audioPathlist.length - 1)){
				PlayAudio(++currentAudioPos, false);
			}
			else
			{
				if(audiolistcomplete != null){
					audiolistcomplete.onListcomplete();
				}
			}
			}
			break;

		case TRANS_STATE :
			// Switching back before the translation starts makes its own completion take the
			// Arabic branch.
			PLAYSTATE = ARABIC_STATE;
			PlayAudio(currentAudioPos,true);
			break;
		}

		if(onAudioCompleteListener != null)
		{
			// Runs after every completion with the index now current, so after advancing it
			// reports the new index.
			onAudioCompleteListener.onAudioComplete(currentAudioPos, audioPathlist.length);
		}
	}


	public String PlayAudio(int i, boolean translation){
		currentAudioPos = i;
		String sdcardpath = null;
		String plainpath;
		if(translation == false)
		{
			sdcardpath = SDCARD_PATHnew +audioPathlist[i];
			System.out.println("sdcardpath==" +sdcardpath);
		}
		else
		{
			sdcardpath = SDCARD_PATHnew +translist[i];
		}
		// All spaces are removed from the built path, for example "Q/001 002.mp3" becomes
		// "Q/001002.mp3", so the stored files need space-free names.
		plainpath = sdcardpath.replaceAll(" ", "");
		// The old player is released before a new one is made, so at most one player is held at a
		// time.
		if(mediaplayer != null){
			mediaplayer.stop();
			mediaplayer.reset();
			mediaplayer.release();
			mediaplayer = null;
		}
		mediaplayer = new MediaPlayer();
		//-------------final decrypted path ---------------------------//
		File sorce = audio_base_path(plainpath);
		// A missing or undecryptable file leaves nothing to play.
		if(sorce == null)
			return "Error";
		System.out.println("filepahtisequlato"+sorce.getAbsolutePath());
		try (FileInputStream fis = new FileInputStream(sorce)) {
			FileDescriptor fd = fis.getFD();
			mediaplayer.setDataSource(fd);
			// On IOException nothing plays, no position is saved and "Error" is returned.
			mediaplayer.prepare();
			// The listener is attached before start, so this play's end reaches onCompletion.
			mediaplayer.setOnCompletionListener(this);
			mediaplayer.start();
			SharedPreferences.Editor editor = sharedpreferences.edit();
			// surahno is stored zero-based; ayathno is the verse number shown, index+1 for surahs 1
			// and 9 and the index otherwise, so index 4 saves 5 in surah 1 and 4 in surah 2.
			editor.putInt("surahno", surah_no-1);
			if(surah_no == 1 || surah_no == 9)
				editor.putInt("ayathno", currentAudioPos+1);
			else
				editor.putInt("ayathno", currentAudioPos);
			editor.apply();
		} catch (IOException e) {
			return "Error";
		}
		return "Done";
	}

	public void StopPlayer(){
		// A paused or finished player is stopped but kept, so GetSessionId still answers.
		if(mediaplayer != null)
		{
			if(mediaplayer.isPlaying()){
				mediaplayer.stop();
				mediaplayer.reset();
				mediaplayer.release();
				mediaplayer = null;
			} else {
				mediaplayer.stop();
			}
		}
	}
	public void pauseAudio(){
		// Pauses only a playing player; otherwise it does nothing.
		if(mediaplayer != null){
			if(mediaplayer.isPlaying()){
				mediaplayer.pause();
			}
		}
	}

	public void playPauseAudio(){

		if(mediaplayer != null ){
			// Starts the held player without checking its state.
			mediaplayer.start();
		}

	}

	public int getPlayerDuration(){
		// Returns 0 when no player exists; getPlayerCurrntPosition does the same.
		if(mediaplayer != null)
			return mediaplayer.getDuration();
		else
			return 0;
	}
	public int getPlayerCurrntPosition(){
		if(mediaplayer != null)
			return mediaplayer.getCurrentPosition();
		else
			return 0;
	}
	public boolean isPlayingAudio(){
		if(mediaplayer != null)
			return mediaplayer.isPlaying();
		else 
			return false;
	}
	public void playerSeekto(int position){
		if(mediaplayer != null)
			mediaplayer.seekTo(position);
	}

	public void ReleasePlayer(){
		if(mediaplayer != null)
		{
			// Releases without stopping first; GetSessionId cannot be used again until PlayAudio
			// runs.
			mediaplayer.release();
			mediaplayer = null;
		}
	}
	private boolean isSdAvailable() {
		String state = Environment.getExternalStorageState();
		// SD card is mounted
		return state.equals(Environment.MEDIA_MOUNTED);
	}
	public interface OnAudiolistComplete{
		void onListcomplete();
	}
	public interface OnAudioCompleteListener{
		void onAudioComplete(int audio_position,int total_size);
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (extra == MediaPlayer.MEDIA_ERROR_IO)
			Log.d(this.getClass().getSimpleName(), "i/o error");

		// Returning true marks the error as handled, so MediaPlayer does not call onCompletion for
		// it.
		return true;
	}

	// decrypts the audio file into a playable temporary copy
	public File audio_base_path(String orgsoucepathurl){
		// Every exception is printed and null is returned, which PlayAudio turns into "Error".
		File f = null ;
		try {
			// Every call writes the same xyz/xyz.mp3, so each new entry overwrites the previous
			// copy.
			String path = SDCARD_PATHnew + "/xyz";
			f = decrypt(orgsoucepathurl, path , "xyz.mp3");

		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		System.out.println("palyablefile==>"+f);
		return f ;
	}
	public File decrypt(String sourcePath, String fileDirectory, String fileName)throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {


		File file=new File(sourcePath);
		System.out.println("the_name_==>"+sourcePath);
		FileInputStream fis=new FileInputStream(file);

		SecretKeySpec sks = new SecretKeySpec(("REPLACE_ME_KEY16").getBytes(), "AES");
		// A bare "AES" transformation uses the provider's default mode and padding.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, sks);
		CipherInputStream cis = new CipherInputStream(fis, cipher);
		FileOutputStream fos = null;
		try {
			// This 8-byte buffer is used both for the skipped header and for every chunk of the
			// copy.
			byte[] d=new byte[8];
			// the first 8 decrypted bytes are skipped
			cis.read(d);
			File file2;
			String the_file;

			file2=new File(fileDirectory);
			// mkdir creates only the xyz directory itself, not any missing parents.
			if(!file2.isDirectory())
			{
				file2.mkdir();
			}
			the_file=fileDirectory+"/"+fileName;
			file2=new File(the_file);
			System.out.println("the_name==>"+the_file);
			fos= new FileOutputStream(file2);

			int read;
			while((read = cis.read(d)) != -1)
			{
				// Only the bytes returned by each read are written, so a short last chunk is
				// copied exactly.
				fos.write(d, 0, read);
			}
			fos.flush();

			return file2;
		} finally {
			// Both streams are closed on failure too.
			if(fos != null)
				fos.close();
			cis.close();
		}


	}
	public int GetSessionId() {

		// Needs a player from PlayAudio; throws before the first call, after ReleasePlayer, or after
		// StopPlayer has released a playing one.
		return mediaplayer.getAudioSessionId();
	}
}
