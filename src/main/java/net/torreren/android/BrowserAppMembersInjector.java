package net.torreren.android;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.torreren.android.database.bookmark.BookmarkModel;
import net.torreren.android.preference.StorageManager;

/**
 * App injector.
 */
public final class BrowserAppMembersInjector implements MembersInjector<BrowserApp> {

    /**
     * Both providers are queried on every injectMembers call, not once at construction.
     */
    private final Provider<StorageManager> settingsProvider;
    private final Provider<BookmarkModel> serviceProvider;

    /**
     * Parametrised constructor.
     *
     * @param settingsProvider preference manager.
     * @param serviceProvider bookmark database provider.
     */
    private BrowserAppMembersInjector(Provider<StorageManager> settingsProvider,
            Provider<BookmarkModel> serviceProvider) {
        // Java assertions are usually disabled at runtime, so these null checks normally do
        // nothing.
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    /**
     * Creates members injector for given dependencies.
     *
     * @param settingsProvider storage manager.
     * @param serviceProvider bookmark database provider.
     * @return members injector instance.
     */
    public static MembersInjector<BrowserApp> create(Provider<StorageManager> settingsProvider,
            Provider<BookmarkModel> serviceProvider) {
        // The constructor is private, so this factory is the only way to get an injector.
        return new BrowserAppMembersInjector(settingsProvider, serviceProvider);
    }

    @Override
    public final void injectMembers(BrowserApp instance) {
        if (instance == null) {
            // Rejects null up front instead of failing on the first field write.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.preferenceManager = settingsProvider.get();
        instance.bookmarkModel = serviceProvider.get();
    }

}
