package com.example.wordsearchlib;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Paths in the app-private external files folder (Context.getExternalFilesDir(null)), which needs
 * no storage permission and is removed with the app.
 */
public class FileManager {

    /**
     * @return the absolute path of name inside the app-private external files folder; nothing is
     *         created
     */
    public String getExternalStoragePrivateFilePath(Context context, String name) {
        return new File(context.getExternalFilesDir(null), name).getAbsolutePath();
    }

    /**
     * Copies the raw resource rawResId to fileName in the app-private external files folder,
     * replacing an existing file. A failed copy is only logged.
     */
    public void createExternalStoragePrivateFile(Context context, String fileName, int rawResId) {
        File file = new File(context.getExternalFilesDir(null), fileName);
        try (InputStream is = context.getResources().openRawResource(rawResId);
             OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.w("ExternalStorage", "Error writing " + file, e);
        }
    }
}
