package fallback;

import android.content.Context;
import android.content.Intent;

import share.ShareHandler;

/**
 * The website plugin's settings entry: it has no settings screen of its own, so the entry is
 * neither listed nor enabled (the settings screen hides its "API keys" preference).
 */
final class NoPluginSettings implements ShareHandler {

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public Intent createIntent(Context context) {
        throw new IllegalStateException("the website plugin has no settings screen");
    }
}
