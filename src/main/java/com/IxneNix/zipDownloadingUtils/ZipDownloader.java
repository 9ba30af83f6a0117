/*
 * Downloads a zip from a URL into temp.zip under the app's external files directory, extracts it
 * into a sibling unzip folder, and reports success or an error message to an
 * OnCompleteZipDownloading listener. StartDownloading or StartFontDownloading sets the shared path
 * fields and runs DowndZipFile, which shows an AlertDialog and drives its ProgressBar. On success
 * that task starts UnzipTaskNew, which deletes the zip when done. Set the message and listener
 * before starting, and run one download at a time, because both tasks read the shared path fields
 * while they run.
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipDownloader {
    /**
     * Root of all download folders: the app-specific external files directory plus /Q/. Both
     * constructor branches give the same value.
     */
    private String storagePathnew;
    /**
     * Null until showProgressDialog first runs, and setProgressMessage and isDialongShowing both
     * need it set.
     */
    public AlertDialog mProgressDialog;
    /**
     * Taken from the inflated layout in showProgressDialog, and every download progress update
     * writes to it on the UI thread.
     */
    public ProgressBar progressBar;
    private String mUrl, storagePath;
    /**
     * Set by the Start methods and read later by the tasks, so a second start before the first
     * finishes redirects both tasks.
     */
    private String zipFile_path, unziploaction_path;
    ArrayList<Surah> surahlist;
    Boolean isUnzip = false;
    public String progressMsg;
    private UnzipTaskNew upzipTask;
    private Context mContext;
    private DowndZipFile downloadingTask;
    private OnCompleteZipDownloading ondownloadinglistener;


    public ZipDownloader(Context context) {
        mContext = context;
        if (isSdAvailable()) {
            storagePathnew = mContext.getExternalFilesDir(null) + "/Q/";
        } else {
            storagePathnew = mContext.getExternalFilesDir(null) + "/Q/";
        }
    }

    /**
     * Used as the dialog message only when a download opens a new dialog, so set it before calling
     * a Start method.
     */
    public void setProgressDialogMsg(String msg) {
        this.progressMsg = msg;
    }

    public void setOnCompleteDownloading(OnCompleteZipDownloading listener) {
        ondownloadinglistener = listener;
    }

    /**
     * onError receives either the exception text from the download or the fixed unzip error text.
     */
    public interface OnCompleteZipDownloading {
        void onCompleteSuccessfuly();

        void onError(String message);
    }

    /**
     * Builds Q/folderId/customId for normal downloads and Q/U/folderId for custom ones, each
     * holding unzip/ and temp.zip. Example: folderId 5 and customId "a b" give .../Q/5/ab/unzip/
     * after spaces are removed.
     */
    public void StartDownloading(String url, int folderId, String customId, boolean isCustom, boolean isArabic, boolean isTran, boolean isFont, boolean isDataSingle, int checkdownloadingPhase) {
        this.mUrl = url;
        if (!isCustom) {
            // A URL with no slash makes this call throw ArrayIndexOutOfBoundsException before
            // either path is set.
            getSubFolderName(url);
            unziploaction_path = storagePathnew + folderId + "/" + customId + "/unzip/";
            zipFile_path = storagePathnew + folderId + "/" + customId + "/temp.zip";
        } else {
            unziploaction_path = storagePathnew + "U/" + folderId + "/unzip/";
            zipFile_path = storagePathnew + "U/" + folderId + "/temp.zip";
        }
        // Spaces are removed from the whole path, including the storage root, and
        // isSurahAudioPresentnew strips them the same way so the two paths match.
        unziploaction_path = unziploaction_path.replaceAll(" ", "");
        zipFile_path = zipFile_path.replaceAll(" ", "");

        // Creating the unzip folder also creates its parent, where temp.zip is written, so
        // FileOutputStream can open the zip path later.
        createdir(unziploaction_path);
        downloadingTask = new DowndZipFile(isArabic, isTran, isFont, isDataSingle, checkdownloadingPhase);
        downloadingTask.execute();

    }

    /**
     * Font archives go to Q/F/folderId with no space removal, which matches the path
     * isFontPresentnew checks.
     */
    public void StartFontDownloading(String url, int folderId, boolean isArabic, boolean isTran, boolean isFont, boolean isDataSingle, int check_downloading) {
        this.mUrl = url;
        unziploaction_path = storagePathnew + "F/" + folderId + "/unzip/";
        zipFile_path = storagePathnew + "F/" + folderId + "/temp.zip";
        createdir(unziploaction_path);
        downloadingTask = new DowndZipFile(isArabic, isTran, isFont, isDataSingle, check_downloading);
        downloadingTask.execute();

    }


    /**
     * Downloads mUrl into zipFile_path and maps byte progress into the slice of a shared 0-100 bar
     * that the flags select. On success it hands off to UnzipTaskNew.
     */
    private class DowndZipFile extends AsyncTask<String, String, String> {

        Boolean isfromarabic = false, isafterarabic = false, isfromfonts = false, isFromData = false;
        int check_downlading;

        public DowndZipFile(Boolean isarabic, Boolean istran, Boolean isfromfont, Boolean isFromDataSingle, int check_download) {
            this.isfromarabic = isarabic;
            this.isafterarabic = istran;
            this.isFromData = isFromDataSingle;
            this.check_downlading = check_download;
            this.isfromfonts = isfromfont;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // An open dialog is reused, so consecutive downloads keep one dialog and its
            // ProgressBar.
            if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                showProgressDialog(progressMsg, true, check_downlading);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {

                URL url = new URL(mUrl);

                // This connection only supplies the content length, and the bytes come through
                // url.openStream() below.
                URLConnection conexion = url.openConnection();

                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();

                // download the file

                input = new BufferedInputStream(url.openStream());

                output = new FileOutputStream(zipFile_path);

                byte data[] = new byte[1024];

                // A long total keeps total * 100 from overflowing int on files larger than about
                // 21 MB.
                long total = 0;

                // A cancelled download stops reading; onCancelled then removes the partial zip.
                while (!isCancelled() && (count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // Without a known length (-1, or 0) the bar stays at the phase's start.
                    long percent = lenghtOfFile > 0 ? (total * 100) / lenghtOfFile : 0;


                    int progress = 0;
                    // scale the progress to the share of the current download phase

                    if (!isfromarabic && !isafterarabic && !isfromfonts) {
                        progress = (int) (percent * 0.6);
                    } else {


                        if (isFromData) {
                            progress = (int) (percent * 0.3) + 10;
                        } else if (isfromarabic || isafterarabic) {
                            progress = (int) (percent * 0.3);

                        }
                        if (isfromfonts) {
                            progress = (int) (percent * 0.15);
                        }
                    }

                    // Translation without arabic is shifted up by 40, so 50 percent gives 15 + 40
                    // = 55. Fonts alone are shifted by 80, so 100 percent gives 15 + 80 = 95.
                    if (!isfromarabic && isafterarabic) {
                        progress += 40;
                    }
                    if (!isfromarabic && !isafterarabic && isfromfonts) {
                        progress += 80;
                    }
                    publishProgress("" + progress);
                    System.out.println("count_$-->" + progress);

                    output.write(data, 0, count);
                }

                // Reached both at the end of the stream and after cancellation, and in the
                // cancelled case onCancelled runs instead of onPostExecute.
                output.close();
                input.close();
                // onPostExecute treats exactly this string, ignoring case, as success, and any
                // other string is passed to onError.
                return "done";
            } catch (Exception e) {
                // The streams are closed on failure too.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                // The exception text becomes the listener's error message.
                return e.toString();
            }

        }

        /**
         * Values arrive as strings from publishProgress and are parsed back to int here.
         */
        protected void onProgressUpdate(String... progress) {

            progressBar.setProgress(Integer.parseInt(progress[0]));

        }

        @Override
        protected void onCancelled() {
            // Removes the partial temp.zip left behind when the Cancel button stops the read loop.
            deleteZipfile(zipFile_path);
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {


            // called when the download has finished

            if (result != null && result.equalsIgnoreCase("done")) {
                try {
                    // The constructor opens temp.zip, so it must run after the download has closed
                    // the file. If the file is missing, the error is only logged and the listener
                    // is not called.
                    upzipTask = new UnzipTaskNew(isfromarabic, isafterarabic, isfromfonts, check_downlading, new File(unziploaction_path));
                    upzipTask.execute();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            } else {
                if (ondownloadinglistener != null)
                    ondownloadinglistener.onError(result);
            }

        }

    }

    /**
     * Extracts temp.zip into targetDirectory with the same entry loop as UnZipFile.unzipFonts,
     * then deletes the zip and reports the outcome to the listener.
     */
    private class UnzipTaskNew extends AsyncTask<Void, String, Boolean> {
        Boolean isFromArabic = false, isAfterArabic = false, isFromFont = false;
        int check_downlading;
        File targetDirectory, zipFile;

        final boolean[] unziped = {false};


        /**
         * Opened while the task is constructed, using zipFile_path as it stands at that moment,
         * and a FileNotFoundException leaves the constructor.
         */
        final ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream((new File(zipFile_path)))));


        UnzipTaskNew(Boolean isarabic, Boolean istran, Boolean isfromfonts, int check_download, File _targetDirectory) throws FileNotFoundException {

            super();
            this.isFromArabic = isarabic;
            this.isAfterArabic = istran;
            this.isFromFont = isfromfonts;
            this.check_downlading = check_download;
            this.targetDirectory = _targetDirectory;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            int size;
            byte[] buffer = new byte[8 * 1024];
            try {
                while (true) {
                    ZipEntry ze = zis.getNextEntry();
                    if (ze != null) {

                        File file = new File(targetDirectory, ze.getName());
                        // Rejects entries whose canonical path leaves targetDirectory, and the
                        // IOException ends extraction with a false result.
                        if (!isInsideDirectory(targetDirectory, file)) {
                            throw new IOException("Zip entry is outside of the target directory: " + ze.getName());
                        }
                        File directory = ze.isDirectory() ? file : file.getParentFile();

                        // A failed mkdirs is only logged, and the following FileOutputStream then
                        // throws and ends the loop.
                        if (!directory.isDirectory() && !directory.mkdirs()) {
                            try {
                                throw new FileNotFoundException("Failed to ensure directory: " +
                                        directory.getAbsolutePath());
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        if (ze.isDirectory())
                            continue;

                        FileOutputStream fout = new FileOutputStream(file);

                        try {
                            // Reads until the current entry ends, not the whole archive.
                            while ((size = zis.read(buffer)) != -1)
                                fout.write(buffer, 0, size);
                        } finally {
                            fout.close();
                        }
                    } else {
                        // Reached only after the last entry, so any earlier exception returns
                        // false.
                        unziped[0] = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    zis.close();
                    // The zip is deleted whether or not extraction succeeded, but not when close
                    // itself throws.
                    deleteZipfile(zipFile_path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return unziped[0];
        }

        protected void onProgressUpdate(String... progress) {

            progressBar.setProgress(Integer.parseInt(progress[0]));

        }


        @Override
        protected void onPostExecute(Boolean result) {
            // Only a font unzip with check_downlading other than 1 closes the dialog, so in every
            // other case it stays open.
            if (isFromFont && check_downlading != 1) {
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


    private void unzipEntry(ZipFile zipfile, ZipEntry entry, String outputDir) throws IOException {

        File outputFile = new File(outputDir, entry.getName());
        if (!isInsideDirectory(new File(outputDir), outputFile)) {
            throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
        }

        if (entry.isDirectory()) {
            createDir(outputFile);
            return;
        }
        if (!outputFile.getParentFile().exists()) {
            createDir(outputFile.getParentFile());
        }


        BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    /**
     * Compares canonical paths, and the added separator keeps a sibling such as unzip2 from
     * passing as inside unzip.
     */
    private static boolean isInsideDirectory(File baseDirectory, File file) throws IOException {
        String basePath = baseDirectory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    private void createDir(File dir) {
        if (dir.exists()) {
            return;
        }
        if (!dir.mkdirs()) {
            throw new RuntimeException("Can not create dir " + dir);
        }
    }


    /**
     * True only when primary external storage is mounted read-write, so MEDIA_MOUNTED_READ_ONLY
     * counts as unavailable.
     */
    private boolean isSdAvailable() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A failed mkdirs is ignored here and only surfaces later, when the zip or an entry cannot be
     * opened.
     */
    private void createdir(String dirPath) {

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * The delete result is ignored, so a file that cannot be removed stays without any report.
     */
    private void deleteZipfile(String filePath) {
        File zipFile = new File(filePath);

        if (zipFile.exists()) {

            zipFile.delete();
        }

    }

    /**
     * Replaces mProgressDialog and progressBar with new ones on each call. setCancelable(false)
     * blocks the back key and outside taps, so when isCancelable is true the Cancel button is the
     * only way out.
     */
    public void showProgressDialog(String datamsg, boolean isCancelable, int check_downlading) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_dialog, null);
        progressBar = convertView.findViewById(R.id.progressBar);
        mProgressDialog = new AlertDialog.Builder(mContext).create();
        mProgressDialog.setView(convertView);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("Downloading in Progress");
        mProgressDialog.setMessage(datamsg);

        if (isCancelable) {
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (downloadingTask != null) {
                                // cancel(true) interrupts the download thread and makes
                                // isCancelled true, which ends the read loop. An unzip task that
                                // is already running is not cancelled.
                                downloadingTask.cancel(true);
                            }

                            dialog.cancel();
                            dialog.dismiss();

                            // CLEAR_TOP returns to an existing surah list activity in the task
                            // stack and finishes the activities above it.
                            Intent intent = new Intent(mContext, QuranSurahListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);

                        }
                    });
        }

        mProgressDialog.show();

    }

    /**
     * Throws NullPointerException if no dialog has been shown yet.
     */
    public void setProgressMessage(String msg) {
        mProgressDialog.setMessage(msg);
    }

    public boolean isDialongShowing() {
        if (mProgressDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public void CancelProgressDialog() {

        if (mProgressDialog != null) {

            if (mProgressDialog.isShowing()) {
                mProgressDialog.cancel();
                mProgressDialog.dismiss();
            }
        }
    }

    public String getSubFolderName(String url) {
        String[] s = url.split("/");
        return s[s.length - 2];
    }


    /**
     * Rebuilds the normal-download unzip path with surahno in the folderId position and spaces
     * stripped. It is true only when that folder holds exactly size entries, and a missing folder
     * makes listFiles return null, giving false.
     */
    public boolean isSurahAudioPresentnew(String url, int surahno, String customId, int size) {

        String path = storagePathnew + surahno + "/" + customId + "/unzip/";
        System.out.println("path in is audio present=" + path);
        path = path.replaceAll(" ", "");
        File fsubdir = new File(path);

        File[] files = fsubdir.listFiles();

        if (files != null && files.length == size) {
            System.out.println("hang g found");
            return true;
        } else {
            return false;
        }

    }

    /**
     * Same exact-count check on the font unzip folder, so holding more or fewer entries than size
     * both give false.
     */
    public boolean isFontPresentnew(int folderId, int size) {
        String path = storagePathnew + "F/" + folderId + "/unzip/";
        File fsubdir = new File(path);

        File[] files = fsubdir.listFiles();

        if (files != null && files.length == size) {
            return true;
        } else {

            return false;
        }
    }


    public boolean isSurahTranPresentnew(int surahNo, int size) {

        return true;
    }

    public boolean isSurahTranPresent(int surahNo, int size) {

        return true;
    }


}
