/*
 * Declares an optional hook for filling a TextView with privacy text; the default body does
 * nothing.
 */
package com.elrivia.oxygen.ui.account;

import android.widget.TextView;

public interface PrivacyPresenter {

    default void setPrivacy(String content, String user, String privacy, TextView textView) {
    }
}
