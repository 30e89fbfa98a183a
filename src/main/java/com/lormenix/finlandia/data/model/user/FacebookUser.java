/*
 * A mutable holder for an external sign-in account. It keeps the account's type, token, nickname,
 * e-mail and picture address, each with a plain getter and setter, so a serializer or a caller can
 * fill it one field at a time.
 */
package com.lormenix.finlandia.data.model.user;

/**
 * The Facebook account handed to a page's facebookAccountCallBack.
 */
public class FacebookUser {
    private String type;
    private String token;
    private String nickName;
    private String email;
    private String thumbnail;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
