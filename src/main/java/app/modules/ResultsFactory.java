package app.modules;

import app.constants.CurrencyFormatter;
import app.criteria.factory.UrlCodec;
import app.prefs.RemotePreferenceManager;
import dz.ParametersHolder;
import gz.Scope;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;
import rw.Reflection;
import search.url.AlneRenUrlBuilder;
import shipping.TrackingUrlCleaner;

final class ResultsFactory extends Lambda implements Function2 {
    public static final ResultsFactory INSTANCE = new ResultsFactory();

    ResultsFactory() {
        super(2);
    }

    /**
     * Four lookups in constructor order. UrlCodec resolves through ContractFactory and
     * TrackingUrlCleaner through ProcessorFactory. So one call builds a fresh ListingUrlCodec,
     * SearchTermParser and TrackingUrlCleaner.
     */
    public final AlneRenUrlBuilder createResults(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        UrlCodec searchUrlFactory = (UrlCodec) $this$factory.b(Reflection.b(UrlCodec.class), null, null);
        CurrencyFormatter currencyFormatter = (CurrencyFormatter) $this$factory.b(Reflection.b(CurrencyFormatter.class), null, null);
        RemotePreferenceManager preferences = (RemotePreferenceManager) $this$factory.b(Reflection.b(RemotePreferenceManager.class), null, null);
        TrackingUrlCleaner urlProcessor = (TrackingUrlCleaner) $this$factory.b(Reflection.b(TrackingUrlCleaner.class), null, null);
        return new AlneRenUrlBuilder(searchUrlFactory, currencyFormatter, preferences, urlProcessor);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createResults((Scope) o, (ParametersHolder) o1);
    }
}
