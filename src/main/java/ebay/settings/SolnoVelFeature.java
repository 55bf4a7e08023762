/*
 * Settings entry for eBay API keys, exposed as a ShareHandler that opens the eBay API settings
 * screen. The entry is always listed. It is enabled only when at least one API key exists and a
 * working key is found. Both checks block the calling thread on their use cases.
 */
package ebay.settings;

import android.content.Context;
import android.content.Intent;

import com.dramevik.dealstracker.pluginebayapi.presentation.settings.EbayAPISettingsActivity;

import app.workingkey.WorkingApiKeyUseCase;

import app.apikey.ApiKeyHasKeysUseCase;

import kotlin.Unit;

import share.ShareHandler;

public final class SolnoVelFeature implements ShareHandler {

    private final WorkingApiKeyUseCase workingApiKeyUseCase;
    private final ApiKeyHasKeysUseCase hasAnyEbayApiKeyUseCase;

    public SolnoVelFeature(
        WorkingApiKeyUseCase workingApiKeyUseCase,
        ApiKeyHasKeysUseCase hasAnyEbayApiKeyUseCase
    ) {
        this.workingApiKeyUseCase = workingApiKeyUseCase;
        this.hasAnyEbayApiKeyUseCase = hasAnyEbayApiKeyUseCase;
    }

    private boolean hasAnyEbayApiKey() {
        return (Boolean) hasAnyEbayApiKeyUseCase.hasApiKeys(Unit.INSTANCE).blockingGet();
    }

    private boolean hasWorkingApiKey() {
        return (Boolean) workingApiKeyUseCase.execute(Unit.INSTANCE).blockingGet();
    }

    @Override
    public boolean isAvailable() {
        // Always true, so only isEnabled decides whether the entry can be used.
        return true;
    }

    @Override
    public boolean isEnabled() {
        // The && short-circuits, so the working-key check is skipped when no key exists.
        return hasAnyEbayApiKey() && hasWorkingApiKey();
    }

    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, EbayAPISettingsActivity.class);
    }
}
