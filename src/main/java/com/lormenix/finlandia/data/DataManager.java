/*
 * Wraps TubingService for the screens. Each call except getSettingMenu reads the login key from
 * PreferencesHelper at the moment it is made and sends it as the request header. The RxJava stream
 * comes back unchanged, so threading and subscribing are left to the caller. Because the key is
 * read per call, a key stored after login or after an update is used by the next request without
 * rebuilding anything.
 */
package com.lormenix.finlandia.data;

import com.lormenix.finlandia.data.local.PreferencesHelper;
import com.lormenix.finlandia.data.model.menu.MenuResponse;
import com.lormenix.finlandia.data.model.purchase.PurchaseInfo;
import com.lormenix.finlandia.data.model.purchase.PurchaseResponse;
import com.lormenix.finlandia.data.model.user.ImageUploadResponse;
import com.lormenix.finlandia.data.model.user.User;
import com.lormenix.finlandia.data.model.user.UserUpdateResponse;
import com.lormenix.finlandia.data.remote.TubingService;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MultipartBody;

/**
 * The presenters' one door to the API; each request carries the stored login key.
 */
@Singleton
public class DataManager {

    private final TubingService tubingService;
    private final PreferencesHelper preferencesHelper;

    @Inject
    public DataManager(TubingService tubingService, PreferencesHelper preferencesHelper) {
        this.tubingService = tubingService;
        this.preferencesHelper = preferencesHelper;
    }

    public PreferencesHelper getPreferencesHelper() {
        return preferencesHelper;
    }

    /**
     * Returns the stored key, or an empty string when none has been saved.
     */
    private String loginKey() {
        return preferencesHelper.getLoginKey();
    }

    public Observable<MenuResponse> getMenu() {
        return tubingService.getMenu(loginKey());
    }

    public Observable<MenuResponse> getSettingMenu(String authKey) {
        // This is the one call that takes the key from its caller instead of from preferences, so
        // it can send a key other than the stored one.
        return tubingService.getMenu(authKey);
    }

    public Observable<Map<String, String>> getMenuTypeMap() {
        return tubingService.getMenuTypeMap(loginKey());
    }

    public Observable<UserUpdateResponse> userUpdate(User user) {
        return tubingService.userUpdate(loginKey(), user);
    }

    public Observable<ImageUploadResponse> imageUpload(MultipartBody.Part imageFile) {
        return tubingService.imageUpload(loginKey(), imageFile);
    }

    public Completable leave() {
        // A Completable only completes or fails and has no body, unlike the Observable calls,
        // whose responses carry a code.
        return tubingService.leave(loginKey());
    }

    public Completable setPush(boolean push) {
        return tubingService.setPush(loginKey(), push);
    }

    public Observable<UserUpdateResponse> changePwd(User user) {
        return tubingService.changePwd(loginKey(), user);
    }

    public Observable<PurchaseResponse> purchaseComplete(PurchaseInfo purchaseInfo) {
        return tubingService.purchaseComplete(loginKey(), purchaseInfo);
    }
}
