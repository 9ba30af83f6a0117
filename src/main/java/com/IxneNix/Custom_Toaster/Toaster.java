/*
 * Shows a long-duration toast whose view is the custom_toast layout, with the given message in its
 * text view, built from the Activity passed to the constructor.
 */
package com.IxneNix.Custom_Toaster;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.TorviRia.Mp3Quran.R;

public class Toaster {
    private Activity mContext;
    public Toaster(Activity context){
        this.mContext=context;
    }

    public void Custom_Toast(String message) {
        LayoutInflater inflater = mContext.getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast,
                mContext.findViewById(R.id.toast_layout_root));

        TextView text = layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(mContext);
        // Gravity.CENTER_VERTICAL with zero x and y offsets places the toast at mid-height of the
        // screen.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }
}
