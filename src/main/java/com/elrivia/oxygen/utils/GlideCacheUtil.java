/*
 * Reports the size of Glide's photo disk cache through one shared instance, summing file lengths
 * while walking the cache directory.
 */
package com.elrivia.oxygen.utils;

import android.content.Context;
import android.text.format.Formatter;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The size of Glide's disk cache, formatted for display.
     */
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        // A missing directory counts as 0 and is formatted like any other size.
        return Formatter.formatFileSize(context, dir == null ? 0 : size(dir));
    }

    private long size(File file) {
        if (file.isFile()) return file.length();
        long total = 0;
        File[] files = file.listFiles();
        // listFiles returns null for an unreadable or vanished directory, which then adds nothing.
        if (files != null) for (File f : files) total += size(f);
        return total;
    }
}
