/*
 * Checks a candidate API key by passing it to TestApiKeyRepository.checkApiKey, together with the
 * first of the provider's current locations cast to Country, and returns the repository's Single
 * unchanged. execute is the untyped ItemFlowMapper entry point and casts its argument to String
 * before delegating.
 */
package apikey.test;

import app.criteria.Country;

import app.mapping2.ItemFlowMapper;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import locations.LocationProvider;

import testkeys.TestApiKeyRepository;

import io.reactivex.rxjava3.core.Single;

public final class TestApiKeyUseCase extends ItemFlowMapper {
  private final TestApiKeyRepository testApiKeyRepository;

  private final LocationProvider locationProvider;

  public TestApiKeyUseCase(TestApiKeyRepository testApiKeyRepository, LocationProvider locationProvider) {
    super();
    Intrinsics.checkNotNullParameter(testApiKeyRepository, "testApiKeyRepository");
    Intrinsics.checkNotNullParameter(locationProvider, "locationProvider");
    this.testApiKeyRepository = testApiKeyRepository;
    this.locationProvider = locationProvider;
  }

  @Override
  public Single execute(Object o) {
    return fetchTestKey((String) o);
  }

  // Checks the key against the first of the current locations
  public Single fetchTestKey(String input) {
    Intrinsics.checkNotNullParameter(input, "input");
    TestApiKeyRepository repository = testApiKeyRepository;
    List list = locationProvider.getCurrentLocations();
    Intrinsics.checkNotNullExpressionValue(list, "getCurrentLocations(...)");
    // CollectionsKt.first throws NoSuchElementException on an empty list, so at least one current
    // location must exist when this runs.
    Object country = CollectionsKt.first(list);
    Intrinsics.checkNotNullExpressionValue(country, "first(...)");
    return repository.checkApiKey(input, (Country) country);
  }
}
