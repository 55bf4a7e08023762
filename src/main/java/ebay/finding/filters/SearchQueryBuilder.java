package ebay.finding.filters;

import collections.CollectionUtils;

import kotlin.jvm.functions.Function1;

import java.util.List;

import runtime.ConstructorMarker;
import kotlin.jvm.internal.Lambda;

import text.StringUtils;

public final class SearchQueryBuilder {
   public static final Companion Companion = new Companion(null);

   /**
    * For example, included [ipad, air] and excluded [case, screen protector] give: ipad air -case
    * -"screen protector".
    */
   public final String buildQuery(List includedTerms, List excludedTerms) {
      return this.buildIncludedTerms(includedTerms) + this.buildExcludedTerms(excludedTerms);
   }

   private final String buildIncludedTerms(List terms) {
      if (terms != null) {
         // Null and empty lists both give an empty string, so either side may be absent.
         if (terms.isEmpty()) {
            terms = null;
         }

         if (terms != null) {
            String joined = CollectionUtils.joinToString((Iterable)terms, " ", null, null, 0, null, null, 62, null);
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

            // The leading space prefix separates excluded terms from the included part. With no
            // included terms, the query starts with a space.
            String joined = CollectionUtils.joinToString((Iterable)terms, " ", " ", null, 0, null, new ExcludedTermFormatter(), 28, null);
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

   /**
    * A term counts as several words when splitting it on a space yields more than one part.
    */
   private final boolean containsSpace(String term) {
      return StringUtils.split(term, new String[]{" "}, false, 0, 6, null).size() > 1;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }
   }
}
