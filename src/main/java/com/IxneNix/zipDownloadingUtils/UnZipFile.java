/*
 * Extracts every entry of a zip archive into a target directory and reports whether the archive's
 * end was reached. The caller's thread opens the stream and shows a progress dialog through
 * onPreExecute. It then blocks on get() while doInBackground writes the entries, and onPostExecute
 * closes the dialog afterwards. Results pass from the anonymous task back to the method through
 * one-element arrays.
 */
package com.IxneNix.zipDownloadingUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZipFile {

    /**
     * Waits for the extraction and returns true only when every entry was written.
     */
    public static boolean unzipFonts(final Context context, File zipFile, File targetDirectory)
            throws IOException, InterruptedException, ExecutionException {

        // Single-element arrays let the anonymous AsyncTask write values that the enclosing method
        // reads after get() returns, since captured locals must be effectively final.
        final boolean[] unziped = {false};
        final ProgressDialog[] dialog = new ProgressDialog[1];

        // Opened before the task starts, so a missing zip throws FileNotFoundException to the
        // caller and no dialog appears.
        final ZipInputStream zis = new ZipInputStream(
                new BufferedInputStream(new FileInputStream(zipFile)));

        new AsyncTask<Void, Void, Void>() {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    // A finishing Activity cannot host a dialog, so none is created and dialog[0]
                    // stays null for onPostExecute.
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        return;
                    }

                    dialog[0] = new ProgressDialog(context);

                    dialog[0].setTitle("Converting Fonts Assets");

                    dialog[0].setCancelable(false);

                    if (dialog[0] != null) {

                        dialog[0].show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                int size;
                byte[] buffer = new byte[8 * 1024];
                try {
                    while (true) {
                        ZipEntry ze = zis.getNextEntry();
                        if (ze != null) {

                            File file = new File(targetDirectory, ze.getName());
                            // Canonical paths catch entry names such as ../x that would resolve
                            // outside targetDirectory, and the thrown IOException ends extraction
                            // with a false result.
                            if (!isInsideDirectory(targetDirectory, file)) {
                                throw new IOException("Zip entry is outside of the target directory: " + ze.getName());
                            }
                            File directory = ze.isDirectory() ? file : file.getParentFile();

                            // A failed mkdirs is only logged here, and the FileOutputStream below
                            // then throws and ends the loop.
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
                                // read returns -1 at the end of the current entry, not of the
                                // archive, so each file gets only its own bytes.
                                while ((size = zis.read(buffer)) != -1)
                                    fout.write(buffer, 0, size);
                            } finally {
                                fout.close();
                            }
                        } else {
                            // Set only when getNextEntry returns null, so any exception before the
                            // last entry leaves the result false.
                            unziped[0] = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        zis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void s) {
                super.onPostExecute(s);
                try {
                    if (dialog[0] != null) {

                        if (dialog[0].isShowing()) {
                            dialog[0].dismiss();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute().get();

        return unziped[0];
    }

    /**
     * Example: base /data/q and entry ../x give /data/x, which fails the check, while the added
     * separator keeps /data/q2 from passing as inside /data/q.
     */
    static boolean isInsideDirectory(File baseDirectory, File file) throws IOException {
        String basePath = baseDirectory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }
}
