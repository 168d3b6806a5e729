/*
 * Resolves the Uri of a picked file to a filesystem path by trying the Uri kinds in turn. A file
 * Uri gives its own path. A document Uri is handled by its provider authority. Any other content
 * Uri is asked for its data column. Every branch that needs a lookup ends in getDataColumn, which
 * queries the ContentResolver for MediaStore's DATA column and turns a missing row, a missing
 * column or a rejected query into null.
 */
package com.elvania.android.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri of a picked picture into a file path (the avatar upload sends a File).
 */
public class RealPathFromUriUtils {

    /**
     * Handles file:// Uris, MediaStore content:// Uris and the documents of the external-storage,
     * downloads and media providers. Returns null when the Uri gives no file path.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris are content Uris too, so this check must come before the generic content
        // branch, which would otherwise query the document provider directly.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/x.jpg"
                String[] split = docId.split(":");
                // For "primary:DCIM/x.jpg" the split gives ["primary", "DCIM/x.jpg"], and the
                // result is the external storage directory plus "/DCIM/x.jpg"; any other volume
                // gives null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already carries the path, so only its first four characters are
                // dropped.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                // Other ids are taken as numeric row ids of the public downloads table; a
                // non-numeric id makes parseLong throw, and the method returns null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // "image:1234"
                String[] split = docId.split(":");
                Uri contentUri;
                // For "image:1234" the first part picks the MediaStore table and the second part
                // becomes the _ID selection argument.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                        new String[]{split.length > 1 ? split[1] : ""});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider has no DATA column, so the method
                // returns null instead of attempting a read that would fail.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (IllegalArgumentException | SecurityException e) {
            return null;
        }
        return null;
    }
}
