/*
 * Dagger members injector that fills SettingActivity's settingPresenter field from a Provider.
 * injectMembers rejects a null activity, while the static helper does not check for null.
 */
package com.lormenix.finlandia.ui.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<SettingPresenter> settingPresenterProvider;

  public SettingActivity_MembersInjector(Provider<SettingPresenter> settingPresenterProvider) {
    // Java assertions run only when enabled, so a null provider may otherwise pass here and fail
    // later in get().
    assert settingPresenterProvider != null;
    this.settingPresenterProvider = settingPresenterProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<SettingPresenter> settingPresenterProvider) {
    return new SettingActivity_MembersInjector(settingPresenterProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection; whether that yields a shared or new presenter depends on
    // the provider's binding.
    instance.settingPresenter = settingPresenterProvider.get();
  }

  public static void injectSettingPresenter(
      SettingActivity instance, Provider<SettingPresenter> settingPresenterProvider) {
    instance.settingPresenter = settingPresenterProvider.get();
  }
}
