/*
 * Supplies the settings query for the eBay API key store: each getSettingsQuery call builds a new
 * shared-preferences-backed query over the held context, always under the same fixed store name.
 */
package apikey2;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import settings.SettingsQuery;
import settings.SettingsStore;
import settings.SharedPreferencesSettingsQuery;

public final class EbayApiKeyRepositoryProvider implements SettingsStore {

    private final Context context;

    public EbayApiKeyRepositoryProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public SettingsQuery getSettingsQuery() {
        return new SharedPreferencesSettingsQuery(context, "SharedPreferencesEbayApiKeyRepository");
    }
}
