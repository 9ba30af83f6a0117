/*
 * Top bar with bookmark, qari and more buttons, whose clicks go through one onClick handler. That
 * handler matches the clicked view against the stored references and calls the matching callback
 * on the listener set by the owner. If no listener is set, clicks do nothing.
 */
package com.IxneNix.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.TorviRia.Mp3Quran.R;

public class TopBarFragment extends Fragment implements View.OnClickListener {


    public interface OnTopBarButtonClickListener {

        void onBookmarkclick();


        void onGotoclick();

        void onMoreclick();

        void onQariclick();
    }

    private OnTopBarButtonClickListener mbuttonclicklistener;

    /**
     * The field is read only at click time, so this may be called before or after the views are
     * created.
     */
    public void setOnTopbarButtonClicklistener(OnTopBarButtonClickListener mbuttonclicklistener) {
        this.mbuttonclicklistener = mbuttonclicklistener;
    }


    private ImageButton Gotobtn, bookmark_btn, qari_btn;
    /**
     * Held as a plain View, so the layout may use any view type for this id.
     */
    private View more_btn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_topbar, container, false);
        AccessView(view);
        return view;

    }


    private void AccessView(View root) {

        bookmark_btn = root.findViewById(R.id.topbar_bookmark_btn);

        qari_btn = root.findViewById(R.id.qari_icon);

        more_btn = root.findViewById(R.id.topbar_more_btn);

        bookmark_btn.setOnClickListener(this);

        qari_btn.setOnClickListener(this);

        more_btn.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Matches by reference identity against the views found in AccessView; any other view is
        // ignored.
        if (v == bookmark_btn) {
            if (mbuttonclicklistener != null) {
                mbuttonclicklistener.onBookmarkclick();
            }

        } else if (v == more_btn) {
            if (mbuttonclicklistener != null) {
                mbuttonclicklistener.onMoreclick();
            }

        } else if (v == qari_btn) {
            if (mbuttonclicklistener != null) {
                mbuttonclicklistener.onQariclick();
            }

        }

    }


}
