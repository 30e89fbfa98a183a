/*
 * Builds the site's page addresses from one base address and gives the API root, which a system
 * property named api.url can replace.
 */
package com.lormenix.finlandia;

import android.net.Uri;

/**
 * The site's pages and its API. The system property api.url points the API elsewhere.
 */
public class Constants {

    public static final String BASE_URL = "http://www.videostudy.example";

    private Constants() {
    }

    public static String getApiUrl() {
        return System.getProperty("api.url", BASE_URL + "/api/");
    }

    public static String getSearchUrl(String text) {
        // Uri.encode percent-escapes the text, so a keyword such as "a b&c" becomes "a%20b%26c"
        // and cannot break the query string.
        return BASE_URL + "/search?keyword=" + Uri.encode(text);
    }

    public static String getStoreUrl() {
        return BASE_URL + "/user/store";
    }

    public static String getLoginUrl() {
        return BASE_URL + "/user/login";
    }

    public static String getMyPage() {
        return BASE_URL + "/user/mypage";
    }
}
