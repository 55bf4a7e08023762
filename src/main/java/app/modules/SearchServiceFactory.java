/*
 * Koin factory that builds an EbayWebsiteDataParser from seven scope lookups made inside one
 * constructor call. Five of the seven types are factories in this module, so each parser gets new
 * DateTimeFormatProvider, PurchaseOptionMapper, CurrencyNormalizer, EbayConfigLoader and
 * ShippingTextResolver objects. CurrencyNormalizer and EbayConfigLoader in turn resolve
 * CurrencyFormatter and RemotePreferenceManager.
 */
package app.modules;

import app.constants.LocaleResolver;
import app.dateparse.DateTimeFormatProvider;
import app.dateparse.EbayWebsiteDataParser;
import app.log.Logger;
import app.shipping.text.ShippingTextResolver;
import config.ebay.EbayConfigLoader;
import currency.CurrencyNormalizer;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import purchase.option.PurchaseOptionMapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class SearchServiceFactory extends Lambda implements Function2 {
    public static final SearchServiceFactory INSTANCE = new SearchServiceFactory();

    SearchServiceFactory() {
        super(2);
    }

    public final EbayWebsiteDataParser createSearchService(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Java evaluates arguments left to right, so LocaleResolver is resolved first, and a
        // failure there skips every later lookup. The last four arguments are fixed values passed
        // unchanged on every call, not resolved from the scope.
        return new EbayWebsiteDataParser((LocaleResolver) $this$factory.get(Reflection.getOrCreateKotlinClass(LocaleResolver.class), null, null), (DateTimeFormatProvider) $this$factory.get(Reflection.getOrCreateKotlinClass(DateTimeFormatProvider.class), null, null), (PurchaseOptionMapper) $this$factory.get(Reflection.getOrCreateKotlinClass(PurchaseOptionMapper.class), null, null), (CurrencyNormalizer) $this$factory.get(Reflection.getOrCreateKotlinClass(CurrencyNormalizer.class), null, null), (EbayConfigLoader) $this$factory.get(Reflection.getOrCreateKotlinClass(EbayConfigLoader.class), null, null), (ShippingTextResolver) $this$factory.get(Reflection.getOrCreateKotlinClass(ShippingTextResolver.class), null, null), (Logger) $this$factory.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null), null, false, 384, null);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createSearchService((Scope) o, (ParametersHolder) o1);
    }
}
