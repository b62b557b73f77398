/*
 * Stores the chosen language as a language tag in the default MMKV store and applies it in two
 * ways. updateLocale saves it and changes the process default and the activity's resources at
 * once, while attachLocale wraps a context so screens created later start in it. getLocale reads
 * the tag back; getCurrentLocale falls back to the first locale of the resources when none is
 * saved, and needUpdateLocale compares a candidate with that.
 */
package com.elrivia.oxygen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Locale;

/**
 * The language the user chose in the app, kept apart from the system's.
 */
public class LanguageUtil {
    private static final String KEY_LANGUAGE = "sky_show.key_language";

    /**
     * The saved choice, or null when the user never chose one.
     */
    public static Locale getLocale(Context context) {
        // A missing or empty tag means no choice has been saved.
        String tag = MMKV.defaultMMKV().getString(KEY_LANGUAGE, "");
        return TextUtils.isEmpty(tag) ? null : Locale.forLanguageTag(tag);
    }

    public static Locale getCurrentLocale(Context context) {
        Locale locale = getLocale(context);
        return locale != null ? locale : context.getResources().getConfiguration().getLocales().get(0);
    }

    public static boolean needUpdateLocale(Context context, Locale locale) {
        // null never needs an update; a saved de against a candidate de gives false.
        return locale != null && !locale.equals(getCurrentLocale(context));
    }

    public static void updateLocale(Activity activity, Locale locale) {
        MMKV.defaultMMKV().putString(KEY_LANGUAGE, locale.toLanguageTag());
        Locale.setDefault(locale);
        Configuration config = activity.getResources().getConfiguration();
        config.setLocales(new LocaleList(locale));
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    /**
     * Wraps a screen's base context in the saved language.
     */
    public static Context attachLocale(Context context) {
        Locale locale = getLocale(context);
        if (locale == null) return context;
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocales(new LocaleList(locale));
        // Returns a new context; the original configuration is copied, not changed.
        return context.createConfigurationContext(config);
    }
}
