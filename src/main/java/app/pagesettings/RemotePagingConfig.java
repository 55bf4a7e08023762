/*
 * Implements PagingConfig by combining two sources. The page size comes from an injected provider,
 * and the page count is a remote-config long whose key is supplied by a second provider. Both are
 * read again on every call, so remote changes take effect without rebuilding the object.
 */
package app.pagesettings;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class RemotePagingConfig implements PagingConfig {
    private final NumberOfPagesPrefProvider numberOfPagesPref;
    private final PageSizeProvider pageSizeProvider;
    private final RemotePreferenceManager remotePreferences;

    public RemotePagingConfig(
            RemotePreferenceManager remotePreferenceManager, NumberOfPagesPrefProvider numberOfPagesPrefProvider, PageSizeProvider pageSizeProvider) {
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        Intrinsics.checkNotNullParameter(numberOfPagesPrefProvider, "numberOfPagesPrefProvider");
        Intrinsics.checkNotNullParameter(pageSizeProvider, "pageSizeProvider");
        this.remotePreferences = remotePreferenceManager;
        this.numberOfPagesPref = numberOfPagesPrefProvider;
        this.pageSizeProvider = pageSizeProvider;
    }

    /**
     * Source of the page size, injected so it can vary apart from remote config.
     */
    public interface PageSizeProvider {
        public int getPageSize();
    }

    /**
     * Supplies which remote-config key holds the page count.
     */
    public interface NumberOfPagesPrefProvider {
        public RemoteConfigKey getPreference();
    }

    @Override
    public int getPageSize() {
        return pageSizeProvider.getPageSize();
    }

    @Override
    public int getNumberOfPages() {
        // The long is narrowed to int by the cast, so values beyond int range wrap. For example,
        // 4294967297 becomes 1.
        return (int) remotePreferences.getLong(numberOfPagesPref.getPreference());
    }
}
