/*
 * Downloads, surah by surah, everything the player needs for the whole Quran: ayah text into the
 * SQLite database, the chosen qari's Arabic audio zip, the translation audio zip and the font
 * files. StartDownloading shows ZipDownloader's progress dialog and begins a walk over surahList
 * driven by surahindex. DownloadSingleAudio skips surahs that are already complete and, for the
 * first incomplete one, starts its first missing piece. Each download's completion listener starts
 * the next missing piece, and the last piece calls nextSurah, which advances the index and
 * re-enters DownloadSingleAudio. When the index reaches 114 Mp3Screen opens; a network or parse
 * failure cancels the dialog and shows a retry alert, and nothing resumes the walk after that.
 */
package com.IxneNix.zipDownloadingUtils;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;

import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppObjects.TranslationLangInfo;
import com.IxneNix.ConnectionUtils.RequestHandler;
import com.IxneNix.ConnectionUtils.RequestHandler.OnserverResponseHandler;
import com.IxneNix.ConnectionUtils.UrlSetting;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.Mp3Quran.Mp3Screen;
import com.IxneNix.zipDownloadingUtils.ZipDownloader.OnCompleteZipDownloading;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CompleteQuranDownloader {

	/**
	 * Rebuilt on every LoadAyath call; carries the request for the current surah's ayah text.
	 */
	private RequestHandler httpRequestHandler;
	private Context mContext;
	private ZipDownloader zipDownloader;
	private DataManager dataManager;
	private SqliteHelper db;
	private QariInfo qariinfo;
	private Surah surah;
	/**
	 * Every surah as read from the database; surahindex indexes into this list.
	 */
	private ArrayList<Surah> surahList;
	/**
	 * Surahs found incomplete at construction; nextSurah removes each one as it finishes, and once
	 * the list is empty surah_history is cleared.
	 */
	private ArrayList<Surah> undownloaded_surahs;
	/**
	 * IDs of surahs whose Arabic audio download was started during this run.
	 */
	private ArrayList<Integer> surah_history;
	/**
	 * Rebuilt for the current surah at the start of each DownloadSingleAudio call;
	 * isAduioPresentnew reads arabiczipurl and downloadTrans(Surah) reads transzipurl.
	 */
	String arabiczipurl, transzipurl;
	private TranslationLangInfo translationLangInfo;
	/**
	 * Position in surahList of the surah being worked on; it is only ever incremented, and the
	 * walk ends once it reaches 114.
	 */
	private int surahindex = 0;

	public static final String BROADCAST = "com.Imaginationtoinnovation.HolyQuranUrdu.android.action.broadcast";


	/**
	 * The qari and translation language are read once here and reused for every URL and request
	 * this instance builds.
	 */
	public CompleteQuranDownloader(final Context context) {
		mContext = context;

		zipDownloader = new ZipDownloader(mContext);
		dataManager = new DataManager(mContext);
		db = new SqliteHelper(mContext);
		surah = new Surah();
		surahList = db.getSurahInfo();
		qariinfo = dataManager.getQariInfo();
		undownloaded_surahs = new ArrayList<Surah>();
		surah_history = new ArrayList<Integer>();
		translationLangInfo = dataManager.getTransLangInfo();

		// collect every surah whose audio, translation, fonts or ayah text is still missing
		for (int inde=0;inde<surahList.size();inde++) {


			// A surah lands in the list if any one check fails, e.g. its audio and fonts are
			// present but it has no ayah rows in the database.
			if (!isAduioPresentnew(surahList.get(inde)) || !isAduioTransPresentnew(surahList.get(inde))
					|| !zipDownloader.isFontPresentnew(surahList.get(inde).getSurahID(), surahList.get(inde).getFontfiles()) || db.getAyahInfo(surahList.get(inde).getSurahID()).isEmpty()) {
				undownloaded_surahs.add(surahList.get(inde));

			}
			System.out.println("size undownloaded surah after adding="+undownloaded_surahs.size());

		}


	}

	/**
	 * Works on surahList[surahindex]. If all four parts are present it advances and calls itself,
	 * so a run of complete surahs is skipped by recursion, one stack frame per surah. Otherwise it
	 * starts only the first missing part, in the order ayah text, Arabic audio, translation audio,
	 * fonts.
	 */
	private void DownloadSingleAudio(final boolean isStart) {
		final Surah surahObj = surahList.get(surahindex);

			// Audio URL is the Arabic base plus the qari link, a slash and the surah's data link;
			// the translation URL puts the same data link under its own base.
			arabiczipurl = UrlSetting.getnewUrl(mContext, UrlSetting.ARABIC_AUDIO_LINK) + qariinfo.getQariLink() + "/" + surahObj.getAudiodatalink();
			transzipurl = UrlSetting.getnewUrl(mContext, UrlSetting.AUDIO_TRANS_LINK) + surahObj.getAudiodatalink();

		System.out.print("size of surah list==>"+surahObj.getSurahID());

		if (isAduioPresentnew(surahObj) == true && isAduioTransPresentnew(surahObj) == true
				&& zipDownloader.isFontPresentnew(surahObj.getSurahID(), surahObj.getFontfiles())!=false && !db.getAyahInfo(surahObj.getSurahID()).isEmpty()) {
			// Example: at index 0 with the surahs at indexes 0 to 2 complete, three nested calls
			// bring the index to 3, and the download starts there.
			surahindex++;
			if (surahindex <114) {
				System.out.println("outside " + surahindex);
				if(zipDownloader.mProgressDialog.isShowing()){
					// A partly filled bar is topped up to 100, so a skipped surah shows as
					// finished.
					if(zipDownloader.progressBar.getProgress() < 100 && zipDownloader.progressBar.getProgress() > 1){
						zipDownloader.progressBar.setProgress(100);
					}
				}
				DownloadSingleAudio(false);
				System.out.println("outside after download" + surahindex);
			} else {
				// The bound is the fixed 114, not surahList.size(); at the end the last surah
				// examined becomes the current surah before Mp3Screen opens.
				dataManager.setSurah(surahObj);
				ChangActivity();
			}
		} else {
			// The bar restarts at 0 for each surah that needs work.
			zipDownloader.progressBar.setProgress(0);
			zipDownloader.setProgressMessage("Please wait data for " + surahObj.getSurahNameEng() + " downlaoding is in progress");
			// Ayah text comes first; once it is stored, DataAddingTask calls back here with the
			// same index, so the checks run again and move on to the audio.
			if (db.getAyahInfo(surahObj.getSurahID()).isEmpty()) {
				LoadAyath(surahObj);
			} else if (isAduioPresentnew(surahObj) == false) {
				// After the Arabic audio, the translation and the fonts are checked again inside
				// the listeners and only the missing ones are fetched, ending in nextSurah.
				zipDownloader.StartDownloading(arabiczipurl, surahObj.getSurahID(), qariinfo.getQariName(), false, true, false, false, true, 1);

				surah_history.add(surahObj.getSurahID());
				System.out.println("surah_history after adding="+surah_history.size());

				//register listener for zip file extration...
				zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
					@Override
					public void onError(String message) {
						// Errors cancel the progress dialog; nothing in this class restarts the
						// walk afterwards.
						showAlertDialog(mContext, "Network Connection Problem", "Problem with Internet Connection please Retry...");

							zipDownloader.mProgressDialog.cancel();
					}

					@Override
					public void onCompleteSuccessfuly() {
						// This check counts ayahs + 1 except for surah 1, while
						// isAduioTransPresentnew also exempts surah 9; e.g. surah 9 with 129 ayahs
						// is checked here against 130.
						int ayathSize = (surahObj.getSurahID()==1)?surahObj.getSurahAyath():surahObj.getSurahAyath() + 1;
						if (zipDownloader.isSurahTranPresentnew(surahObj.getSurahID(),ayathSize) == false) {
							zipDownloader.setProgressMessage("Please wait data for " + surahObj.getSurahNameEng() + " downlaoding is in progress");
							zipDownloader.StartDownloading(transzipurl, surahObj.getSurahID(), qariinfo.getQariName(), true, false, true, false, true, 1);
							zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
								@Override
								public void onError(String message) {
									showAlertDialog(mContext, "Network Connection Problem", "Problem with Internet Connection please Retry...");
									zipDownloader.mProgressDialog.cancel();
								}

								@Override
								public void onCompleteSuccessfuly() {
									String fontLink = UrlSetting.getnewUrl(mContext, UrlSetting.QURAN_FONT_BASE_LINK) + surahObj.getAudiodatalink();
									if(!zipDownloader.isFontPresentnew(surahObj.getSurahID(), surahObj.getFontfiles())){
										zipDownloader.setProgressMessage("Please wait data for " + surahObj.getSurahNameEng() + " downlaoding is in progress");
										zipDownloader.StartFontDownloading(fontLink, surahObj.getSurahID(),false,false,true,false,1);
										zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
											@Override
											public void onError(String message) {
												showAlertDialog(mContext, "Network Connection Problem", "Problem with Internet Connection please Retry...");
												zipDownloader.mProgressDialog.cancel();
											}

											@Override
											public void onCompleteSuccessfuly() {
												nextSurah(surahObj);

											}
										});


									}else {
										nextSurah(surahObj);
									}
								}
							});
						} else {
							String fontLink = UrlSetting.getnewUrl(mContext, UrlSetting.QURAN_FONT_BASE_LINK) + surahObj.getAudiodatalink();
							if(!zipDownloader.isFontPresentnew(surahObj.getSurahID(), surahObj.getFontfiles())){
								zipDownloader.setProgressMessage("Please wait data for " + surahObj.getSurahNameEng() + " downlaoding is in progress");
								zipDownloader.StartFontDownloading(fontLink, surahObj.getSurahID(),false,false,true,false,1);
								zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
									@Override
									public void onError(String message) {
										showAlertDialog(mContext, "Network Connection Problem", "Problem with Internet Connection please Retry...");
										zipDownloader.mProgressDialog.cancel();
									}

									@Override
									public void onCompleteSuccessfuly() {

										nextSurah(surahObj);
									}
								});
							}else {
								nextSurah(surahObj);
							}
						}
					}
				});

			} else if (isAduioTransPresentnew(surahObj) == false) {
				// Reached only when the ayah text and Arabic audio are present; the translation
				// comes next, then the fonts, ending in nextSurah.
				downloadTrans(surahObj);
			} else if (zipDownloader.isFontPresentnew(surahObj.getSurahID(), surahObj.getFontfiles()) == false) {
				// Only the fonts are missing; their listener ends the surah through nextSurah.
				downloadFonts(surahObj);
			}
		}
	}

	/**
	 * Ends a surah's last step: moves on to the next surah, and once the walk has passed surah 114
	 * closes the dialog and opens Mp3Screen. Surahs already complete are skipped on the way.
	 */
	private void nextSurah(Surah done) {
		surahindex++;
		undownloaded_surahs.remove(done);
		// surah_history is cleared only after every surah found incomplete at construction has
		// gone through nextSurah.
		if (undownloaded_surahs.size() == 0) {
			surah_history.clear();
		}
		if (surahindex < 114) {
			DownloadSingleAudio(false);
		} else {
			dataManager.setSurah(done);
			ChangActivity();
		}
	}

	/**
	 * Cancels the progress dialog if it is still up, then opens Mp3Screen with CLEAR_TOP, passing
	 * ayah_no as the string "0".
	 */
	private void ChangActivity() {
		if(zipDownloader.mProgressDialog.isShowing()){
			zipDownloader.mProgressDialog.cancel();
		}

		Intent in = new Intent(mContext, Mp3Screen.class);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		in.putExtra("ayah_no", "0");
		mContext.startActivity(in);

	}

	/**
	 * Shared failure alert: Retry opens the Wi-Fi settings screen rather than restarting a
	 * download, and Exit only closes the alert. The caller cancels the progress dialog separately.
	 */
	public void showAlertDialog(final Context context, String title, String message) {

		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				alertDialog.cancel();
				alertDialog.dismiss();

				Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				context.startActivity(intent);
			}
		});

		alertDialog.setButton2("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				alertDialog.cancel();
				alertDialog.dismiss();

			}
		});

		alertDialog.show();

	}



	/**
	 * Expects one audio file per ayah plus one, except surah 9, which expects exactly its ayah
	 * count; e.g. 286 ayahs give 287, and surah 9 with 129 gives 129. The current arabiczipurl is
	 * passed along with the qari name.
	 */
	private boolean isAduioPresentnew(Surah surah) {
		int ayathSize = (surah.getSurahID()==9) ? surah.getSurahAyath() : surah.getSurahAyath() + 1;
		if (zipDownloader.isSurahAudioPresentnew(arabiczipurl, surah.getSurahID(), qariinfo.getQariName(), ayathSize)) {
			return true;
		}
		return false;
	}

	/**
	 * Translation audio expects ayahs + 1, except surahs 1 and 9, which expect their ayah count;
	 * e.g. surah 1 with 7 ayahs gives 7, and a surah with 286 gives 287.
	 */
	private boolean isAduioTransPresentnew(Surah surah) {
		int ayathSize = surah.getSurahID()==1 || surah.getSurahID()==9 ? surah.getSurahAyath() : surah.getSurahAyath() + 1;
		if (zipDownloader.isSurahTranPresentnew(surah.getSurahID(), ayathSize)) {
			return true;
		}
		return false;
	}

	/**
	 * Non-cancelable single-button alert; OK only closes it.
	 */
	private void showAlert(String title, String Message) {
		Builder build = new AlertDialog.Builder(mContext);
		build.setCancelable(false);
		build.setMessage(Message);
		build.setTitle(title);
		build.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				dialog.dismiss();
			}
		});
		AlertDialog alert = build.create();
		alert.show();
	}



	/**
	 * Public entry point: shows the progress dialog, then runs the walk from the current
	 * surahindex, which is 0 on a new instance; the surah argument only fills the messages.
	 */
	public void StartDownloading(Surah surah) {

		zipDownloader.setProgressDialogMsg("Please wait data for " + surah.getSurahNameEng() + " downlaoding is in progress");
		zipDownloader.showProgressDialog(zipDownloader.progressMsg, true, 1);
		zipDownloader.setProgressMessage("Please wait data for " + surah.getSurahNameEng() + " downlaoding is in progress");

		DownloadSingleAudio(true);

	}

	private void downloadTrans(final Surah surah, String link) {
		// Surah 1 is checked with one ayah fewer, so 7 ayahs give 6. If the translation is already
		// present, this overload starts nothing further; otherwise it ends through nextSurah.
		int ArabicSurahAyathNo = (surah.getSurahID() == 1) ? surah.getSurahAyath() - 1 : surah.getSurahAyath();
		if (zipDownloader.isSurahTranPresent(surah.getSurahID(), ArabicSurahAyathNo) == false) {
			zipDownloader.setProgressMessage("Please wait data for " + surah.getSurahNameEng() + " downlaoding is in progress");
			// Downloads the given link rather than transzipurl; on success the fonts are checked
			// as in the other paths.
			zipDownloader.StartDownloading(link, surah.getSurahID(), qariinfo.getQariName(), true, false, true, false, true, 1);
			zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
				@Override
				public void onError(String message) {
					showAlertDialog(mContext, "Network Connection Problem", "Problem with Internet Connection please Retry...");
					zipDownloader.mProgressDialog.cancel();
				}

				@Override
				public void onCompleteSuccessfuly() {
					String fontLink = UrlSetting.getnewUrl(mContext, UrlSetting.QURAN_FONT_BASE_LINK) + surah.getAudiodatalink();
					if (zipDownloader.isFontPresentnew(surah.getSurahID(), surah.getFontfiles()) == false) {
						zipDownloader.setProgressMessage("Please wait data for " + surah.getSurahNameEng() + " downlaoding is in progress");
						zipDownloader.StartFontDownloading(fontLink, surah.getSurahID(), false, false, true, false, 1);
						zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
							@Override
							public void onError(String message) {
								showAlertDialog(mContext, "Network Connection Problem", "Problem with Internet Connection please Retry...");
								zipDownloader.mProgressDialog.cancel();
							}

							@Override
							public void onCompleteSuccessfuly() {
								nextSurah(surah);
							}
						});
					} else {
						nextSurah(surah);
					}
				}
			});
		}
	}


	/**
	 * Downloads transzipurl without checking first, so it has to follow DownloadSingleAudio
	 * building that URL for this same surah. Missing fonts are fetched next, and nextSurah ends
	 * the surah.
	 */
	private void downloadTrans(final Surah surah) {
		zipDownloader.StartDownloading(transzipurl, surah.getSurahID(), qariinfo.getQariName(), true, false, true, false, true, 1);
		zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
			@Override
			public void onError(String message) {
				showAlertDialog(mContext, "Network Connection Problem", "Problem with Internet Connection please Retry...");
				zipDownloader.mProgressDialog.cancel();
			}

			@Override
			public void onCompleteSuccessfuly() {
				String fontLink = UrlSetting.getnewUrl(mContext, UrlSetting.QURAN_FONT_BASE_LINK) + surah.getAudiodatalink();
				if (zipDownloader.isFontPresentnew(surah.getSurahID(), surah.getFontfiles()) == false) {
					zipDownloader.setProgressMessage("Please wait data for " + surah.getSurahNameEng() + " downlaoding is in progress");
					zipDownloader.StartFontDownloading(fontLink, surah.getSurahID(), false, false, true, false, 1);
					zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
						@Override
						public void onError(String message) {
							showAlertDialog(mContext, "Network Connection Problem", "Problem with Internet Connection please Retry...");
							zipDownloader.mProgressDialog.cancel();
						}

						@Override
						public void onCompleteSuccessfuly() {
							nextSurah(surah);
						}
					});
				}else {
					nextSurah(surah);
				}
			}
		});
	}

	/**
	 * The font zip URL is the font base plus the surah's audio data link; completion calls
	 * nextSurah because fonts are the last part.
	 */
	private void downloadFonts(final Surah surah) {
		String fontLink = UrlSetting.getnewUrl(mContext, UrlSetting.QURAN_FONT_BASE_LINK) + surah.getAudiodatalink();
		zipDownloader.setProgressMessage("Please wait data for " + surah.getSurahNameEng() + " downlaoding is in progress");
		zipDownloader.StartFontDownloading(fontLink, surah.getSurahID(), false, false, true, false, 1);
		zipDownloader.setOnCompleteDownloading(new OnCompleteZipDownloading() {
			@Override
			public void onError(String message) {
				showAlertDialog(mContext, "Network Connection Problem", "Problem with Internet Connection please Retry...");
				zipDownloader.mProgressDialog.cancel();
			}

			@Override
			public void onCompleteSuccessfuly() {
				nextSurah(surah);
			}
		});

	}


	/**
	 * Requests this surah's text in the chosen translation language from the ayah endpoint,
	 * sending sid and user_trans, with RequestHandler's own progress display turned off.
	 */
	private void LoadAyath(final Surah surah) {

		httpRequestHandler = new RequestHandler(mContext);
		httpRequestHandler.setProgressEnable(false);
		List<NameValuePair> requestPerameter = new ArrayList<NameValuePair>();
		requestPerameter.add(new BasicNameValuePair("sid", Integer.toString(surah.getSurahID())));
		requestPerameter.add(new BasicNameValuePair("user_trans", translationLangInfo.getLangId()+""));
		String url = UrlSetting.getnewUrl(mContext, UrlSetting.AYAH_LINK);

		httpRequestHandler.RequestServer(url, requestPerameter);
		System.out.println("outer_method==>");
		httpRequestHandler.setOnserverResponseHandler(new OnserverResponseHandler() {

			@Override
			public void onResponseSuccess(String responce_message) {

				try {
					System.out.println("response_sucess");
					JSONObject responceJobj = new JSONObject(responce_message);
					// The payload sits in the response's data field; a missing field or bad JSON
					// throws and falls into the catch below, which shows the same network alert.
					String data = responceJobj.getString("data");

					ArrayList<Ayath> ayath_list = dataManager.parseAyathJson(data);
					if (ayath_list != null) {
						// Rows are inserted only if the surah still has none and the dialog is
						// still up; if the user dismissed it, the task is built and cancelled
						// without running, so the walk stops here.
						if (db.getAyahInfo(surah.getSurahID()).isEmpty()) {
							if (zipDownloader != null) {
								if(zipDownloader.mProgressDialog.isShowing()){
									zipDownloader.progressBar.setProgress(5);
									new DataAddingTask(ayath_list, surah).execute();
								}else{
									new DataAddingTask(ayath_list, surah).cancel(true);
								}
							}
						}
						// Marks this surah as current whenever parsing yields a list, whether or
						// not rows were added.
						dataManager.setSurah(surah);
					} else {
						showAlertDialog(mContext, "Network Connection Problem", "Problem with Internet Connection please Retry...");
						zipDownloader.mProgressDialog.cancel();
					}
				} catch (Exception e) {
					showAlertDialog(mContext, "Network Connection Problem", "Problem with Internet Connection please Retry...");
					zipDownloader.mProgressDialog.cancel();
				}
			}

			@Override
			public void onResponseError(String responce_message) {

				showAlertDialog(mContext, "Network Connection Problem", "Problem with Internet Connection please Retry...");
				zipDownloader.mProgressDialog.cancel();

			}
		});

	}

	/**
	 * Inserts a surah's ayah rows off the UI thread, then resumes the walk.
	 */
	private class DataAddingTask extends AsyncTask<String, Void, String> {
		ArrayList<Ayath> ayath_list;
		Surah surahObj;

		public DataAddingTask(ArrayList<Ayath> ayath_list, Surah surah) {
			this.ayath_list = ayath_list;
			this.surahObj = surah;
		}


		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			// A dismissed dialog means the insert is skipped.
			if (zipDownloader.mProgressDialog.isShowing()) {
				db.add_Ayah_Info(surahObj.getSurahID(), ayath_list);
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			// If rows now exist the walk resumes at the same surahindex; if the insert was
			// skipped, the surah still has no rows and nothing resumes.
			zipDownloader.progressBar.setProgress(10);
			if (db.getAyahInfo(surahObj.getSurahID()).size() != 0) {

				DownloadSingleAudio(false);
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

	}
	/**
	 * Same steps as DataAddingTask: insert while the dialog is showing, set the progress to 10,
	 * and resume the walk if rows exist.
	 */
	private class DataAddingTaskNew extends AsyncTask<String, Void, String> {
		ArrayList<Ayath> ayath_list;
		Surah surahObj;

		public DataAddingTaskNew(ArrayList<Ayath> ayath_list, Surah surah) {
			this.ayath_list = ayath_list;
			this.surahObj = surah;
		}


		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			if (zipDownloader.mProgressDialog.isShowing()) {
				db.add_Ayah_Info(surahObj.getSurahID(), ayath_list);
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			zipDownloader.progressBar.setProgress(10);
			if (db.getAyahInfo(surahObj.getSurahID()).size() != 0) {

				DownloadSingleAudio(false);
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

	}


}
