/*
 * Shows toasts through one shared static Toast and cancels the previous one before making the
 * next, so rapid calls replace each other instead of queuing. Overloads take either text or a
 * string resource id, with a short, long or caller-given duration. The isShow flag switches off
 * every method. Any exception while showing is caught and ignored, so a failure just shows
 * nothing.
 */
package com.elrivia.oxygen.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Holds the most recent toast so the next show can cancel it. It is null only before the first
     * show.
     */
    private static Toast toast = null;
    /**
     * Public and mutable. While false, every show method returns without doing anything.
     */
    public static boolean isShow = true;

    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, CharSequence message) {
        if (isShow) {
            try {
                cancelToast();
                // The toast is created with empty text and then given the message through setText.
                toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                toast.setText(message);
                toast.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, int message) {
        if (isShow) {
            try {
                cancelToast();
                toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                toast.setText(context.getString(message));
                toast.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(Context context, CharSequence message) {
        if (isShow) {
            try {
                cancelToast();
                toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                toast.setText(message);
                toast.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(Context context, int message) {
        if (isShow) {
            try {
                cancelToast();
                toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                toast.setText(context.getString(message));
                toast.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * toast取消
     */
    private static void cancelToast() {
        if (null != toast) {
            toast.cancel();
        }
    }

    /**
     * 自定义显示Toast时间
     */
    public static void show(Context context, CharSequence message, int duration) {
        // duration goes straight to makeText, normally Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        if (isShow) {
            try {
                cancelToast();
                toast = Toast.makeText(context, "", duration);
                toast.setText(message);
                toast.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 自定义显示Toast时间
     */
    public static void show(Context context, int message, int duration) {
        if (isShow) {
            try {
                cancelToast();
                toast = Toast.makeText(context, "", duration);
                // An invalid resource id makes getString throw. The exception is swallowed, and
                // since the earlier toast was already cancelled, nothing is left on screen.
                toast.setText(context.getString(message));
                toast.show();
            } catch (Exception e) {
            }
        }
    }
}
