// Stand-in for Tencent MMKV (its artifact holds only native code): a key-value store kept in the
// app context's SharedPreferences file "mmkv.default", so tests read what the app stored.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context sContext;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        return sContext.getFilesDir().getAbsolutePath();
    }

    /**
     * Before initialize this throws NullPointerException, where MMKV throws IllegalStateException.
     */
    public static MMKV defaultMMKV() {
        return new MMKV(sContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public MMKV putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
        return this;
    }

    public MMKV remove(String key) {
        prefs.edit().remove(key).commit();
        return this;
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }

    // SharedPreferences keeps no separate cache to drop: the file is the store.
    public void clearMemoryCache() {
    }
}
