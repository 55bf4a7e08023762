package testkeys;

import app.criteria.Country;

import io.reactivex.rxjava3.core.Single;

import validation.ValidationResult;

/**
 * Checks one eBay API key by a search in one country: OK, WRONG or LIMIT_EXCEEDED.
 */
public interface TestApiKeyRepository {

    Single<ValidationResult> checkApiKey(String key, Country country);
}
