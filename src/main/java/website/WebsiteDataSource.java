/*
 * Fetches a listing page over HTTP and parses it into items. fetchItems returns a Single that,
 * once subscribed, runs a blocking OkHttp call for the URL and passes the response, with the URL
 * and the country, to EbayWebsiteDataParser. Parse failures, including OutOfMemoryError, are
 * logged with the URL and re-raised as the Single's error.
 */
package website;

import app.criteria.Country;
import app.dateparse.EbayWebsiteDataParser;
import app.log.Logger;

import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import io.reactivex.rxjava3.core.Single;

public final class WebsiteDataSource {

    private final OkHttpClient client;

    private final EbayWebsiteDataParser dataParser;

    private final Logger logger;

    public WebsiteDataSource(OkHttpClient client, EbayWebsiteDataParser ebayWebsiteDataParser, Logger logger) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(ebayWebsiteDataParser, "dataParser");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.client = client;
        this.dataParser = ebayWebsiteDataParser;
        this.logger = logger;
    }

    private Request buildRequest(String str) {
        // A plain GET built only from the URL; an unparsable URL makes Request.Builder.url throw
        // IllegalArgumentException.
        Request request = new Request.Builder().url(str).build();
        return request;
    }

    private Response execute(String str) throws IOException {
        // A blocking call; the Single runs it on whichever thread subscribes, because no scheduler
        // is applied in this method.
        Response response = client.newCall(buildRequest(str)).execute();
        return response;
    }

    public Single fetchItems(
            final String urlAddress,
            final Country locationType) {
        Intrinsics.checkNotNullParameter(urlAddress, "urlAddress");
        Intrinsics.checkNotNullParameter(locationType, "locationType");
        // Nothing is sent until subscription; fromCallable then executes the request, and an
        // IOException becomes the Single's error without being logged here.
        Single var14 = Single.fromCallable(() -> {
            Response response = execute(urlAddress);
            Intrinsics.checkNotNull(response);
            return response;
        }).map(new Function() {
            public final List parse(Response response) throws Exception {
                try {
                    ResponseBody body = response.body();
                    Intrinsics.checkNotNull(body);
                    return dataParser.parseItems(urlAddress, body.byteStream(), locationType);
                } catch (Exception e) {
                    logger.logInfo("EbayWebsiteDataSource - " + urlAddress);
                    logger.logException(e);
                    throw e;
                } catch (OutOfMemoryError e) {
                    logger.logInfo("EbayWebsiteDataSource - OutOfMemoryError - " + urlAddress);
                    logger.logException(e);
                    throw new Exception(e);
                }
            }

            @Override
            public Object apply(Object o) throws Exception {
                return parse((Response) o);
            }
        });
        Intrinsics.checkNotNullExpressionValue(var14, "map(...)");
        return var14;
    }
}
