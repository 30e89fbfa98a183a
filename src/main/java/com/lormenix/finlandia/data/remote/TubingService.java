/*
 * Declares the API calls for Retrofit, which turns each method into an HTTP request against the
 * base URL from Constants; Gson maps the bodies and RxJava 2 wraps the results. Every call sends
 * the login key as a header. The paths are relative, so they resolve under the API root and its
 * trailing slash, for example the root followed by menu/type.
 */
package com.lormenix.finlandia.data.remote;

import com.lormenix.finlandia.data.model.menu.MenuResponse;
import com.lormenix.finlandia.data.model.purchase.PurchaseInfo;
import com.lormenix.finlandia.data.model.purchase.PurchaseResponse;
import com.lormenix.finlandia.data.model.user.ImageUploadResponse;
import com.lormenix.finlandia.data.model.user.User;
import com.lormenix.finlandia.data.model.user.UserUpdateResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The site's API. Every call carries the login key in the {@link #LOGIN_KEY} header.
 */
public interface TubingService {

    /**
     * This header name is shared by every call, so changing it changes what all requests send.
     */
    String LOGIN_KEY = "loginKey";

    @GET("menu")
    Observable<MenuResponse> getMenu(@Header(LOGIN_KEY) String loginKey);

    @GET("menu/type")
    Observable<Map<String, String>> getMenuTypeMap(@Header(LOGIN_KEY) String loginKey);

    @POST("user/update")
    Observable<UserUpdateResponse> userUpdate(@Header(LOGIN_KEY) String loginKey, @Body User user);

    @Multipart
    @POST("user/image")
    Observable<ImageUploadResponse> imageUpload(@Header(LOGIN_KEY) String loginKey, @Part MultipartBody.Part image);

    @POST("user/leave")
    Completable leave(@Header(LOGIN_KEY) String loginKey);

    @POST("user/push")
    Completable setPush(@Header(LOGIN_KEY) String loginKey, @Query("push") boolean push);

    @POST("user/password")
    Observable<UserUpdateResponse> changePwd(@Header(LOGIN_KEY) String loginKey, @Body User user);

    @POST("inapp/complete")
    Observable<PurchaseResponse> purchaseComplete(@Header(LOGIN_KEY) String loginKey, @Body PurchaseInfo purchaseInfo);
}
