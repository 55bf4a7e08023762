/*
 * Koin factory that assembles an AlneRenUrlBuilder from four scope lookups: a UrlCodec, a
 * CurrencyFormatter, the RemotePreferenceManager and a TrackingUrlCleaner. UrlCodec and
 * TrackingUrlCleaner are factories, so each builder gets a new ListingUrlCodec, with its own
 * SearchTermParser, and a new cleaner.
 */
package app.modules;

import app.constants.CurrencyFormatter;
import app.criteria.factory.UrlCodec;
import app.prefs.RemotePreferenceManager;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import search.url.AlneRenUrlBuilder;
import shipping.TrackingUrlCleaner;

final class ResultsFactory extends Lambda implements Function2 {
    public static final ResultsFactory INSTANCE = new ResultsFactory();

    ResultsFactory() {
        super(2);
    }

    public final AlneRenUrlBuilder createResults(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookups run in the order written. The first one that throws stops the build, and the
        // later lookups are never made.
        UrlCodec searchUrlFactory = (UrlCodec) $this$factory.get(Reflection.getOrCreateKotlinClass(UrlCodec.class), null, null);
        CurrencyFormatter currencyFormatter = (CurrencyFormatter) $this$factory.get(Reflection.getOrCreateKotlinClass(CurrencyFormatter.class), null, null);
        RemotePreferenceManager preferences = (RemotePreferenceManager) $this$factory.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null);
        TrackingUrlCleaner urlProcessor = (TrackingUrlCleaner) $this$factory.get(Reflection.getOrCreateKotlinClass(TrackingUrlCleaner.class), null, null);
        return new AlneRenUrlBuilder(searchUrlFactory, currencyFormatter, preferences, urlProcessor);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createResults((Scope) o, (ParametersHolder) o1);
    }
}
