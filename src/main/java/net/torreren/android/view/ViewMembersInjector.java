/*
 * Dagger members injector that fills BrowserView's storageManager, analyticsTracker and
 * settingsStore fields from three providers. The constructor is private, so create is the way to
 * build one. injectMembers asks each provider for a value on every call, so whether instances are
 * shared is up to the providers.
 */
package net.torreren.android.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.torreren.android.analytics.AnalyticsTracker;
import net.torreren.android.preference.StorageManager;
import net.torreren.android.utils.SettingsStore;

public final class ViewMembersInjector implements MembersInjector<BrowserView> {
    private final Provider<StorageManager> storageManagerProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<SettingsStore> settingsStoreProvider;

    private ViewMembersInjector(Provider<StorageManager> storageManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<SettingsStore> settingsStoreProvider) {
        // These asserts only run when Java assertions are enabled; otherwise a null provider is
        // stored and fails later inside injectMembers.
        assert storageManagerProvider != null;
        this.storageManagerProvider = storageManagerProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert settingsStoreProvider != null;
        this.settingsStoreProvider = settingsStoreProvider;
    }

    public static MembersInjector<BrowserView> create(Provider<StorageManager> storageManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<SettingsStore> settingsStoreProvider) {
        return new ViewMembersInjector(storageManagerProvider, analyticsTrackerProvider, settingsStoreProvider);
    }

    @Override
    public final void injectMembers(BrowserView view) {
        // Rejects null up front with a clear message instead of failing on the first field write.
        if (view == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        view.storageManager = this.storageManagerProvider.get();
        view.analyticsTracker = this.analyticsTrackerProvider.get();
        view.settingsStore = this.settingsStoreProvider.get();
    }
}
