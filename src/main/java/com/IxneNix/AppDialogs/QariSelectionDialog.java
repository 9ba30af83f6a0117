/*
 * Shows a dialog that lists reciters taken from DataManager and passes a tapped reciter to a
 * registered listener. In "Select Reciter" mode the tapped name is also saved under "Qariname" in
 * the "My_Data" preferences, which the adapter reads to highlight the current choice. When built
 * with "show", the dialog switches to delete mode and adds a footer row, and tapping that row
 * opens a confirmation that recursively removes an audio directory under the app cache. The update
 * button fetches a fresh list through the Api client, replaces the SQLite copy when the list is
 * non-empty, and binds a new adapter. Nothing happens on a tap until setOnqarilistclicklistener
 * has been called.
 */
package com.IxneNix.AppDialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.TorviRia.Mp3Quran.R;
import com.IxneNix.AppManager.DataManager;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.QariListRespsonse;
import com.IxneNix.DataBases.SqliteHelper;
import com.IxneNix.RetrofitNetwork.Api;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as its own row click listener, so the click handler depends on qarilist staying in step
 * with the rows the adapter shows.
 */
public class QariSelectionDialog extends Dialog implements AdapterView.OnItemClickListener
{
    private TextView dialogTitle;
    private ListView qarilistview;
    private ImageView cancel_dialog;
    private Button updateQarilist;
    private ArrayList<QariInfo> qarilist;
    /**
     * Stays null until setOnqarilistclicklistener is called, and while it is null, taps on reciter
     * rows and on the footer are ignored.
     */
    private OnqariListclickListener listclicklistener;
    private AlertDialog dailog;
    private SqliteHelper db;
    private QariListAdapter listAdapter;
    private String qari_name;
    private SharedPreferences preferences;
    /**
     * Name of the preferences file that both the adapter's highlight check and the save in
     * onItemClick use, so the two always read and write the same store.
     */
    private String MY_PREFS_NAME;
    Context mContext;
    private String Base_path;
    private DataManager dataManager;

    public void setOnqarilistclicklistener (OnqariListclickListener listListener){
        listclicklistener = listListener;
    }
    /**
     * showdelete is compared case-insensitively with "show", and any other non-null value gives
     * selection mode.
     */
    public QariSelectionDialog(final Context context, String showdelete)
    {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qarilist_dialog_layout);
        db = new SqliteHelper(context);
        MY_PREFS_NAME = "My_Data";
        mContext = context;
        preferences = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        dataManager = new DataManager(context);

        dialogTitle = findViewById(R.id.qariDialog_title);
        qarilistview = findViewById(R.id.qariDialog_listview);
        updateQarilist = findViewById(R.id.updateqarilist);
        cancel_dialog = findViewById(R.id.cross);

        cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                QariSelectionDialog.this.dismiss();
            }
        });

        // The footer is an extra row after the reciters, so its position equals qarilist.size(),
        // which onItemClick uses to tell it apart. For example, with 5 reciters, positions 0 to 4
        // are reciters and position 5 is the footer.
        if (showdelete.equalsIgnoreCase("show"))
        {
            dialogTitle.setText("Delete Audio");
            View v = getLayoutInflater().inflate(R.layout.qaridialog_list_row, null);
            qarilistview.addFooterView(v);

        }else
        {
            dialogTitle.setText("Select Reciter");
        }

        // The adapter holds this same list reference, so the row count matches qarilist until the
        // update button replaces both.
        qarilist = dataManager.getQariList();
        listAdapter  = new QariListAdapter(context, qarilist);
        qarilistview.setAdapter(listAdapter);
        qarilistview.setOnItemClickListener(this);

        updateQarilist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                LoadQariListNew();
            }
        });



    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (listclicklistener != null)
        {
            // For example, size 5 gives 4 >= position for rows 0 to 4, while position 5, the
            // footer, falls through to the delete branch.
            if ((qarilist.size()-1) >= position)
            {
                listclicklistener.onqarilistclick(qarilist.get(position));
                // The mode is read back from the title text set in the constructor, so changing
                // that string there also changes whether the choice gets saved.
                if (dialogTitle.getText().equals("Select Reciter"))
                {
                    // apply writes asynchronously to the same key the adapter reads, so rows
                    // rebound after this show the new highlight.
                    SharedPreferences.Editor   sedit = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                    sedit.putString("Qariname", qarilist.get(position).getQariName());
                    sedit.apply();
                }
            }
            else
            {
                deletQariAudio();
            }
        }
    }


    /**
     * Holds a row's views in the row's tag, so recycled rows skip repeated findViewById lookups.
     */
    private class  ViewHolder
    {
        TextView QariNametext;
        LinearLayout backofqariname;
        LinearLayout backlayout;
        Button purchase_btn;
    }

    private class QariListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;
        private Context mContext;
        private ArrayList<QariInfo> Qlist;

        public QariListAdapter(Context context, ArrayList<QariInfo>list)
        {
            mContext = context;

            Qlist = list;
            mInflater = LayoutInflater.from(mContext);
        }
        @Override
        public int getCount()
        {
            return  Qlist.size();
        }

        @Override
        public QariInfo getItem(int position)
        {
            return  Qlist.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            final QariInfo qariinfo = getItem(position);
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.qaridialog_list_row,null);
                holder.QariNametext = convertView.findViewById(R.id.qaridialog_qariName);
                holder.backofqariname = convertView.findViewById(R.id.qariname_back);
                holder.backlayout = convertView.findViewById(R.id.backend);
                holder.purchase_btn = convertView.findViewById(R.id.qaridialog_purchasebtn);
                convertView.setTag(holder);
            }else
            {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.QariNametext.setText(qariinfo.getQariName());

            // Hidden on every bind, including recycled rows, so the button never shows in this
            // dialog.
            holder.purchase_btn.setVisibility(View.GONE);

            // Compares the shown name with the saved choice, falling back to "Saad Al-Ghamdi" when
            // nothing is stored. The matching row gets white text on green over yellow, and every
            // other row is reset to black on white so a recycled row doesn't keep an old
            // highlight.
            if (holder.QariNametext.getText().equals(preferences.getString("Qariname", "Saad Al-Ghamdi")))
            {

                holder.QariNametext.setTextColor(Color.parseColor("#ffffff"));
                holder.backofqariname.setBackgroundColor(Color.parseColor("#009E76"));
                holder.backlayout.setBackgroundColor(Color.parseColor("#FDDE45"));

            }else
            {
                holder.backofqariname.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.backlayout.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.QariNametext.setTextColor(Color.parseColor("#000000"));
            }
            return convertView;

        }
    }


    private boolean isSdAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * Deletes depth first: files in each directory are removed and subdirectories are recursed
     * into, then the directory itself is removed. It returns true whenever the path existed,
     * whatever the individual delete results, and false otherwise.
     */
    public boolean deleteUrduAudioDirectory(File fileOrDirectory)
    {
        if (fileOrDirectory.exists())
        {
            File[] allContents = fileOrDirectory.listFiles();
            for (int i = 0; i < allContents.length; i++) {
                if (allContents[i].isDirectory()) {
                    deleteUrduAudioDirectory(allContents[i]);
                } else {
                    allContents[i].delete();
                }
            }

            fileOrDirectory.delete();

            return true;
        }else {
            return false;
        }

    }
    /**
     * Builds a confirmation that can't be cancelled by back or outside taps. The positive button,
     * labelled Cancel, only closes the dialog, while the negative button, labelled Delete,
     * performs the removal.
     */
    private void deletQariAudio() {
        final int duration = Toast.LENGTH_LONG;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Delete translation");
        builder.setIcon(R.drawable.app_icon);
        builder.setMessage("Do you want to delete this translation audio?")
                .setCancelable(false)
                .setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.cancel();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        dialog.cancel();
                        if (isSdAvailable())    //Path when Sd card available
                        {
                            Base_path = mContext.getCacheDir().getAbsolutePath() + "/Q//U/";
                        } else {                         //Path when sd card not available
                            Base_path = mContext.getCacheDir().getAbsolutePath() + "/Q//U/";
                        }
                        // Spaces are stripped from the path before the File is built.
                        Base_path = Base_path.replaceAll(" ", "");
                        File file = new File(Base_path);

                        deleteUrduAudioDirectory(file);
                        Toast.makeText(mContext,
                                "Audio deleted successfully", duration).show();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void LoadQariListNew()
    {
        // The progress dialog can't be cancelled, so it stays up until the success or failure
        // callback closes it.
        dailog = new SpotsDialog.Builder().setContext(mContext).setMessage("Please wait, Updating Reciter List" ).setCancelable(false)
                .build();
        dailog.show();
        // Uses a Retrofit callback, so the result arrives asynchronously and the method returns
        // right after starting the request.
        Api.getClient().getQariInfo(new Callback<QariListRespsonse>() {
            @Override
            public void success(QariListRespsonse qariListRespsonse, Response response)
            {
                // The stored copy is replaced only for a non-empty response. An empty response
                // leaves the database untouched, but the dialog still shows the empty list.
                if (!qariListRespsonse.qariList.isEmpty())
                {
                    db.delete_all_Qari_Info();
                    db.add_Qari_Info(qariListRespsonse.qariList);
                }
                // onItemClick reads qarilist, so a tap chooses from the list shown.
                qarilist = qariListRespsonse.qariList;
                // A new adapter is bound instead of notifying the old one, because the old adapter
                // still holds the previous list reference.
                listAdapter  = new QariListAdapter(mContext, qarilist);
                qarilistview.setAdapter(listAdapter);
                dailog.cancel();
            }

            @Override
            public void failure(RetrofitError error)
            {
                // On failure the shown list and the database are left as they were, and only the
                // progress dialog is closed.
                dailog.cancel();
                Toast.makeText(mContext, "Problem with Internet Connection please Retry...", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Callback for a chosen reciter. onqarilistclick receives the QariInfo at the tapped position
     * and is not called for the footer row.
     */
    public interface OnqariListclickListener
    {
        public void onqarilistclick (QariInfo qariInfo);
    }
}
