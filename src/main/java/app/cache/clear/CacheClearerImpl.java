/*
 * Implements the cache clearing contract by starting the deal fetching service with its default
 * settings, using the context given at construction.
 */
package app.cache.clear;

import android.content.Context;

import app.fetching.DealFetchingServiceStarter;

import cache.CacheClearer;

public class CacheClearerImpl implements CacheClearer {
    @Override
    public void clear() {
        DealFetchingServiceStarter.startWithDefaults(this.context);
    }

    private final Context context;

    public CacheClearerImpl(Context context) {
        this.context = context;
    }

}
