package com.elrivia.oxygen.net.api;

/**
 * The server's envelope: code 0 ok, msg always present, data the payload.
 */
public class BaseResult<T> {
    /**
     * No setters, so these fields are only filled by reflective deserialization.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
