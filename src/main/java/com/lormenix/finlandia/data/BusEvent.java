/*
 * Holds the message types that screens post on RxEventBus; each one is an immutable holder, some
 * with one string payload, and subscribers tell them apart by class.
 */
package com.lormenix.finlandia.data;

/**
 * Events posted on the RxEventBus between the screens.
 */
public class BusEvent {

    /**
     * The constructor is private, so the outer class serves only as a namespace.
     */
    private BusEvent() {
    }

    public static class LoginAction {
        private final String authKey;

        public LoginAction(String authKey) {
            this.authKey = authKey;
        }

        public String getAuthKey() {
            return authKey;
        }
    }

    public static class ClearCookie {
        private final String authKey;

        public ClearCookie(String authKey) {
            this.authKey = authKey;
        }

        public String getAuthKey() {
            return authKey;
        }
    }

    public static class UserLogout {
    }

    public static class LeaveAction {
    }

    public static class PurchaseComplete {
        /**
         * This is the page the API returned after a purchase was reported; BillingActivity posts
         * it so the main screens can open it.
         */
        private final String redirectUrl;

        public PurchaseComplete(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
