/*
 * Gives each activity an activity subcomponent from the application's graph, and every call
 * creates a new one.
 */
package com.lormenix.finlandia.ui.base;

import android.support.v7.app.AppCompatActivity;

import com.lormenix.finlandia.TubingApplication;
import com.lormenix.finlandia.injection.ActivityComponent;

public class BaseActivity extends AppCompatActivity {

    public ActivityComponent activityComponent() {
        return TubingApplication.get(this).getComponent().activityComponent();
    }
}
