/*
 * Wraps a SessionManager built from the given Context, passing through store and get calls for
 * surah and ayah lists, qari and language choices, settings, bookmarks, purchases and string
 * flags. It also turns JSON text from the server into lists of model objects; six of the seven
 * parsers return null when parsing fails, while parseNotificationData returns an empty or partial
 * list instead. The bookmark lookups read the stored bookmark list afresh on each call and match
 * entries on surah id and ayah id. Other helpers show or hide a FrameLayout with a vertical scale
 * animation, and build a font folder path under the app's external files directory.
 */
package com.IxneNix.AppManager;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.IxneNix.AppObjects.AppSetting;
import com.IxneNix.AppObjects.Ayath;
import com.IxneNix.AppObjects.Bookmark;
import com.IxneNix.AppObjects.Notifications;
import com.IxneNix.AppObjects.PromotedApps;
import com.IxneNix.AppObjects.PurchaseQari;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.AppObjects.TranslationLangInfo;
import com.IxneNix.AppObjects.UpdateModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataManager {
	
	private Context mContext;
	private SessionManager sessionManager;

	
	 /**
	  * Shared by parseQariJson and parseLanguagesJson: each call overwrites it, and it keeps
	  * holding the last array parsed after the method returns.
	  */
	 JSONArray qari = null;
	 
	/**
	 * Every stored value in this class goes through the SessionManager created here for the given
	 * Context.
	 */
	public DataManager(Context context) {
		mContext=context;
		sessionManager=new SessionManager(mContext);
	}
	
	
	public ArrayList<Surah> getSurahList()
	{
		return sessionManager.getSurahList();
	}
	
	public void setSurahList(ArrayList<Surah> list)
	{
		sessionManager.setSurahList(list);
	}
	
	/**
	 * Uses the same id key that SetAyathList stores under, so one surah's ayahs are kept apart
	 * from another's.
	 */
	public ArrayList<Ayath> getAyathList(String id)
	{
		return sessionManager.getAyahList(id);
	}
	
	public void SetAyathList(String id,ArrayList<Ayath> ayahlist)
	{
		 sessionManager.storeAyathlist(id, ayahlist);
	}
	
	
	/**
	 * Expects a top-level JSON array in which every object has all seven keys; getInt or getString
	 * throws on a missing or mistyped key. The catch then discards the entries already parsed and
	 * returns null. An input of "[]" gives an empty list, not null.
	 */
	public ArrayList<Surah> parseSurahJson(String jsonlink) {
		
		ArrayList<Surah> list=new ArrayList<Surah>();
		
		try {
    		 JSONArray datalist=new JSONArray(jsonlink);	
			for(int i=0;i<datalist.length();i++){
			JSONObject  surah = datalist.getJSONObject(i);
			Surah score =new Surah();
			score.setSurahID(surah.getInt("S_Id")); 						   
			score.setSurahAyath(surah.getInt("Ayats")); 		
			score.setSurahNameEng(surah.getString("SurahNameEng"));		
			score.setSurahNameArabic(surah.getString("SurahNameArab"));
			score.setSurahNameTrans(surah.getString("SurahNameTrans"));
			score.setAudiodatalink(surah.getString("AudioLink"));
			score.setFontfiles(surah.getInt("FontFiles"));
			list.add(score);
			}
       }
       catch (Exception e) {
   		list=null;
  		}
		return list;
		
	}
	
	
	/**
	 * Unlike the other parsers, this one never returns null. Null input is logged and yields an
	 * empty list. A failure part way through keeps the items added before it: if the third object
	 * lacks "date", two items come back.
	 */
	public ArrayList<Notifications> parseNotificationData(String jsonlink) {
		ArrayList<Notifications> list=new ArrayList<Notifications>();
		if(jsonlink != null){
       try {	
    		 JSONArray datalist=new JSONArray(jsonlink);	
			for(int i=0;i<datalist.length();i++){
			JSONObject  surah = datalist.getJSONObject(i);
			Notifications score =new Notifications();
			score.setId(surah.getInt("id"));									   						   				
			score.setTitle(surah.getString("title"));			
			score.setContent(surah.getString("content"));			
			score.setDate(surah.getString("date"));
			list.add(score);
			}
       }
       catch (Exception e) {
    	   e.printStackTrace();
  		}
		}	
		else{
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
		return list;
		
	}
	
	
	
	/**
	 * Reads the same array-of-objects shape as parseSurahJson and returns null on any failure. The
	 * JSON has no translation-audio field, so that field is always set to an empty string.
	 */
	public ArrayList<Ayath> parseAyathJson(String jsonlink) {
		ArrayList<Ayath> list=new ArrayList<Ayath>();
	       try {	
	    		 JSONArray datalist=new JSONArray(jsonlink);	
				for(int i=0;i<datalist.length();i++){
				JSONObject  surah = datalist.getJSONObject(i);
				Ayath score =new Ayath();
				score.setAyah_id(surah.getInt("A_Id")); 						   
				score.setAyath_No(surah.getInt("AyatNo")); 	
				
				score.setAyath_arabic(surah.getString("LanguageText"));	
				score.setAyath_translatration(surah.getString("TransliterationText"));
			
				score.setAyath_arabicAudio(surah.getString("Audio"));
				score.setAyath_translation(surah.getString("UserLanguageText"));
				score.setAyath_fontfile(surah.getString("FontInfo"));
				score.setAyath_transAudio("");
				score.setAyah_userLangId(surah.getInt("UserLanguageId"));
				list.add(score);
				}
	       }
	       catch (Exception e) {
	   		list=null;
	  		}
			return list;
			
		}
	
	/**
	 * Unlike the array parsers, this expects a JSON object whose "data" key holds the array of
	 * qari entries. A missing "data" key throws and the method returns null.
	 */
	public ArrayList<QariInfo> parseQariJson(String jsonlink)
	{
		ArrayList<QariInfo> qarilist=new ArrayList<QariInfo>();
		 try {
		  		JSONObject jsonObj = new JSONObject(jsonlink);
		  		qari = jsonObj.getJSONArray("data");   // json array we are parsing
		  		
			 	for (int i = 0; i <qari.length(); i++) {
			 		JSONObject i1 = qari.getJSONObject(i);
			 		QariInfo scores=new QariInfo();
			 		scores.setQariName(i1.getString("QariName"));
			 		scores.setQariLink(i1.getString("QariLink"));
			 		scores.setQariKey(i1.getString("QariKey"));
			 		qarilist.add(scores);
			 			 		
		  	 	} // End For Loop
		 	 }catch (Exception e) {
		  		Log.d("TAG", "JSON PARSING ERROR! "+e.toString());
		  		   qarilist=null;	
		  		
				}




			return qarilist;
			
		}
	
	
	/**
	 * Expects a top-level array of objects with an integer "Id" and a string "Lang_Name"; any
	 * failure logs the error and returns null.
	 */
	public ArrayList<TranslationLangInfo> parseLanguagesJson(String jsonlink)
	{
		ArrayList<TranslationLangInfo> translist=new ArrayList<TranslationLangInfo>();
		 try {
		  		 qari = new JSONArray(jsonlink);   // json array we are parsing
		  		
			 	for (int i = 0; i <qari.length(); i++) {
			 		JSONObject i1 = qari.getJSONObject(i);
			 		TranslationLangInfo trans=new TranslationLangInfo();
			 		trans.setLangId(i1.getInt("Id"));
			 		trans.setLangName(i1.getString("Lang_Name"));
			 		translist.add(trans);
			 			 		
		  	 	} // End For Loop
		 	 }catch (Exception e) {
		  		Log.d("TAG", "JSON PARSING ERROR! "+e.toString());
		  		translist=null;	
		  		
				}




			return translist;
			
		}
	
	/**
	 * Each entry needs all seven keys, with "Id" and "App_Priority" as integers. One bad entry
	 * makes the whole result null.
	 */
	public ArrayList<PromotedApps> parsePromotedAppsData(String jsonlink) {
		 ArrayList<PromotedApps> list=new ArrayList<PromotedApps>();
	     try {	
	    		 JSONArray datalist=new JSONArray(jsonlink);	
				for(int i=0;i<datalist.length();i++){
				JSONObject  surah = datalist.getJSONObject(i);
				PromotedApps score =new PromotedApps();
				score.setId(surah.getInt("Id"));									   						   				
				score.setApp_name(surah.getString("App_Name"));			
				score.setPacakge_name(surah.getString("App_Package_Name"));			
				score.setImage_path(surah.getString("App_Image"));
				score.setApp_priority(surah.getInt("App_Priority"));
				score.setApp_type(surah.getString("App_Type"));
				score.setMore_apps_link(surah.getString("More_Apps_Link"));
				list.add(score);
				}
	       }
	       catch (Exception e) {
	    	Log.d("TAG", "JSON PARSING ERROR! "+e.toString());
	    	list=null;
	  		}
			return list;
	}
	
	
	public  void storeQariInfo(QariInfo info)
	{
		sessionManager.storeQariInfo(info);
	}
	
	public  void storeTransLangInfo(TranslationLangInfo info)
	{
		sessionManager.storeTransLangInfo(info);
	}
	
	public  TranslationLangInfo getTransLangInfo()
	{
		return sessionManager.getTransLangInfo();
	}
	
	public  QariInfo getQariInfo()
	{
		return sessionManager.getQariInfo();
	}
	
	public  void storeSetting(AppSetting settings)
	{
		sessionManager.storeAppSetting(settings);
	}
	
	public  AppSetting getSetting()
	{
		return sessionManager.getAppSetting();
	}
	
	public  void storeQariInfoList(ArrayList<QariInfo> qarilist)
	{
		sessionManager.storeQariList(qarilist);
	}
	
	public  ArrayList<QariInfo> getQariList()
	{
		return sessionManager.getQariList();
	}
	
	/**
	 * Purchases are stored per qari code, so getPurchaseQari must be called with the same code
	 * string.
	 */
	public  void setPurchaseQari(String qaricode,PurchaseQari qari)
	{
		 sessionManager.storePurchaseQari(qaricode, qari);
	}
	
	public  PurchaseQari getPurchaseQari(String qaricode)
	{
		return sessionManager.getPurchaseQari(qaricode);
	}
	
	public void storeBookMarkList(ArrayList<Bookmark> value)
	{
		sessionManager.storeBookMarkList(value);
	}
	
	public ArrayList<Bookmark> getBookMarkList()
	{
		return sessionManager.getBookMarkList();
	}
	
	/**
	 * Toggles the layout. Visibility is set first and the matching animation is then attached, so
	 * the view already holds its final state while the animation plays.
	 */
	public void showHideMenu(FrameLayout layout)
	{
		if(layout.getVisibility() == View.VISIBLE)
		{
			layout.setVisibility(View.GONE);
			layout.setAnimation(MenuUpAnim());
		}
		else
		{
			layout.setVisibility(View.VISIBLE);
			layout.setAnimation(MenuDownAnim());
		}
	}
	
	/**
	 * Hides without animation and leaves a view that is already GONE or INVISIBLE as it is.
	 */
	public void HideMenu(FrameLayout layout)
	{
		if(layout.getVisibility() == View.VISIBLE)
		{
			layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * ScaleAnimation takes fromX, toX, fromY and toY: x stays at 1 while y grows from 0 to 1 over
	 * 500 ms. With the default pivot at the top-left, the menu unrolls downward from its top edge.
	 */
	public ScaleAnimation MenuDownAnim() {
	    ScaleAnimation grow =  new ScaleAnimation(1f, 1f, 0.0f, 1f);
        grow.setDuration(500);
        return grow;
	}

	/**
	 * The reverse of MenuDownAnim: y shrinks from 1 to 0 over 500 ms toward the top edge.
	 */
	public ScaleAnimation MenuUpAnim() {
		  ScaleAnimation shrink =  new ScaleAnimation(1f, 1f, 1f, 0.0f);
	        shrink.setDuration(500);
	       return shrink;
	}
	
	/**
	 * Linear scan of the stored bookmarks that stops at the first entry whose surah id and ayah id
	 * both match.
	 */
	public boolean isInBookMark(Bookmark info)
	{
		boolean ismatched=false;
		ArrayList<Bookmark> list= getBookMarkList();
		
			for(Bookmark book:list)
			{
			if(book.getSurah_id() == info.getSurah_id() && book.getAyath_id() == info.getAyath_id())
			{		
				ismatched=true;
				break;
			}
			}
			
		return ismatched;
	}
	
	
	/**
	 * Returns the list position of the first matching bookmark, but also returns 0 when nothing
	 * matches. With stored bookmarks (1,5) and (2,3), a query for (2,3) gives 1, and a query for
	 * (9,9) gives 0, the same as a match at the first position. Callers can use isInBookMark to
	 * tell these cases apart.
	 */
	public int getBookMarkAyahIndex(Bookmark info)
	{
		int index=0;
		ArrayList<Bookmark> list= getBookMarkList();
		
			for(int i=0;i<list.size();i++)
			{
				Bookmark bookinfo=list.get(i);
			    if(bookinfo.getSurah_id() == info.getSurah_id() && bookinfo.getAyath_id() == info.getAyath_id())
			       {		
				        index=i;
				        break;
			       }
			}

		return index;
		
	}
	
	
	
	/**
	 * Passes straight to SessionManager.ClrPref, so what gets cleared is decided there.
	 */
	public void ClearPrefs()
	{
		sessionManager.ClrPref();
	}
	
	public void setSurah(Surah value)
	{
		sessionManager.setSurah(value);
	}
	
	public Surah getSurah()
	{
		return sessionManager.getSurah();
	}
	
	public void setRemoveAds(boolean value)
	{
		sessionManager.setRemoveAds(value);
	}
	
	public boolean isAdsRemoved()
	{
		return sessionManager.isAdsRemoved();
	}
	
	/**
	 * Either storage state yields the same path: the app's external files directory followed by
	 * "/Q/F/<FolderID>/unzip/". For FolderID 3 the result ends in "/Q/F/3/unzip/", with the
	 * trailing slash kept so that a file name can be appended.
	 */
	public String getFontFilePathnew(int FolderID)
	{
		  String FontPath = "";
		  String state= Environment.getExternalStorageState();
		  if(state.equals(Environment.MEDIA_MOUNTED)){	
	          FontPath = ""+mContext.getExternalFilesDir(null)+"/Q/F/"+FolderID+"/unzip/";	
		      }
	      else{
			   FontPath = ""+mContext.getExternalFilesDir(null)+"/Q/F/"+FolderID+"/unzip/";			 
		     }
		
		  return FontPath;
	}

	public void setSurahPos(int pos)
	{
		sessionManager.setSurahPos(pos);
	}
	
	public int getSurahpos()
	{
		return sessionManager.getSurahPos();
	}
	
	public void setRateAppTag(String value)
	{
		sessionManager.setRateAppTag(value);
	}
	
	public String getRateAppTag()
	{
		return sessionManager.getRateAppTag();
	}
	
	
	/**
	 * The update number is kept as a string, so comparisons against it are string comparisons
	 * unless a caller converts it.
	 */
	public void setUpdateNumber(String value)
	{
		sessionManager.setUpdateNumber(value);
	}
	
	public String getupdatenumber()
	{
		return sessionManager.getUpdateNumber();
	}
	
	
/**
 * The loaded and first-time flags are stored as strings rather than booleans; callers compare them
 * with whatever string value they wrote.
 */
public void setLoaded(String value)
{
	sessionManager.setDataLoaded(value);
}

public String getLoaded()
{
	return sessionManager.getDataLoaded();
}


public void setisFirstTime(String value)
{
	sessionManager.setisFirstTime(value);
}

public String getisFirstTime()
{
	return sessionManager.getisFirstTime();
}

/**
 * Every field, ids and counts included, is read with getString, which turns JSON numbers into
 * text: a numeric "surah_id" of 5 becomes "5". Any missing key makes the whole result null.
 */
public ArrayList<UpdateModel> parseUpdateData(String jsonlink) {
	 ArrayList<UpdateModel> list=new ArrayList<UpdateModel>();
     try {	
    	 JSONArray datalist=new JSONArray(jsonlink);	
			for(int i=0;i<datalist.length();i++){
			JSONObject  surah = datalist.getJSONObject(i);
			UpdateModel update =new UpdateModel();
			update.setId(surah.getString("id"));									   						   				
			update.setSurah_id(surah.getString("surah_id"));			
			update.setAyah_id(surah.getString("ayah_id"));			
			update.setUpdate_type(surah.getString("update_type"));
			update.setQari_id(surah.getString("qari_id"));
			update.setLanguage(surah.getString("language"));
			update.setUpdate_version(surah.getString("update_version"));
			update.setDate(surah.getString("date"));
			update.setTotal_ayah(surah.getString("total_ayah"));
			update.setQari_link(surah.getString("qari_link"));
			update.setFile_name(surah.getString("file_name"));
			update.setQari_name(surah.getString("qari_name"));
			list.add(update);
			}
       }
       catch (Exception e) {
    	Log.d("TAG", "JSON PARSING ERROR! "+e.toString());
    	list=null;
  		}
		return list;
}

	
}
