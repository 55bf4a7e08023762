package app.modules;

import app.constants.LocaleResolver;
import app.dateparse.DateTimeFormatProvider;
import app.dateparse.EbayWebsiteDataParser;
import app.log.Logger;
import app.shipping.text.ShippingTextResolver;
import config.ebay.EbayConfigLoader;
import currency.CurrencyNormalizer;
import dz.ParametersHolder;
import gz.Scope;
import purchase.option.PurchaseOptionMapper;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;
import rw.Reflection;

final class SearchServiceFactory extends Lambda implements Function2 {
    public static final SearchServiceFactory INSTANCE = new SearchServiceFactory();

    SearchServiceFactory() {
        super(2);
    }

    /**
     * Resolves seven dependencies in constructor order, and each needs a definition in a loaded
     * module or this call fails. Because it is a factory, every call builds a new parser. It also
     * builds new factory-registered parts, such as EbayConfigLoader, CurrencyNormalizer and
     * PurchaseOptionMapper.
     */
    public final EbayWebsiteDataParser createSearchService(Scope $this$factory, ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        return new EbayWebsiteDataParser((LocaleResolver) $this$factory.b(Reflection.b(LocaleResolver.class), null, null), (DateTimeFormatProvider) $this$factory.b(Reflection.b(DateTimeFormatProvider.class), null, null), (PurchaseOptionMapper) $this$factory.b(Reflection.b(PurchaseOptionMapper.class), null, null), (CurrencyNormalizer) $this$factory.b(Reflection.b(CurrencyNormalizer.class), null, null), (EbayConfigLoader) $this$factory.b(Reflection.b(EbayConfigLoader.class), null, null), (ShippingTextResolver) $this$factory.b(Reflection.b(ShippingTextResolver.class), null, null), (Logger) $this$factory.b(Reflection.b(Logger.class), null, null), null, false, 384, null);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createSearchService((Scope) o, (ParametersHolder) o1);
    }
}
