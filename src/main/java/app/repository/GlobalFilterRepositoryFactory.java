/*
 * Settings store that hands out a shared-preferences-backed query under a fixed name for the
 * global filter. Each call builds a new query object over the held context.
 */
package app.repository;

import android.content.Context;

import settings.SettingsQuery;
import settings.SettingsStore;
import settings.SharedPreferencesSettingsQuery;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalFilterRepositoryFactory implements SettingsStore {
    private final Context context;

    public GlobalFilterRepositoryFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public SettingsQuery getSettingsQuery() {
        Context context = this.context;
        // The fixed name is passed straight to the query together with the context.
        return new SharedPreferencesSettingsQuery(context, "SharedPreferencesGlobalFilter");
    }
}
