package com.elvania.android.utils;

import com.elvania.android.bean.ScheduleBen;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Unpacks an H5 page bundle ("YJHtml.zip" copied from the raw resources, holding zip/index.html)
 * next to itself, then posts ScheduleBen(7): the web and share screens load
 * file://.../zip/index.html when they receive it.
 */
public class ZIPWebClass {

    /**
     * @param zipName name of the one archive to unpack, or null for every "*.zip" in zipDir
     * @throws IOException when no archive is found or unpacking fails; then nothing is posted
     */
    public static void unZipDir_File(String zipDir, String destDir, String zipName) throws IOException {
        ZIPClass.unZipAll(zipDir, destDir, zipName);
        EventBus.getDefault().post(new ScheduleBen(7));
    }
}
