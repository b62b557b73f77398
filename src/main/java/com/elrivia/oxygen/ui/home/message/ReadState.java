/*
 * Int constants for a message's read flag, as passed to setFlage.
 */
package com.elrivia.oxygen.ui.home.message;

/**
 *  信息读取状态
 */
public @interface ReadState {
    int HAVE_READ = 0;
    /**
     * Note that unread is 1 and read is 0.
     */
    int UNREAD = 1;
}
