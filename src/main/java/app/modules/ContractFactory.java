package app.modules;

import app.criteria.factory.ListingUrlCodec;
import app.criteria.factory.UrlCodec;
import dz.ParametersHolder;
import encoding.UrlEncoder;
import gz.Scope;
import qw.Function2;
import query.parser.TermParser;
import rw.Intrinsics;
import rw.Lambda;
import rw.Reflection;

final class ContractFactory extends Lambda implements Function2 {
    public static final ContractFactory INSTANCE = new ContractFactory();

    ContractFactory() {
        super(2);
    }

    /**
     * Binds UrlCodec to ListingUrlCodec. TermParser comes from RequestFactory, so each codec gets
     * a fresh SearchTermParser. UrlEncoder must be resolvable in the scope.
     */
    public final UrlCodec createContract(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        TermParser searchTermParser = (TermParser) $this$factory.b(Reflection.b(TermParser.class), null, null);
        UrlEncoder urlEncoder = (UrlEncoder) $this$factory.b(Reflection.b(UrlEncoder.class), null, null);
        return new ListingUrlCodec(searchTermParser, urlEncoder);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createContract((Scope) o, (ParametersHolder) o1);
    }
}
