package com.lormenix.finlandia.data.model.user;

/**
 * The API's answer to a picture upload: the result is the address the picture is served at.
 */
public class ImageUploadResponse {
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
