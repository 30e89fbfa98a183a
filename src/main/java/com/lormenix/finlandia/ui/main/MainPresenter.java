/*
 * Coordinates the main screen. It loads the menu, records the signed-in user's id, reports
 * completed purchases to the backend, and reacts to events on the app-wide RxEventBus. Every
 * subscription, including the bus subscription opened in the constructor, lives in one
 * CompositeDisposable. detachView clears it, and nothing here re-creates the bus subscription
 * afterwards. Login and logout events feed back into saveLoginKey and signOut, and both of those
 * reload the menu.
 */
package com.lormenix.finlandia.ui.main;

import com.lormenix.finlandia.data.BusEvent;
import com.lormenix.finlandia.data.DataManager;
import com.lormenix.finlandia.data.model.menu.MenuResponse;
import com.lormenix.finlandia.data.model.purchase.PurchaseInfo;
import com.lormenix.finlandia.data.model.purchase.PurchaseResponse;
import com.lormenix.finlandia.ui.base.BasePresenter;
import com.lormenix.finlandia.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class MainPresenter extends BasePresenter<MainMvpView> {

    private final DataManager dataManager;
    private final CompositeDisposable compositeDisposable;

    /**
     * -100 stands for no user id; loadMenu stores the signed-in user's id here and signOut sets it
     * back to this. purchaseComplete sends it as is.
     */
    private int userId = -100;
    private boolean purchased = false;

    @Inject
    public MainPresenter(DataManager dataManager){
        this.dataManager = dataManager;
        this.compositeDisposable =  new CompositeDisposable();
        setEvent();
    }

    @Override
    public void detachView() {
        // Clearing before the view detaches stops pending network callbacks from calling into a
        // view that is going away.
        compositeDisposable.clear();
        super.detachView();
    }

    /**
     * Shows loading while the request runs. It hides loading on onError or onComplete. A non-200
     * code reports networkError but waits for onComplete to hide loading.
     */
    public void loadMenu(){
        getMvpView().showLoading(true);
        // The request runs on the io scheduler and its callbacks run on the main thread. The
        // position of subscribeOn in the chain does not change this.
        compositeDisposable.add(dataManager.getMenu()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<MenuResponse>() {
                    @Override
                    public void onNext(@NonNull MenuResponse response) {
                        if(response.getCode() == 200){
                            getMvpView().showMenu(response.getResult());
                            // The id is stored only when both nested user levels are present. If
                            // either is missing, userId keeps its previous value, for example -100
                            // right after signOut.
                            if(response.getResult().getUser() != null){
                                if(response.getResult().getUser().getUser() != null){
                                    int id = response.getResult().getUser().getUser().getId();
                                    userId = id;
                                    dataManager.getPreferencesHelper().putUserId(id);
                                }
                            }
                        } else{
                            getMvpView().networkError(response.getMessage());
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
                    }
                }));
    }

    /**
     * Stores the key first, then reloads the menu so the screen refreshes after login.
     */
    public void saveLoginKey(String loginKey){
        dataManager.getPreferencesHelper().putLoginKey(loginKey);
        loadMenu();
    }

    /**
     * Fills in the OS type and the current userId before posting, so a purchase made before
     * loadMenu has found a user sends -100.
     */
    public void purchaseComplete(PurchaseInfo purchaseInfo){
        purchaseInfo.setOsType();
        purchaseInfo.setUserId(userId);

        getMvpView().showLoading(true);
        compositeDisposable.add(dataManager.purchaseComplete(purchaseInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((PurchaseResponse response) -> {
                    // Loading is hidden on every outcome. A 200 response passes its result to
                    // purchaseSuccess as the redirect url.
                    getMvpView().showLoading(false);

                    if(response.getCode() == 200){
                        getMvpView().purchaseSuccess(response.getResult());
                    } else {
                        getMvpView().networkError(response.getMessage());
                    }

                }, throwable -> {
                    getMvpView().networkError(throwable.getMessage());
                     getMvpView().showLoading(false);
                }));
    }

    /**
     * Clears stored preferences and resets userId, then starts an asynchronous menu reload. logout
     * therefore runs before the new menu arrives.
     */
    public void signOut(){
        dataManager.getPreferencesHelper().clear();
        userId = -100;
        loadMenu();
        getMvpView().logout();
    }

    /**
     * Each event is tested against all five types independently. A LoginAction first saves the
     * key, which triggers a menu reload, then passes the same key to the view's loginAction.
     */
    private void setEvent(){
        compositeDisposable.add(RxEventBus.getInstance().getEvents()
                .subscribe(event -> {

                    if (event instanceof BusEvent.UserLogout) {
                        signOut();
                    }
                    if (event instanceof BusEvent.ClearCookie) {
                        getMvpView().setCookie((((BusEvent.ClearCookie) event).getAuthKey()));
                    }
                    if (event instanceof BusEvent.LeaveAction) {
                        getMvpView().userLeave();
                    }
                    if (event instanceof BusEvent.PurchaseComplete) {
                        getMvpView().purchaseSuccess(((BusEvent.PurchaseComplete) event).getRedirectUrl());
                    }
                    if (event instanceof BusEvent.LoginAction) {
                        saveLoginKey(((BusEvent.LoginAction) event).getAuthKey());
                        getMvpView().loginAction(((BusEvent.LoginAction) event).getAuthKey());
                    }
                }));
    }
}
