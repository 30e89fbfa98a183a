/*
 * Builds SettingPresenter instances for Dagger. Each get() call creates a new presenter from the
 * provider's current DataManager and runs member injection on it before returning it. create is a
 * static shortcut to the constructor.
 */
package com.lormenix.finlandia.ui.setting;

import com.lormenix.finlandia.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
    private final MembersInjector<SettingPresenter> settingPresenterMembersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public SettingPresenter_Factory(
            MembersInjector<SettingPresenter> settingPresenterMembersInjector,
            Provider<DataManager> dataManagerProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise null arguments are
        // stored as they are.
        assert settingPresenterMembersInjector != null;
        this.settingPresenterMembersInjector = settingPresenterMembersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public SettingPresenter get() {
        return MembersInjectors.injectMembers(
                settingPresenterMembersInjector,
                new SettingPresenter(dataManagerProvider.get()));
    }

    public static Factory<SettingPresenter> create(
            MembersInjector<SettingPresenter> settingPresenterMembersInjector,
            Provider<DataManager> dataManagerProvider) {
        return new SettingPresenter_Factory(settingPresenterMembersInjector, dataManagerProvider);
    }
}
