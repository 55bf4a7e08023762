/*
 * Merges two request-param query strings into one for the eBay plugin. Each value is parsed into a
 * key-to-values map, and the maps are combined with the second taking precedence. The result is
 * written back as an ampersand-joined query carrying the plugin id from the config.
 */
package com.dramevik.dealstracker.pluginebay.merger;

import androidx.annotation.Keep;

import com.annimon.stream.Stream;
import com.dramevik.dealstracker.common.model.ConverterConfig;
import com.dramevik.dealstracker.common.model.RequestParams;
import com.dramevik.dealstracker.pluginbase.merger.ParamsMerger;
import com.dramevik.dealstracker.pluginebay.util.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EbayExtrasPluginMerger extends ParamsMerger {

    @Keep
    public EbayExtrasPluginMerger(ConverterConfig converterConfig) {
        super(converterConfig);
    }

    @Override
    protected RequestParams merge(RequestParams extra1, RequestParams extra2) {
        try {
            final Map<String, List<String>> resultMap = new HashMap<>();

            final String fragment1 = extra1.getValue();
            // Prefixing a fixed http URL lets java.net.URL and UrlUtils.splitQuery parse the
            // fragment as a query string; only the query part is used.
            URL url1 = new URL("http://www.test.com/t.html?" + fragment1);
            Map<String, List<String>> map1 = UrlUtils.splitQuery(url1);

            final String fragment2 = extra2.getValue();
            URL url2 = new URL("http://www.test.com/t.html?" + fragment2);
            Map<String, List<String>> map2 = UrlUtils.splitQuery(url2);

            // values of the second params win over the first ones
            Stream.collect(map2.entrySet()).a(entry -> {
                resultMap.put(entry.getKey(), entry.getValue());
            });

            // Keys present only in the first params are added afterwards, so for extra1 "a=1&b=2"
            // and extra2 "b=3" the map holds a=1 and b=3.
            Stream.collect(map1.entrySet()).a(entry -> !resultMap.containsKey(entry.getKey())).a(entry -> {
                resultMap.put(entry.getKey(), entry.getValue());
            });

            final StringBuilder stringBuilder = new StringBuilder();
            // Each key contributes only its first value, URL-encoded, after a leading ampersand;
            // with HashMap order the example above may come out as "&a=1&b=3" or "&b=3&a=1".
            Stream.collect(resultMap.entrySet()).a(entry -> {
                stringBuilder.append("&").append(entry.getKey()).append("=")
                        .append(encodeValue(entry.getValue().get(0)));
            });

            String mergedParams = stringBuilder.toString();
            return new RequestParams(converterConfig.getPluginId(), mergedParams);
        } catch (UnsupportedEncodingException | MalformedURLException exc) {
            throw new IllegalStateException(exc);
        }
    }

    /**
     * Encodes with UTF-8 in form style, so a space becomes a plus sign; a null value is passed
     * through as null.
     */
    private static String encodeValue(String value) {
        try {
            return value == null ? null : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException exc) {
            throw new IllegalStateException(exc);
        }
    }

}
