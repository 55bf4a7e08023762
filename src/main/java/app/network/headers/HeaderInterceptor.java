package app.network.headers;

import java.util.Map;
import java.util.Set;

import nx.b0_2;
import nx.d0_2;
import nx.w_2;

/**
 * Interceptor that adds the configured extra headers to every request.
 */
public final class HeaderInterceptor implements w_2 {

    private final qw.a_2 extraHeaders;

    public HeaderInterceptor(qw.a_2 extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    @Override
    public d0_2 a(w_2.a_2 chain) {
        // Headers are fetched from extraHeaders on every request, so changes in the supplied map
        // apply to later calls.
        return chain.c(addExtraHeaders(chain.b()));
    }

    /**
     * Add the given headers to the request.
     */
    private b0_2 addHeaders(b0_2 request, Map headers) {
        b0_2.a_2 builder = request.h();

        // Keys and values must be Strings, or the casts throw ClassCastException. An empty map
        // makes no builder calls.
        for(Map.Entry header: (Set<Map.Entry>) headers.entrySet()) {
            builder.a((String) header.getKey(), (String) header.getValue());
        }

        return builder.b();
    }

    /**
     * Add the headers configured in the app.
     */
    private b0_2 addExtraHeaders(b0_2 request) {
        Map headers = (Map)extraHeaders.a();

        return addHeaders(request, headers);
    }
}
