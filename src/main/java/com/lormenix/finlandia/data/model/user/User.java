/*
 * Works in both directions. Gson reads the full account out of the menu response, and
 * SettingActivity builds new instances that set only the fields a request needs. The other fields
 * stay null, false or 0; by default Gson leaves out null fields but still writes false and 0.
 */
package com.lormenix.finlandia.data.model.user;

/**
 * The account as the API sends it; the same body carries a profile update and a password change.
 */
public class User {
    private int id;
    private String email;
    private String nickname;
    private String thumbnail;
    private String prefLang;
    private boolean push;
    /**
     * This nested object's days string stays empty rather than null when the JSON leaves it out.
     */
    private PurchaseExpireTime userPurchaseExpireTime;
    private String password;
    private String newPassword;

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPrefLang() {
        return prefLang;
    }

    public void setPrefLang(String prefLang) {
        this.prefLang = prefLang;
    }

    public boolean isPush() {
        return push;
    }

    public PurchaseExpireTime getUserPurchaseExpireTime() {
        return userPurchaseExpireTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
