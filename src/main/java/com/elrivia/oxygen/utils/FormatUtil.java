/*
 * Checks phone and MAC formats and masks a phone number for display.
 */
package com.elrivia.oxygen.utils;

import android.text.TextUtils;

public class FormatUtil {
    public static boolean isMobileNO(String phone) {
        // The whole string must be 11 digits: a 1, then 3 to 9, then nine more.
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }

    public static String hideMiddlePhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters, so 13812345678 becomes 138****5678; null
        // or shorter than 7 comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean isMacAddress(String mac) {
        return mac != null && mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    }
}
