package com.lormenix.finlandia.data.model;

/**
 * The API's answer: a code (200 on success), a message and the result.
 */
public class BaseResponse<T> {
    /**
     * Filled by Gson; on a code other than 200, message carries the reason.
     */
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
