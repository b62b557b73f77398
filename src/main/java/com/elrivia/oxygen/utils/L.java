/*
 * Thin wrappers over android.util.Log at debug, error and info levels; the one-argument forms log
 * under the shared tag oxygen, the two-argument forms under the caller's tag.
 */
package com.elrivia.oxygen.utils;

import android.util.Log;

public class L {
    private static final String TAG = "oxygen";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
