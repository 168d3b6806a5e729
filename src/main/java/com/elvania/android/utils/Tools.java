package com.elvania.android.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * File helpers for the downloaded dictionary, audio, video and H5 folders.
 */
public class Tools {

    /**
     * Makes sure the directory exists, creating missing parents.
     *
     * @return the absolute path of the directory
     * @throws IOException if the directory does not exist and cannot be created
     */
    public static String isExistDir_html(String dirPath) throws IOException {
        File dir = new File(dirPath);
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create directory " + dir.getAbsolutePath());
        }
        return dir.getAbsolutePath();
    }

    /**
     * @return the files and folders directly inside dirPath; empty when it is missing or no folder
     */
    public static ArrayList<File> getFilesInDirectory(String dirPath) {
        ArrayList<File> files = new ArrayList<>();
        File[] list = new File(dirPath).listFiles();
        if (list != null) {
            Collections.addAll(files, list);
        }
        return files;
    }

    /**
     * Deletes the folders inside path with everything in them; the files directly in path stay
     * (MainActivity clears the old unpacked dictionary before it unpacks the zip it downloaded there).
     */
    public static void deleteDirectory(String path) {
        for (File child : getFilesInDirectory(path)) {
            if (child.isDirectory()) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
