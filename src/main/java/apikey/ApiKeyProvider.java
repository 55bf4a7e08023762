package apikey;

import app.rx.s_2;

/**
 * Supplies the API key wrapped in an s_2 rather than as a plain value.
 */
public interface ApiKeyProvider {
  s_2 getApiKey();
}
