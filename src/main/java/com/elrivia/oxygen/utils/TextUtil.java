/*
 * Shrinks the last character of a string to 60% of the surrounding text size.
 */
package com.elrivia.oxygen.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

public class TextUtil {
    public static SpannableString changTVsize(String pointStr) {
        SpannableString sp = new SpannableString(pointStr);

        // An empty string gives start −1, so setSpan throws.
        sp.setSpan(new RelativeSizeSpan(0.6f), pointStr.length() - 1, pointStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
