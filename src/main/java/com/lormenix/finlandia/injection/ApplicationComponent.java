/*
 * The singleton Dagger root, built from ApplicationModule; it creates activity subcomponents and
 * hands out the shared PreferencesHelper directly.
 */
package com.lormenix.finlandia.injection;

import com.lormenix.finlandia.data.local.PreferencesHelper;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    ActivityComponent activityComponent();

    PreferencesHelper preferencesHelper();
}
