/*
 * Carries a failed result's message and integer code as an IOException, so it can be thrown
 * wherever I/O errors are declared.
 */
package com.elrivia.oxygen.net;

import java.io.IOException;

public class DataResultException extends IOException {
    private final String msg;
    private final int code;

    public DataResultException(String msg, int code) {
        super(msg);
        this.msg = msg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
