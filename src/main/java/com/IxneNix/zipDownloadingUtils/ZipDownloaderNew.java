/*
 * Downloads a zip archive from a URL into a temp.zip under the app's external files directory,
 * then extracts it, showing progress in a dialog and reporting the outcome to an
 * OnCompleteZipDownloading listener. StartDownloading or StartFontDownloading fills the shared
 * fields mUrl, zipFile_path and unziploaction_path and runs DowndZipFile. When that task returns
 * "done" it starts UnzipTask with the same two paths, and UnzipTask's result goes to the listener.
 * Both tasks write to progressBar, which showProgressDialog assigns, so a dialog must exist before
 * any progress arrives. The presence checks read the same unzip directories and count their files.
 */
package com.IxneNix.zipDownloadingUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.TorviRia.Mp3Quran.R;
import com.IxneNix.AppObjects.Surah;
import com.IxneNix.Mp3Quran.QuranSurahListActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipDownloaderNew {
    private DowndZipFile downloadingTask;
    private UnzipTask upzipTask;
    /**
     * storagePathnew is the root, the external files dir plus "/Q/", on which every download, font
     * and presence path below is built.
     */
    private String storagePath,storagePathnew;
    private String mUrl;
    /**
     * The Start methods set these, and both tasks and onCancelled read them later, so a second
     * Start call before the first finishes changes the paths the running tasks use.
     */
    private String zipFile_path, unziploaction_path;
    private OnCompleteZipDownloading ondownloadinglistener;
    private Context mContext;
    /**
     * Assigned only in showProgressDialog; both tasks' onProgressUpdate write to it on the UI
     * thread.
     */
    public ProgressBar progressBar;
    public AlertDialog mProgressDialog;
    /**
     * Message for the next dialog that DowndZipFile.onPreExecute opens, so it should be set before
     * a download starts.
     */
    public String progressMsg;
    ArrayList<Surah> surahlist;
    public void setProgressDialogMsg(String msg) {
        progressMsg = msg;
    }

    public interface OnCompleteZipDownloading {
        public void onCompleteSuccessfuly();
        public void onError(String error);
    }

    /**
     * Only one listener is held: a later call replaces it, and with none set, results and errors
     * are dropped.
     */
    public void setOnCompleteDownloading(OnCompleteZipDownloading listener) {
        ondownloadinglistener = listener;
    }

    public ZipDownloaderNew(Context context) {
        this.mContext=context;
        if (isSdAvailable()) {
            storagePathnew = mContext.getExternalFilesDir(null) + "/Q/";
        } else {
            storagePathnew = mContext.getExternalFilesDir(null) + "/Q/";
        }
    }

    /**
     * Layout is <root>/<folderId>/<folder>/unzip/ with temp.zip beside it, or
     * <root>/U/<folderId>/ for user folders.
     */
    public void StartDownloading(String url, int folderId, String folder, boolean isuserfolder, boolean isfromarabic, boolean isafterarabic, boolean isfromfonts, boolean isFromData, int check_downlading) {
        mUrl = url;
        if (!isuserfolder) {
            // The return value is not kept, but the call throws ArrayIndexOutOfBoundsException for
            // a URL with no slash, before any path is set or a task starts.
            getSubFolderName(url);
            unziploaction_path = storagePathnew + folderId + "/" + folder + "/unzip/";
            zipFile_path = storagePathnew + folderId + "/" + folder + "/temp" + ".zip";
        } else {
            unziploaction_path = storagePathnew + "U/" + folderId + "/unzip/";
            zipFile_path = storagePathnew + "U/" + folderId + "/temp" + ".zip";
        }
        // Spaces are stripped from both paths, and isSurahAudioPresentnew strips them the same
        // way, so it looks in the directory this download fills.
        unziploaction_path = unziploaction_path.replaceAll(" ", "");
        zipFile_path = zipFile_path.replaceAll(" ", "");
        // Making the unzip directory also makes its parent, which is where temp.zip is written, so
        // the FileOutputStream in DowndZipFile can open it.
        createdir(unziploaction_path);
        downloadingTask = new DowndZipFile(isfromarabic, isafterarabic, isfromfonts, isFromData, check_downlading);
        downloadingTask.execute();
    }
    public void StartFontDownloading(String url, int folderId, boolean isfromarabic, boolean isafterarabic,boolean isfromfonts, boolean isFromData, int check_downlading) {
        mUrl = url;
        // Fonts live under <root>/F/<folderId>/; isFontPresentnew reads the same unzip path.
        unziploaction_path = storagePathnew + "F/" + folderId + "/unzip/";
        zipFile_path = storagePathnew + "F/" + folderId + "/temp" + ".zip";
        createdir(unziploaction_path);
        downloadingTask = new DowndZipFile(isfromarabic, isafterarabic, isfromfonts, isFromData, check_downlading);
        downloadingTask.execute();
    }

    /**
     * Takes the zip path and the target directory as its two parameters. It returns false on any
     * exception, including the escape check in resolveEntryFile and createDir's RuntimeException.
     */
    private class UnzipTask extends AsyncTask<String, String, Boolean> {
        Boolean isFromArabic, isAfterArabic,isFromFont;
        int check_downlading;

        UnzipTask(Boolean isFromArabic, Boolean isAfterArabic, Boolean  isFromFont, int check_downlading) {
            this.isFromArabic = isFromArabic;
            this.isAfterArabic = isAfterArabic;
            this.isFromFont = isFromFont;
            this.check_downlading = check_downlading;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... param) {
            String zipPath = param[0];
            String location = param[1];
            File file = new File(zipPath);

            try {
                ZipFile zip = new ZipFile(file);
                // An empty zip has size 0, but then the loop body never runs, so the division
                // below never sees zero.
                int size = zip.size();
                Enumeration entries = zip.entries();
                int count=0;
                while (entries.hasMoreElements()) {
                    count++;
                    int perc = 0;

                    // count*100/size is integer division before scaling. With 5 of 10 entries a
                    // plain download gets 50 * 0.2 = 10, plus 80, giving 90. With an Arabic or
                    // font flag it gets 50 * 0.1 = 5, plus 30, giving 35. That becomes 75 when
                    // only isAfterArabic is set and 105 for fonts alone.
                    if(!isFromArabic&&!isAfterArabic&&!isFromFont) {
                        perc = (int) ((count * 100 / size) *0.2);
                        perc = (perc + 80);
                    } else {
                        perc = (int) ((count * 100 / size) *0.10);
                        perc = (perc + 30);
                    }
                    if (!isFromArabic && isAfterArabic) {
                        perc = perc + 40;
                    }
                    if (!isFromArabic && !isAfterArabic && isFromFont) {
                        perc = perc + 70;
                    }

                    // count is incremented before publishing, so the last entry reports the top of
                    // its band.
                    publishProgress(perc + "");
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    unzipEntry(zip, entry, location);
                }
                // After every entry has passed through unzipEntry, UnzipUtil is built from the
                // shared path fields, not from this task's parameters. The temp zip is deleted
                // only when no exception came first.
                UnzipUtil unzipUtil = new UnzipUtil(zipFile_path, unziploaction_path);
                unzipUtil.unzip();
                deleteZipfile(zipPath);
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            progressBar.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Only a font download with check_downlading other than 1 closes the dialog here;
            // other flows leave it showing.
            if (isFromFont&&check_downlading!=1) {
                CancelProgressDialog();
            }
            if (ondownloadinglistener != null) {
                if (result) {
                    ondownloadinglistener.onCompleteSuccessfuly();
                } else {
                    ondownloadinglistener.onError("Unziping Error!");
                }
            }
        }

    }

    /**
     * Streams mUrl into zipFile_path and returns "done" or the exception's text. Its onPostExecute
     * then either chains into UnzipTask or reports the error.
     */
    private class DowndZipFile extends AsyncTask<String, String, String> {
        Boolean isfromarabic = false, isafterarabic = false,isfromfonts=false, isFromData = false;
        int check_downlading;

        public DowndZipFile(Boolean isfromarabic, Boolean isafterarabic , Boolean isfromfonts, Boolean isFromData, int check_downlading) {
            this.isfromarabic = isfromarabic;
            this.isafterarabic = isafterarabic;
            this.isFromData = isFromData;
            this.check_downlading = check_downlading;
            this.isfromfonts=isfromfonts;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is shown when none was made yet or the current one is hidden.
            if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                showProgressDialog(progressMsg, true, check_downlading);
            }
        }

        @Override
        protected String doInBackground(String... param) {
            int count;
            InputStream input = null;
            OutputStream out = null;
            try {
                URL url = new URL(mUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                // The length comes from this first connection, while the bytes are read through a
                // second stream opened by url.openStream. getContentLength gives -1 when the
                // server sends no length.
                int filesize = connection.getContentLength();
                input = new BufferedInputStream(url.openStream());
                out = new FileOutputStream(zipFile_path);

                // Data is copied in 1024-byte chunks, and each chunk publishes one progress
                // update.
                byte buf[] = new byte[1024];
                long total = 0;

                // Progress bands: a plain download fills 0-60; with isFromData 10-40; Arabic 0-30,
                // shifted to 40-70 when only isafterarabic is set; fonts alone 80-95. For example,
                // 512 of 1024 bytes on a plain download gives 50 * 0.6 = 30. Without a known length
                // (-1, or 0) the bar stays at the band's start. A cancelled download stops reading.
                while (!isCancelled() && (count = input.read(buf)) != -1) {
                    total += count;
                    long percent = filesize > 0 ? (total * 100) / filesize : 0;
                    int perc = 0;
                    if(!isfromarabic&&!isafterarabic&&!isfromfonts) {
                        perc = (int) (percent * 0.6);
                    }else{
                        if(isFromData){
                            perc = (int) (percent * 0.3);
                            perc = (perc + 10);
                        }else{
                            if(isfromarabic||isafterarabic){
                                perc=(int) (percent * 0.3);
                            }
                        }
                        if(isfromfonts){
                            perc=(int) (percent * 0.15);
                        }
                    }
                    if (!isfromarabic && isafterarabic) {
                        perc = perc + 40;
                    }
                    if (!isfromarabic && !isafterarabic && isfromfonts) {
                        perc = perc + 80;
                    }
                    publishProgress("" + perc);
                    System.out.println("count_$-->" + perc);
                    out.write(buf, 0, count);
                }
                out.close();
                input.close();
            } catch (Exception e) {
                // Failures come back as the exception text, which onPostExecute passes to onError.
                // The streams are closed on failure too.
                try {
                    if (out != null)
                        out.close();
                    if (input != null)
                        input.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                return e.toString();
            }
            return "done";
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            progressBar.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * AsyncTask calls this instead of onPostExecute after cancel, so the partial temp.zip is
         * removed and the listener hears nothing.
         */
        @Override
        protected void onCancelled() {
            deleteZipfile(zipFile_path);
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            // Any exception text, or a null result, falls to the else branch and reaches onError
            // unchanged.
            if (result != null && result.equalsIgnoreCase("done")) {
                // The listener hears of the result once UnzipTask has extracted the zip.
                upzipTask = new UnzipTask(isfromarabic, isafterarabic, isfromfonts, check_downlading);
                upzipTask.execute(zipFile_path, unziploaction_path);
            } else {
                if (ondownloadinglistener != null) {
                    ondownloadinglistener.onError(result);
                }
            }
        }
    }

    // Creates the entry's directories and an empty file; contents are written by UnzipUtil
    private void unzipEntry(ZipFile zipfile, ZipEntry entry, String outputDir) throws IOException {
        // Directory entries only get their directory. File entries get any missing parent first,
        // since an archive need not list a parent before its files.
        if (entry.isDirectory()) {
            createDir(resolveEntryFile(outputDir, entry.getName()));
            return;
        }
        File outputFile = resolveEntryFile(outputDir, entry.getName());
        if (!outputFile.getParentFile().exists()) {
            createDir(outputFile.getParentFile());
        }
        BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
        // Opening the FileOutputStream truncates any file already at that path.
        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    /**
     * Both paths are made canonical before comparing, so ".." segments are resolved. For example,
     * with base /d/unzip, the entry "../x" resolves to /d/x and throws. Appending the separator
     * keeps a sibling such as /d/unzipX from passing the prefix test.
     */
    private File resolveEntryFile(String outputDir, String entryName) throws IOException {
        File base = new File(outputDir).getCanonicalFile();
        File target = new File(base, entryName).getCanonicalFile();
        if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    /**
     * Unlike createdir below, this throws when mkdirs fails, and UnzipTask turns that into a false
     * result.
     */
    private void createDir(File dir) {
        if (dir.exists())
            return;
        if (!dir.mkdirs()) {
            throw new RuntimeException("Can not create dir " + dir);
        }
    }

    private boolean isSdAvailable() {
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * A failed mkdirs is ignored here; the later FileOutputStream on temp.zip then fails and the
     * download reports that exception.
     */
    private void createdir(String unziploaction_path) {
        File dir = new File(unziploaction_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * A missing file is a no-op, and the result of delete is not checked.
     */
    private void deleteZipfile(String location) {
        File file = new File(location);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps do not close it. Without
     * showCancel, only CancelProgressDialog closes it.
     */
    public void showProgressDialog(String message, final boolean showCancel, final int check_downlading) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View promptView = layoutInflater.inflate(R.layout.layout_loading_dialog, null);
        progressBar = promptView.findViewById(R.id.progressBar);
        mProgressDialog = new AlertDialog.Builder(mContext).create();
        mProgressDialog.setView(promptView);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("Downloading in Progress");
        mProgressDialog.setMessage(message);
        if (showCancel) {
            mProgressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // cancel(true) also interrupts the download thread, and the read loop stops at
                    // its next isCancelled check; onCancelled then deletes the temp file.
                    if (downloadingTask != null) {
                        downloadingTask.cancel(true);
                    }
                    dialog.cancel();
                    dialog.dismiss();

                    // FLAG_ACTIVITY_CLEAR_TOP returns to an existing QuranSurahListActivity in the
                    // task and finishes the activities above it.
                    Intent mainActivityIntent = new Intent(mContext, QuranSurahListActivity.class);
                    mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(mainActivityIntent);

                }
            });
        }
        mProgressDialog.show();
    }

    /**
     * mProgressDialog must be non-null, so call this only after showProgressDialog has run at
     * least once; setProgressMessage has the same precondition.
     */
    public boolean isDialongShowing(){
        if (mProgressDialog.isShowing()){
            return true;
        }else{
            return false;
        }
    }
    public void CancelProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
            mProgressDialog.dismiss();
        }
    }

    public String getSubFolderName(String Url) {
        String[] arrOfStr = Url.split("/");
        return arrOfStr[arrOfStr.length - 2];
    }

    /**
     * Builds the same folderId/customId/unzip path that StartDownloading uses for a non-user
     * folder, with spaces removed the same way.
     */
    public boolean isSurahAudioPresentnew(String url, int folderId, String customId, int no_of_verses) {
        String str = "";
        boolean isPresent = false;
        str = storagePathnew + folderId + "/" + customId + "/unzip/";
        System.out.println("path in is audio present=" + str);
        str = str.replaceAll(" ", "");
        File f = new File(str);
        File[] files = f.listFiles();
        // A missing directory gives null from listFiles and so false. Otherwise the count must
        // match exactly, so a surah of 7 verses needs exactly 7 entries, and subdirectories count
        // as entries too.
        if ((files != null) && files.length == no_of_verses) {
            isPresent = true;
            System.out.println("hang g found");
        }
        return isPresent;
    }

    public void setProgressMessage(String msg) {
        mProgressDialog.setMessage(msg);
    }


    /**
     * Checks the F/<folderId>/unzip path that StartFontDownloading fills, and is true only when
     * the entry count equals no_of_fonts.
     */
    public boolean isFontPresentnew(int folderId, int no_of_fonts) {
        String fontpath = storagePathnew + "F/" + folderId + "/unzip/";
        boolean isPresent = false;
        File f = new File(fontpath);
        File[] files = f.listFiles();
        if ((files != null) && files.length == no_of_fonts) {
            isPresent = true;
        }

        return isPresent;
    }



    /**
     * Reports true for any arguments without looking at storage; isSurahTranPresent below does the
     * same.
     */
    public boolean isSurahTranPresentnew(int surahNo, int size) {
        return true;
    }

    public boolean isSurahTranPresent(int surahNo, int size) {
        return true;
    }
}
