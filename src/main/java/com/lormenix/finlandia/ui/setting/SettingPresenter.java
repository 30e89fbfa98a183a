/*
 * Drives the settings screen: each public method runs one DataManager call on the io scheduler and
 * passes the result or the error message to the view on the Android main thread, with a loading
 * indicator around most calls. Every subscription goes into one CompositeDisposable, and
 * detachView clears it, so results from calls still running are dropped once the view leaves. Both
 * loading the user's data and refreshing after a profile update read user info and language keys
 * from a menu response, then chain into loading the menu type map. A successful profile update
 * also stores the returned key as the login key and posts a cookie-clear event on the shared event
 * bus.
 */
package com.lormenix.finlandia.ui.setting;

import com.lormenix.finlandia.data.BusEvent;
import com.lormenix.finlandia.data.DataManager;
import com.lormenix.finlandia.data.model.menu.MenuResponse;
import com.lormenix.finlandia.data.model.user.ImageUploadResponse;
import com.lormenix.finlandia.data.model.user.User;
import com.lormenix.finlandia.data.model.user.UserUpdateResponse;
import com.lormenix.finlandia.ui.base.BasePresenter;
import com.lormenix.finlandia.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import timber.log.Timber;

public class SettingPresenter extends BasePresenter<SettingMvpView> {
    private final DataManager dataManager;
    /**
     * clear disposes the held subscriptions but leaves the container usable, so new calls can be
     * added after the view attaches again.
     */
    private final CompositeDisposable compositeDisposable;

    @Inject
    public SettingPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
        compositeDisposable = new CompositeDisposable();
    }
    /**
     * Subscriptions are cleared before the base class detaches the view, so pending results are
     * not delivered to a view that is gone.
     */
    @Override public void detachView() {
        compositeDisposable.clear();
        super.detachView();
    }

    /**
     * Uses the key returned by a profile update to fetch the settings menu. It shows no loading
     * indicator of its own. Only a normal completion goes on to load the menu type map, so an
     * error ends the chain.
     */
    private void refreshUser(String authKey){
        compositeDisposable.add(dataManager.getSettingMenu(authKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MenuResponse>() {
                    @Override
                    public void onNext(@NonNull MenuResponse response) {
                        // Any code other than 200 goes to the view as an error message; a 200
                        // without a user leaves the user info as it is, as in loadUserData.
                        if(response.getCode() == 200) {
                            if(response.getResult().getUser() != null) {
                                getMvpView().showUserInfo(response.getResult().getUser().getUser());
                            }
                            if(response.getResult().getEtc()!=null){
                                Map<String,String> langs = response.getResult().getEtc().getLanguages();
                                // Only the keys of the languages map reach the view, in the map's
                                // iteration order. A map {"en":"English","fi":"Suomi"} yields the
                                // list ["en","fi"], and the values are dropped.
                                List<String> keys = new ArrayList<>();
                                for (Map.Entry<String, String> entry : langs.entrySet() ) {
                                    keys.add(entry.getKey());
                                }
                                getMvpView().showLanguagePref(keys);
                            }
                        }else{
                            getMvpView().networkError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        getMvpView().networkError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        loadMenuTypeMap();
                    }
                }));
    }

    /**
     * Hands the fetched map to the view unchanged. Besides being public, it runs after
     * loadUserData and refreshUser complete, and it shows no loading indicator.
     */
    public void loadMenuTypeMap(){
        compositeDisposable.add(dataManager.getMenuTypeMap()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Map<String,String>>() {
                    @Override
                    public void onNext(@NonNull Map<String,String> result) {
                        getMvpView().setMenuMap(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        getMvpView().networkError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
    /**
     * The indicator turned on here is turned off only in onError or onComplete, so it stays on
     * until the stream ends, not just until the first value.
     */
    public void loadUserData(){
        getMvpView().showLoading(true);

        compositeDisposable.add(dataManager.getMenu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MenuResponse>() {

                    @Override
                    public void onNext(@NonNull MenuResponse response) {
                        // A non-200 code and a 200 without a user both show nothing here. The
                        // language list is shown only when a user is present too.
                        if(response.getCode() == 200 && response.getResult().getUser() != null){

                            getMvpView().showUserInfo(response.getResult().getUser().getUser());
                            if(response.getResult().getEtc()!=null){
                                Map<String,String> langs = response.getResult().getEtc().getLanguages();
                                List<String> keys = new ArrayList<>();
                                for (Map.Entry<String, String> entry : langs.entrySet() ) {
                                    keys.add(entry.getKey());
                                }
                                getMvpView().showLanguagePref(keys);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().showLoading(false);
                        getMvpView().networkError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        getMvpView().showLoading(false);
                        loadMenuTypeMap();
                    }
                }));
    }
    /**
     * On a 200, the response result serves as the key for refreshUser, the stored login key and
     * the ClearCookie event, in that order.
     */
    public void userUpdate(User userBody){
        getMvpView().showLoading(true);
        compositeDisposable.add(dataManager.userUpdate(userBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UserUpdateResponse>() {
                    @Override
                    public void onNext(@NonNull UserUpdateResponse response) {
                        if(response.getCode() == 200) {
                            // refreshUser only subscribes here. Its result arrives later through
                            // the main-thread scheduler, after userUpdateSuccess below has already
                            // run.
                            refreshUser(response.getResult());
                            dataManager.getPreferencesHelper().putLoginKey(response.getResult());
                            RxEventBus.getInstance().post(new BusEvent.ClearCookie(response.getResult()));
                            getMvpView().userUpdateSuccess();
                        }else{
                            getMvpView().networkError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        getMvpView().showLoading(false);
                        getMvpView().networkError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext even for a non-200 response, so the indicator
                        // is turned off on that path too.
                        getMvpView().showLoading(false);
                    }
                }));
    }
    /**
     * The loading indicator is turned off first in both the success and the error handler. On a
     * 200, the upload result string goes to imageUpLoadSuccess.
     */
    public void imageUpload(MultipartBody.Part imageFile){
        getMvpView().showLoading(true);
        compositeDisposable.add(dataManager.imageUpload(imageFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ImageUploadResponse response) -> {
                    getMvpView().showLoading(false);
                    if(response.getCode() == 200) {
                        Timber.e("image upload success : "+response.getResult());
                        getMvpView().imageUpLoadSuccess(response.getResult());
                    }else {
                        getMvpView().networkError(response.getMessage());
                    }
                }, throwable -> {
                    getMvpView().showLoading(false);
                    getMvpView().networkError(throwable.getMessage());
                }));
    }
    /**
     * The call yields no value. The view shows success before LeaveAction is posted on the bus.
     */
    public void leave(){
        getMvpView().showLoading(true);
        compositeDisposable.add(dataManager.leave()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    getMvpView().showLoading(false);
                    getMvpView().showLeaveSuccess();
                    RxEventBus.getInstance().post(new BusEvent.LeaveAction());
                }, throwable -> {
                    getMvpView().showLoading(false);
                    getMvpView().networkError(throwable.getMessage());
                }));
    }
    /**
     * showPush receives the requested value only after the call completes without error. On error,
     * the view gets the message and showPush is not called.
     */
    public void setPush(boolean isPush){
        getMvpView().showLoading(true);
        compositeDisposable.add(dataManager.setPush(isPush)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    getMvpView().showLoading(false);
                    getMvpView().showPush(isPush);
                }, throwable -> {
                    getMvpView().showLoading(false);
                    getMvpView().networkError(throwable.getMessage());
                }));
    }
    /**
     * Unlike userUpdate, this call shows no loading indicator. A 200 reports success; other codes
     * and errors both go to networkError.
     */
    public void changePwd(User userBody){
        compositeDisposable.add(dataManager.changePwd(userBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UserUpdateResponse>() {
                    @Override
                    public void onNext(@NonNull UserUpdateResponse response) {
                        if(response.getCode() == 200) {
                            getMvpView().passwordChangeSuccess();
                        }else{
                            getMvpView().networkError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        getMvpView().networkError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
