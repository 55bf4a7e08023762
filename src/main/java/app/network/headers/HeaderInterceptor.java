package app.network.headers;

import java.util.Map;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * Interceptor that adds the configured extra headers to every request.
 */
public final class HeaderInterceptor implements Interceptor {

    private final kotlin.jvm.functions.Function0 extraHeaders;

    public HeaderInterceptor(kotlin.jvm.functions.Function0 extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        // Headers are fetched from extraHeaders on every request, so changes in the supplied map
        // apply to later calls.
        return chain.proceed(addExtraHeaders(chain.request()));
    }

    /**
     * Add the given headers to the request.
     */
    private Request addHeaders(Request request, Map headers) {
        Request.Builder builder = request.newBuilder();

        // Keys and values must be Strings, or the casts throw ClassCastException. An empty map
        // makes no builder calls.
        for(Map.Entry header: (Set<Map.Entry>) headers.entrySet()) {
            builder.addHeader((String) header.getKey(), (String) header.getValue());
        }

        return builder.build();
    }

    /**
     * Add the headers configured in the app.
     */
    private Request addExtraHeaders(Request request) {
        Map headers = (Map)extraHeaders.invoke();

        return addHeaders(request, headers);
    }
}
