package com.lormenix.finlandia.data.model.purchase;

/**
 * The API's answer to a completed purchase: the result is the page to open after it.
 */
public class PurchaseResponse {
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
