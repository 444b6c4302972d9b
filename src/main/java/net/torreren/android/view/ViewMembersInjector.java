package net.torreren.android.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.torreren.android.analytics.AnalyticsTracker;
import net.torreren.android.preference.StorageManager;
import net.torreren.android.utils.SettingsStore;

public final class ViewMembersInjector implements MembersInjector<BrowserView> {
    private final Provider<StorageManager> firstProvider;
    private final Provider<AnalyticsTracker> secondProvider;
    private final Provider<SettingsStore> thirdProvider;

    private ViewMembersInjector(Provider<StorageManager> firstProvider, Provider<AnalyticsTracker> secondProvider, Provider<SettingsStore> thirdProvider) {
        assert firstProvider != null;
        this.firstProvider = firstProvider;
        assert secondProvider != null;
        this.secondProvider = secondProvider;
        assert thirdProvider != null;
        this.thirdProvider = thirdProvider;
    }

    public static MembersInjector<BrowserView> create(Provider<StorageManager> firstProvider, Provider<AnalyticsTracker> secondProvider, Provider<SettingsStore> thirdProvider) {
        return new ViewMembersInjector(firstProvider, secondProvider, thirdProvider);
    }

    @Override
    public final void injectMembers(BrowserView view) {
        if (view == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        view.storageManager = this.firstProvider.get();
        view.analyticsTracker = this.secondProvider.get();
        view.settingsStore = this.thirdProvider.get();
    }
}
