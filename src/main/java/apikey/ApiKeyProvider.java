package apikey;

import io.reactivex.rxjava3.core.Single;

/**
 * Supplies the API key wrapped in an Single rather than as a plain value.
 */
public interface ApiKeyProvider {
  Single getApiKey();
}
