/*
 * Shows the surah list loaded from the SQLite helper in a ListView, scrolls back to the last row
 * saved in DataManager, and passes taps and long presses to the host activity. onCreate loads the
 * list and the saved position. onCreateView finds the list view and the Arabic name image array.
 * onStart then builds an adapter over both. onResume reapplies the latest saved position, and each
 * click saves its row index before the activity callback runs.
 */
package com.IxneNix.Fragments;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.TorviRia.Mp3Quran.R;
import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.ListAdapters.SurahListAdapter;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SurahlistFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {


    private ListView SurahListView;
    SqliteHelper db;

    TypedArray char_array;
    /**
     * Loaded once in onCreate and handed to the adapter by reference, so the click handlers index
     * the same list the rows show.
     */
    private ArrayList<Surah> surahlist;
    private DataManager dataManager;
    private OnSurahlistClicklistener surahlistclicklistener;
    private AdView adview;

    public interface OnSurahlistClicklistener {
        /**
         * Host activities get the tapped surah together with its row index.
         */
        void onSurahlistclick(Surah surahinfo, int pos);
    }

    private OnSurahLongDeleteCLickListner onSUrahlistDeleteClickListner;

    public interface OnSurahLongDeleteCLickListner {

        /**
         * Called on long press; afterwards the fragment rebuilds the adapter so rows are redrawn
         * from current state.
         */
        public void OnSurahLongCLick(Surah surahinfo, int position);
    }


    private SurahListAdapter listAdapter;
    private int surahpos;
    /**
     * Read once in onCreate and used by every ManagListView call; -1 means no saved row.
     */
    private int surahprevPos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = new DataManager(getActivity());

        db = new SqliteHelper(getActivity());
        surahlist = db.getSurahInfo();
        surahprevPos = dataManager.getSurahpos();
    }

    @Override
    public void onResume() {
        super.onResume();
        surahpos = dataManager.getSurahpos();
        if (surahpos != -1) {
            SurahListView.setSelection(surahpos);
            SurahListView.requestFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_surahlist, container, false);
        AccessViews(view);
        return view;

    }

    private void AccessViews(View root) {


        SurahListView = root.findViewById(R.id.surah_listview);
        // Indexed by list position; the adapter takes each row's Arabic name image from it.
        char_array = getResources().obtainTypedArray(R.array.surah_arabic_images);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's rows read it until the view goes; onCreateView obtains a new one.
        char_array.recycle();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both interfaces, or these casts throw
        // ClassCastException during attach.
        surahlistclicklistener = (OnSurahlistClicklistener) activity;
        onSUrahlistDeleteClickListner = (OnSurahLongDeleteCLickListner) activity;

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so SurahListView is set; a new adapter is built on
        // every start and rereads the current qari.
        ManagListView();
    }

    private void ManagListView() {

        listAdapter = new SurahListAdapter(getActivity(), surahlist, char_array);
        SurahListView.setAdapter(listAdapter);

        if (surahprevPos != -1) {
            SurahListView.setSelection(surahprevPos);
            SurahListView.requestFocus();
        }
        SurahListView.setOnItemClickListener(this);
        SurahListView.setOnItemLongClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (surahlistclicklistener != null) {
            // Saved before the callback so a later onResume scrolls back to this row, e.g. tapping
            // row 5 restores row 5.
            dataManager.setSurahPos(position);
            Surah surahdata = surahlist.get(position);
            surahlistclicklistener.onSurahlistclick(surahdata, position);
        }

    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        if (onSUrahlistDeleteClickListner != null) {

            dataManager.setSurahPos(position);
            Surah surahdata = surahlist.get(position);
            onSUrahlistDeleteClickListner.OnSurahLongCLick(surahdata, position);
            // The rebuilt list scrolls to surahprevPos from onCreate, not to the position just
            // saved.
            ManagListView();

        }

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }


}
