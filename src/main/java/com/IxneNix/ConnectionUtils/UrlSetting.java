package com.IxneNix.ConnectionUtils;

import android.content.Context;

import com.TorviRia.Mp3Quran.R;

public class UrlSetting {
	
	/**
	 * These are indexes into R.array.newlinkArray. Their values must match the item order in that
	 * array resource.
	 */
	public static final int SURAH_INDEX_LINK=0;
	public static final int AYAH_LINK=1;
	public static final int SURAHLIST_LIMIT_LINK=2;
	public static final int ARABIC_AUDIO_LINK=3;
	public static final int AUDIO_TRANS_LINK=4;
	public static final int QARI_LIST_LINK=5;
	public static final int QURAN_FONT_BASE_LINK=6;
	public static final int TRANS_LANGUAGES_LINK=7;
	
	
	/**
	 * Get Url link from the newlinkArray string array resource
	 * @param c Context
	 * @param resource index into the link array
	 * @return String
	 */
	public static String getnewUrl(Context c,int resource){
		// An index beyond the array's length throws ArrayIndexOutOfBoundsException.
		return c.getResources().getStringArray(R.array.newlinkArray)[resource];			
	}
	
	
}
