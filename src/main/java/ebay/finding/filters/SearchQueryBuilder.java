/*
 * Builds a search keyword string from terms to include and terms to exclude. Included terms are
 * joined by spaces. Each excluded term gets a leading minus and is quoted when it holds a space.
 * The excluded part starts with its own space, so it follows the included part. Example: [iphone,
 * case] and [broken, for parts] give iphone case -broken -"for parts".
 */
package ebay.finding.filters;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

public final class SearchQueryBuilder {
   public static final Companion Companion = new Companion(null);

   public final String buildQuery(List includedTerms, List excludedTerms) {
      // With no included terms the result starts with a space, e.g. " -broken".
      return this.buildIncludedTerms(includedTerms) + this.buildExcludedTerms(excludedTerms);
   }

   private final String buildIncludedTerms(List terms) {
      // Null and empty lists both end in an empty string.
      if (terms != null) {
         if (terms.isEmpty()) {
            terms = null;
         }

         if (terms != null) {
            // A limit of -1 means no truncation, so the "..." marker never appears.
            String joined = CollectionsKt.joinToString((Iterable)terms, " ", "", "", -1, "...", null);
            if (joined != null) {
               return joined;
            }
         }
      }

      return "";
   }

   // Each excluded term becomes " -term", quoted when it has several words.
   private final String buildExcludedTerms(List terms) {
      if (terms != null) {
         if (terms.isEmpty()) {
            terms = null;
         }

         if (terms != null) {
            final class ExcludedTermFormatter extends Lambda implements Function1 {
               ExcludedTermFormatter() {
                  super(1);
               }

               public final CharSequence toExcludedTerm(String excluded) {
                  return "-" + SearchQueryBuilder.this.quoteIfContainsSpace(excluded);
               }

               @Override
               public Object invoke(Object term) {
                  return this.toExcludedTerm((String)term);
               }
            }

            String joined = CollectionsKt.joinToString((Iterable)terms, " ", " ", "", -1, "...", new ExcludedTermFormatter());
            if (joined != null) {
               return joined;
            }
         }
      }

      return "";
   }

   private final String quoteIfContainsSpace(String term) {
      return this.containsSpace(term) ? "\"" + term + "\"" : term;
   }

   private final boolean containsSpace(String term) {
      // Splits on single spaces, so a term with any space, even a leading or trailing one, yields
      // more than one part and gets quoted.
      return StringsKt.split(term, new String[]{" "}, false, 0).size() > 1;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
