package com.lormenix.finlandia.data.model.user;

/**
 * The API's answer to a profile or password change: on a profile change the result is the new login key.
 */
public class UserUpdateResponse {
    private int code;
    private String message;
    private String result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
