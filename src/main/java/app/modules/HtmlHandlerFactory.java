package app.modules;

import app.dateparse.EbayWebsiteDataParser;
import app.log.Logger;
import dz.ParametersHolder;
import ez.QualifierKt;
import ez.c_2;
import gz.Scope;
import nx.OkHttpClient;
import qw.Function2;
import rw.Intrinsics;
import rw.Lambda;
import rw.Reflection;
import website.WebsiteDataSource;

final class HtmlHandlerFactory extends Lambda implements Function2 {
    public static final HtmlHandlerFactory INSTANCE = new HtmlHandlerFactory();

    HtmlHandlerFactory() {
        super(2);
    }

    /**
     * The client is a shared singleton, while the parser is rebuilt on every call.
     */
    public final WebsiteDataSource createHtmlHandler(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.h($this$factory, "$this$factory");
        Intrinsics.h(it, "it");
        // This string must match the qualifier in ModuleDefinition exactly. It selects the client
        // from DesktopClientFactory, whose header interceptor reads
        // WV_USER_AGENT_DESKTOP_VARIABLES.
        c_2 named = QualifierKt.b("QUALIFIER_OK_HTTP_EBAY_HTML_HANDLER");
        OkHttpClient client = (OkHttpClient) $this$factory.b(Reflection.b(OkHttpClient.class), named, null);
        EbayWebsiteDataParser websiteDataParser = (EbayWebsiteDataParser) $this$factory.b(Reflection.b(EbayWebsiteDataParser.class), null, null);
        Logger logger = (Logger) $this$factory.b(Reflection.b(Logger.class), null, null);
        return new WebsiteDataSource(client, websiteDataParser, logger);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createHtmlHandler((Scope) o, (ParametersHolder) o1);
    }
}
