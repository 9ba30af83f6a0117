/*
 * BaseAdapter that draws one row per surah: alternating background colours, the English name
 * without its "Surah " prefix, the surah number, an Arabic name image from a TypedArray, and a
 * speaker icon. The icon is on only when the downloader and database report all content for that
 * surah and the current qari as present. The constructor reads the qari once from DataManager, so
 * a qari change shows only in a new adapter. The list is held by reference, so AddAll also grows
 * the caller's list.
 */
package com.IxneNix.ListAdapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorviRia.Mp3Quran.R;
import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.zipDownloadingUtils.ZipDownloader;

import java.util.ArrayList;

public class SurahListAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater mInflater;


    /**
     * Indexed by row position, so its order must match surahlist.
     */
    TypedArray char_arr;

    private ArrayList<Surah> surahlist;
    private DataManager dataManager;
    private ZipDownloader zipdownloader;
    QariInfo qariinfo;
    private Typeface tf;
    private SqliteHelper db;

    public SurahListAdapter(Context mContext, ArrayList<Surah> surahlist, TypedArray char_arr) {
        this.mContext = mContext;
        this.surahlist = surahlist;
        this.char_arr = char_arr;
        mInflater = LayoutInflater.from(mContext);

        zipdownloader = new ZipDownloader(mContext);
        this.dataManager = new DataManager(mContext);
        // Captured once; getView passes this qari name, while isAudioPresentnew rereads the qari
        // link from DataManager on each call.
        this.qariinfo = dataManager.getQariInfo();
        tf = Typeface.createFromAsset(mContext.getAssets(), "me_quran_volt_newmet.ttf");
        db = new SqliteHelper(mContext);
    }

    @Override
    public int getCount() {
        return surahlist.size();
    }

    @Override
    public Surah getItem(int position) {
        return surahlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift if the list changes.
        return position;
    }

    /**
     * Appends each item at index getCount(), which equals the size, i.e. at the end; the ListView
     * shows the new rows only once the adapter is notified.
     */
    public void AddAll(ArrayList<Surah> data) {

        for (Surah info : data) {
            surahlist.add(getCount(), info);
        }

    }

    public class ViewHolder {

        View row_bg;
        LinearLayout listrowbg, sno_bg_view, ayah_bg_view;
        View ayath_no_view;
        TextView surahNameEng, ayath_text;
        ImageView surahNameArabic, audioIcon;


    }

    /**
     * A single shared field, reassigned on every getView call, so it refers to the holder of the
     * last bound row.
     */
    public ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Surah uinfo = getItem(position);
        // A holder is created only for newly inflated rows and stored in the tag, so recycled rows
        // skip the view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.surahlist_row, null);
            holder.row_bg = convertView.findViewById(R.id.middle_bg_view);
            holder.ayath_no_view = convertView.findViewById(R.id.ayath_textbg_view);
            holder.audioIcon = convertView.findViewById(R.id.audio_img);
            holder.surahNameEng = convertView.findViewById(R.id.surahnameEngtext);
            holder.ayath_text = convertView.findViewById(R.id.ayath_text);
            holder.surahNameArabic = convertView.findViewById(R.id.surahnameArabtext);

            holder.ayah_bg_view = convertView.findViewById(R.id.audio_bg_view);


            // These lookups reuse the ids of row_bg and ayath_no_view, so each pair refers to the
            // same view.
            holder.listrowbg = convertView.findViewById(R.id.middle_bg_view);
            holder.sno_bg_view = convertView.findViewById(R.id.ayath_textbg_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Position 0, the first row, gets the odd colours and position 1 the even ones, so the
        // colour names follow 1-based row numbers.
        if ((position % 2) != 0) {
            holder.sno_bg_view.setBackgroundColor(mContext.getResources().getColor(R.color.surah_no_even_color));
            holder.listrowbg.setBackgroundColor(mContext.getResources().getColor(R.color.surah_name_even_color));
            holder.ayah_bg_view.setBackgroundColor(mContext.getResources().getColor(R.color.ayah_no_even_color));
        } else {
            holder.sno_bg_view.setBackgroundColor(mContext.getResources().getColor(R.color.surah_no_odd_color));
            holder.listrowbg.setBackgroundColor(mContext.getResources().getColor(R.color.surah_name_odd_color));
            holder.ayah_bg_view.setBackgroundColor(mContext.getResources().getColor(R.color.ayah_no_odd_color));
        }

        // Speaker is on only when audio, translation, font and the download flag are all present
        if (isAudioPresentnew(uinfo.getAudiodatalink(), qariinfo.getQariName(), uinfo.getSurahID(), uinfo.getSurahAyath())
                && isTranPresentnew(uinfo.getSurahID(), uinfo.getSurahNameEng(), uinfo.getSurahAyath())
                && zipdownloader.isFontPresentnew(uinfo.getSurahID(), uinfo.getFontfiles())
                && db.getSurahBoolean(uinfo.getSurahID())) {
            holder.audioIcon.setImageResource(R.drawable.speaker_on);
        } else {
            holder.audioIcon.setImageResource(R.drawable.speaker_off);
        }

        // For example "Surah Al-Fatiha" becomes "Al-Fatiha"; names without the prefix are left
        // unchanged.
        String engsurahname = uinfo.getSurahNameEng().replaceFirst("Surah ", "");

        holder.surahNameEng.setText(engsurahname);
        // Appending "" turns the int into a String so setText takes text instead of treating the
        // number as a resource id.
        holder.ayath_text.setText(uinfo.getSurahID() + "");
        holder.surahNameArabic.setImageResource(char_arr.getResourceId(position, -1));
        return convertView;
    }

    public ArrayList<Surah> getSurahList() {
        return surahlist;
    }

    private boolean isAudioPresentnew(String audiodatalink, String qariname, int surahid, int ayaths) {
        // The remote location is built from the current qari's link plus this surah's audio link,
        // and is passed to the downloader's presence check.
        String qarilink = "http://audio-host.example/MyQalam/alquranaudios/" + dataManager.getQariInfo().getQariLink() + "/" + audiodatalink;
        // every surah except 9 has one extra audio file
        if (surahid != 9) {
            // For example, surah 2 with 286 ayahs expects 287 files, and surah 9 with 129 ayahs
            // stays at 129.
            ayaths = ayaths + 1;
        }
        return zipdownloader.isSurahAudioPresentnew(qarilink, surahid, qariname, ayaths);
    }


    /**
     * Uses the same count rule as isTranPresentnew but calls the downloader's older
     * isSurahTranPresent check.
     */
    private boolean isTranPresent(int surahid, String surahname, int ayaths) {
        if (surahid != 1 && surahid != 9) {
            ayaths = ayaths + 1;
        }

        return zipdownloader.isSurahTranPresent(surahid, ayaths);
    }


    private boolean isTranPresentnew(int surahid, String surahname, int ayaths) {

        // every surah except 1 and 9 has one extra translation entry
        if (surahid != 1 && surahid != 9) {
            ayaths = ayaths + 1;
        }

        // For example, surah 1 with 7 ayahs checks for 7 entries, and surah 2 with 286 checks for
        // 287.
        return zipdownloader.isSurahTranPresentnew(surahid, ayaths);
    }


}
