/*
 * Checks whether an API key works by sending one fixed search request through the injected client
 * and turning the outcome into a ValidationResult. Any successful response becomes OK. A
 * FindingApiException with error id "10001" or "11002" becomes LIMIT_EXCEEDED or WRONG. Every
 * other failure reaches the subscriber as the original error. The client, set once in the
 * constructor, is the only state.
 */
package alneren;

import io.reactivex.rxjava3.functions.Function;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.FindingApiRequest;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.PaginationInput;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error.FindingApiError;

import app.telrivik.FindingApiException;

import ebay.finding.FindingApiClient;

import app.criteria.Country;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import testkeys.TestApiKeyRepository;

import validation.ValidationResult;

public final class AlneRenRepository implements TestApiKeyRepository {

   private final FindingApiClient dataSource;

   public AlneRenRepository(FindingApiClient dataSource) {
      super();
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }

   /**
    * Builds the same request on every check: a PaginationInput of (1, 1), the literal "AAA" and
    * 494, and null for every other argument.
    */
   private final FindingApiRequest buildRequest() {
      return new FindingApiRequest(
            "AAA",
            null,
            null,
            null,
            new PaginationInput(1, 1),
            null,
            null, null, null, 494, null);
   }

   /**
    * Static bridge that lets the anonymous error handler in checkApiKey reach the private
    * toStatus; it returns null when the error is not recognised.
    */
   public static final ValidationResult mapError(AlneRenRepository repository, Throwable throwable) {
      return repository.toStatus(throwable);
   }

   /**
    * Yields the error id only when the throwable is a FindingApiException whose getError() is
    * non-null; any other throwable, including null, gives null.
    */
   private final String extractErrorCode(Throwable throwable) {
      FindingApiException findingApiException;
      FindingApiError error;
      String code = null;
      if ((throwable instanceof FindingApiException) == true) {
         findingApiException = (FindingApiException) throwable;
      } else {
         findingApiException = null;
      }
      if (findingApiException != null && (error = findingApiException.getError()) != null) {
         code = error.getErrorId();
      }
      return code;
   }

   /**
    * areEqual compares null safely, so an unknown or missing id falls through to null. For
    * example, "11002" gives WRONG, while "10002" or a plain network exception gives null.
    */
   private final ValidationResult toStatus(Throwable error) {
      String errorCode = this.extractErrorCode(error);
      return Intrinsics.areEqual(errorCode, "10001") ? ValidationResult.LIMIT_EXCEEDED :
            Intrinsics.areEqual(errorCode, "11002") ? ValidationResult.WRONG : null;
   }

   @Override // search.SearchRepository
   public Single checkApiKey(String key, Country locationType) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(locationType, "locationType");
      // Recognised error codes are turned into successful emissions, so callers receive
      // LIMIT_EXCEEDED or WRONG as values rather than as errors.
      Single single = this.dataSource.searchItems(this.buildRequest(), key, locationType).map(SuccessMapper.INSTANCE).onErrorResumeNext(new Function<Throwable, SingleSource>() {
         @Override
         public final SingleSource apply(Throwable throwable) {
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            ValidationResult mapStatus = AlneRenRepository.mapError(AlneRenRepository.this, throwable);
            if (mapStatus != null) {
               return Single.just(mapStatus);
            }
            // An unrecognised failure is re-emitted unchanged, so callers still see the client's
            // own exception.
            Single single = Single.error(throwable);
            Intrinsics.checkNotNullExpressionValue(single, "error(...)");
            return single;
         }
      });
      Intrinsics.checkNotNullExpressionValue(single, "onErrorResumeNext(...)");
      return single;
   }
}
