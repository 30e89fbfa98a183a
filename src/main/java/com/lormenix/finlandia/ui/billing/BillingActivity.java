/*
 * Starts a store purchase for the product id passed in its intent, and when it succeeds reports a
 * PurchaseInfo that includes the stored user id. A code of 200 posts a PurchaseComplete event
 * carrying the returned page and then closes the screen. A failed purchase, an error response or a
 * request error shows a toast and closes the screen. Destroying the activity disposes the pending
 * report.
 */
package com.lormenix.finlandia.ui.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.vending.billing.BillingService;
import com.lormenix.finlandia.data.BusEvent;
import com.lormenix.finlandia.data.DataManager;
import com.lormenix.finlandia.data.model.purchase.PurchaseInfo;
import com.lormenix.finlandia.ui.base.BaseActivity;
import com.lormenix.finlandia.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Buys a product from the store and reports the purchase to the API; the main screens load the
 * page the API answers.
 */
public class BillingActivity extends BaseActivity implements BillingService.Listener {

    private static final String PRODUCT_ID = "product_id";

    @Inject
    DataManager dataManager;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The product id travels as an intent extra, which onCreate reads back.
     */
    public static void start(Context context, String productId) {
        Intent starter = new Intent(context, BillingActivity.class);
        starter.putExtra(PRODUCT_ID, productId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the purchase starts, because onPurchased uses dataManager.
        activityComponent().inject(this);
        BillingService.purchase(this, getIntent().getStringExtra(PRODUCT_ID), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes the pending report, so its callback cannot run on a destroyed activity.
        compositeDisposable.clear();
    }

    @Override
    public void onPurchased(BillingService.Purchase purchase) {
        PurchaseInfo purchaseInfo = new PurchaseInfo();
        purchaseInfo.setProductId(purchase.getProductId());
        purchaseInfo.setOrderId(purchase.getOrderId());
        purchaseInfo.setPurchaseToken(purchase.getPurchaseToken());
        purchaseInfo.setOsType();
        // Sends -100 when no user id has been stored.
        purchaseInfo.setUserId(dataManager.getPreferencesHelper().getUserId());

        // The report runs on an IO thread, and its result comes back on the main thread, where the
        // toast and finish() must run.
        compositeDisposable.add(dataManager.purchaseComplete(purchaseInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On a 200 the result is the page to open; it reaches the main screens through
                    // the bus rather than being opened here.
                    if (response.getCode() == 200) {
                        RxEventBus.getInstance().post(new BusEvent.PurchaseComplete(response.getResult()));
                    } else {
                        onNotPurchased(response.getMessage());
                    }
                    // This runs only when a response arrives; on a request error, onNotPurchased
                    // in the error handler closes the screen instead.
                    finish();
                }, throwable -> onNotPurchased(throwable.getMessage())));
    }

    @Override
    public void onNotPurchased(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }
}
