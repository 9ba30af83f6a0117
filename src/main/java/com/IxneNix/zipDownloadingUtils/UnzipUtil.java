/*
 * Streams each entry through one 8 KB buffer into a file under location, creating folders as
 * needed. The containment check runs before anything is written for that entry, so a name such as
 * ../x stops the whole extraction with an IOException, and files already written stay in place.
 */
package com.IxneNix.zipDownloadingUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Writes every entry of a zip file under a location folder, rejecting entries that would land
 * outside it.
 */
public class UnzipUtil {

    private final String zipFile;
    private final String location;

    public UnzipUtil(String zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    public void unzip() throws IOException {
        File base = new File(location);
        byte[] buffer = new byte[8 * 1024];
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(base, entry.getName());
                // Folder entries pass the same check, so a folder name outside location is caught
                // too.
                if (!UnZipFile.isInsideDirectory(base, target)) {
                    throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Needed because a zip need not contain separate folder entries before its files.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    // ZipInputStream returns -1 at the end of the current entry, so copy stops at
                    // the entry boundary and the loop moves on; the zip stream stays open.
                    copy(zis, out, buffer);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
