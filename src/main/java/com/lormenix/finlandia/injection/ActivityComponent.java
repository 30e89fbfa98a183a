/*
 * A Dagger subcomponent that fills the @Inject fields of the three activities; each activity must
 * call inject(this) before it uses those fields.
 */
package com.lormenix.finlandia.injection;

import com.lormenix.finlandia.ui.billing.BillingActivity;
import com.lormenix.finlandia.ui.main.MainActivity;
import com.lormenix.finlandia.ui.setting.SettingActivity;

import dagger.Subcomponent;

@Subcomponent
public interface ActivityComponent {

    void inject(MainActivity mainActivity);

    void inject(SettingActivity settingActivity);

    void inject(BillingActivity billingActivity);
}
