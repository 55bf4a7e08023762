package app.modules;

import dz.ParametersHolder;
import gz.Scope;
import qw.Function2;
import query.parser.SearchTermParser;
import query.parser.TermParser;
import rw.Intrinsics;
import rw.Lambda;

final class RequestFactory extends Lambda implements Function2 {
    public static final RequestFactory INSTANCE = new RequestFactory();

    RequestFactory() {
        super(2);
    }

    /**
     * Binds the TermParser interface to SearchTermParser. ContractFactory resolves TermParser, so
     * changing the class here changes the parser inside ListingUrlCodec.
     */
    public final TermParser createRequest(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        return new SearchTermParser();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createRequest((Scope) o, (ParametersHolder) o1);
    }
}
