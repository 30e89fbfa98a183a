// Stand-in for the Facebook SDK's AccessToken: the real SDK isn't served whole.
// Besides the token it holds the signed-in account, which the stand-in GraphRequest answers from.
package com.facebook;

public class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    final String userId;
    final String name;
    final String email;
    final String picture;

    AccessToken(String token, String userId, String name, String email, String picture) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.picture = picture;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Held only in memory; the SDK persists it.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }
}
