/*
 * Maps every successful search response to ValidationResult.OK without looking at its contents;
 * the shared INSTANCE serves as the success step of the key check.
 */
package alneren;

import io.reactivex.rxjava3.functions.Function;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiResponse;

import kotlin.jvm.internal.Intrinsics;

import validation.ValidationResult;

final class SuccessMapper implements Function<FindingApiResponse, ValidationResult> {
   public static final SuccessMapper INSTANCE = new SuccessMapper();

   @Override
   public final ValidationResult apply(FindingApiResponse it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return ValidationResult.OK;
   }
}
