/*
 * Koin factory that answers TermParser lookups with a new SearchTermParser, reading nothing from
 * the scope. ContractFactory resolves it for each ListingUrlCodec.
 */
package app.modules;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import query.parser.SearchTermParser;
import query.parser.TermParser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RequestFactory extends Lambda implements Function2 {
    public static final RequestFactory INSTANCE = new RequestFactory();

    RequestFactory() {
        super(2);
    }

    public final TermParser createRequest(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The declared return type is the interface, so callers depend only on TermParser.
        return new SearchTermParser();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createRequest((Scope) o, (ParametersHolder) o1);
    }
}
