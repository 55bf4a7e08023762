/*
 * Koin factory that wraps the scope's CurrencyFormatter in a new CurrencyNormalizer on each
 * lookup. SearchServiceFactory resolves it for every EbayWebsiteDataParser.
 */
package app.modules;

import app.constants.CurrencyFormatter;
import currency.CurrencyNormalizer;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class TokenFactory extends Lambda implements Function2 {
    public static final TokenFactory INSTANCE = new TokenFactory();

    TokenFactory() {
        super(2);
    }

    public final CurrencyNormalizer createToken(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolved with no qualifier. ResultsFactory asks for the same type, so both receive
        // whatever instance the scope's unnamed CurrencyFormatter definition provides.
        CurrencyFormatter currencyFormatter = (CurrencyFormatter) $this$factory.get(Reflection.getOrCreateKotlinClass(CurrencyFormatter.class), null, null);
        return new CurrencyNormalizer(currencyFormatter);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createToken((Scope) o, (ParametersHolder) o1);
    }
}
