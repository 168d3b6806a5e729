package com.elvania.android.utils;

import com.elvania.android.bean.ScheduleBen;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the downloaded resource zip (MainActivity) and tells MainActivity how it went:
 * ScheduleBen(5) once unpacked, ScheduleBen(4) when it failed, upon which MainActivity removes
 * the half-written "zip" folder.
 */
public class ZIPClass {

    /**
     * Unpacks the zip archives found directly in zipDir into destDir, keeping the folders stored
     * in the archives.
     *
     * @param zipName name of the one archive to unpack, or null for every "*.zip" in zipDir
     * @throws IOException when no archive is found or unpacking fails (after posting type 4)
     */
    public static void unZipDir_File(String zipDir, String destDir, String zipName) throws IOException {
        try {
            unZipAll(zipDir, destDir, zipName);
        } catch (IOException e) {
            EventBus.getDefault().post(new ScheduleBen(4));
            throw e;
        }
        EventBus.getDefault().post(new ScheduleBen(5));
    }

    /** Shared with ZIPWebClass; posts nothing. */
    static void unZipAll(String zipDir, String destDir, String zipName) throws IOException {
        File[] zips = new File(zipDir).listFiles((dir, name) ->
                zipName == null ? name.endsWith(".zip") : name.equals(zipName));
        if (zips == null || zips.length == 0) {
            throw new FileNotFoundException("no zip in " + zipDir);
        }
        for (File zip : zips) {
            unZip(zip, new File(destDir));
        }
    }

    private static void unZip(File zip, File destDir) throws IOException {
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                String destPath = destDir.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
                    throw new IOException("entry outside " + destDir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("cannot create " + target);
                    }
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out, buffer);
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
