/*
 * Koin factory that builds a ListingUrlCodec from a TermParser and a UrlEncoder, both resolved
 * from the scope, and hands it out as a UrlCodec. Each lookup gives a new codec, and
 * ResultsFactory resolves UrlCodec, so each AlneRenUrlBuilder gets one of its own.
 */
package app.modules;

import app.criteria.factory.ListingUrlCodec;
import app.criteria.factory.UrlCodec;
import org.koin.core.parameter.ParametersHolder;
import encoding.UrlEncoder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import query.parser.TermParser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ContractFactory extends Lambda implements Function2 {
    public static final ContractFactory INSTANCE = new ContractFactory();

    ContractFactory() {
        super(2);
    }

    public final UrlCodec createContract(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // TermParser is a factory definition backed by RequestFactory, so every codec gets a new
        // SearchTermParser.
        TermParser searchTermParser = (TermParser) $this$factory.get(Reflection.getOrCreateKotlinClass(TermParser.class), null, null);
        UrlEncoder urlEncoder = (UrlEncoder) $this$factory.get(Reflection.getOrCreateKotlinClass(UrlEncoder.class), null, null);
        // Declared as the interface, so callers that resolve UrlCodec see only that type.
        return new ListingUrlCodec(searchTermParser, urlEncoder);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createContract((Scope) o, (ParametersHolder) o1);
    }
}
