/*
 * Sets up the app when it starts: onCreate plants a debug log tree and builds the Dagger graph
 * once, and screens reach that graph through get(context) and getComponent(). The class also
 * builds the headers that pages are loaded with, using the stored login key.
 */
package com.lormenix.finlandia;

import android.app.Application;
import android.content.Context;

import com.lormenix.finlandia.injection.ApplicationComponent;
import com.lormenix.finlandia.injection.ApplicationModule;
import com.lormenix.finlandia.injection.DaggerApplicationComponent;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class TubingApplication extends Application {

    private ApplicationComponent applicationComponent;

    public static TubingApplication get(Context context) {
        // The cast holds only when the application context is an instance of this class; otherwise
        // it throws ClassCastException.
        return (TubingApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        // The component is created here, so getComponent and getQueryParams must not be used
        // before onCreate has run.
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
    }

    public ApplicationComponent getComponent() {
        return applicationComponent;
    }

    /**
     * The headers every page is loaded with: the stored login key and the OS type.
     */
    public Map<String, String> getQueryParams() {
        Map<String, String> params = new HashMap<>();
        // The key is read on every call, so a key saved after login is used by the next page load.
        params.put("loginKey", applicationComponent.preferencesHelper().getLoginKey());
        params.put("osType", "ANDROID");
        return params;
    }
}
