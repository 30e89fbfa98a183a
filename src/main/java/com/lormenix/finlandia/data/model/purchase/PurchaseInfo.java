/*
 * A request body that is only written to: the billing screen fills it through the setters, and
 * Gson turns the private fields into JSON for the completion call.
 */
package com.lormenix.finlandia.data.model.purchase;

/**
 * A store purchase as it is reported to the API.
 */
public class PurchaseInfo {
    private String productId;
    private String orderId;
    private String purchaseToken;
    private String osType;
    private int userId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /**
     * Takes no argument, because the OS type is fixed to ANDROID, the same value TubingApplication
     * sends in its headers.
     */
    public void setOsType() {
        this.osType = "ANDROID";
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
