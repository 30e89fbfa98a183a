package com.lormenix.finlandia.ui.splash;

import android.app.Activity;
import android.os.Bundle;

import com.lormenix.finlandia.Constants;
import com.lormenix.finlandia.ui.main.MainActivity;

/**
 * The launcher: opens the main screen on the home page.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the site's home page, not the API. finish keeps Back from returning to this
        // screen.
        MainActivity.start(this, Constants.BASE_URL);
        finish();
    }
}
