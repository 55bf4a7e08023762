package app.modules;

import app.constants.CurrencyFormatter;
import currency.CurrencyNormalizer;
import dz.ParametersHolder;
import gz.Scope;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;
import rw.Reflection;

final class TokenFactory extends Lambda implements Function2 {
    public static final TokenFactory INSTANCE = new TokenFactory();

    TokenFactory() {
        super(2);
    }

    /**
     * CurrencyFormatter must be resolvable. SearchServiceFactory pulls a new CurrencyNormalizer
     * through here for each parser it builds.
     */
    public final CurrencyNormalizer createToken(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        CurrencyFormatter currencyFormatter = (CurrencyFormatter) $this$factory.b(Reflection.b(CurrencyFormatter.class), null, null);
        return new CurrencyNormalizer(currencyFormatter);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createToken((Scope) o, (ParametersHolder) o1);
    }
}
