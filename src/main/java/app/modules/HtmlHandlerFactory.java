/*
 * Koin factory that assembles a WebsiteDataSource from three scope lookups: the OkHttpClient named
 * QUALIFIER_OK_HTTP_EBAY_HTML_HANDLER, a new EbayWebsiteDataParser, and a Logger. The client is a
 * single, so all sources share one. The parser is a factory, so each source gets its own.
 */
package app.modules;

import app.dateparse.EbayWebsiteDataParser;
import app.log.Logger;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;
import okhttp3.OkHttpClient;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import website.WebsiteDataSource;

final class HtmlHandlerFactory extends Lambda implements Function2 {
    public static final HtmlHandlerFactory INSTANCE = new HtmlHandlerFactory();

    HtmlHandlerFactory() {
        super(2);
    }

    public final WebsiteDataSource createHtmlHandler(final Scope $this$factory, final ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // This name must match the one ModuleDefinition registers for DesktopClientFactory. A
        // different string would find no client, or one of the other two.
        StringQualifier named = QualifierKt.named("QUALIFIER_OK_HTTP_EBAY_HTML_HANDLER");
        // The first use builds the single client with its cookie jar and interceptors, and later
        // lookups return that same instance.
        OkHttpClient client = (OkHttpClient) $this$factory.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), named, null);
        EbayWebsiteDataParser websiteDataParser = (EbayWebsiteDataParser) $this$factory.get(Reflection.getOrCreateKotlinClass(EbayWebsiteDataParser.class), null, null);
        Logger logger = (Logger) $this$factory.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null);
        return new WebsiteDataSource(client, websiteDataParser, logger);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return createHtmlHandler((Scope) o, (ParametersHolder) o1);
    }
}
