/*
 * Converts between a stored Subscription and a RemoteSubscription for the eBay plugin, with both
 * directions going through one EbayRemoteApi instance. Going to a Subscription fetches the listing
 * items live and records the built search URL as request params. Going the other way rebuilds a
 * full URL from the subscription's items and any matching params, and stamps it with the current
 * time.
 */
package com.dramevik.dealstracker.pluginebay.converter;

import androidx.annotation.Keep;

import com.annimon.stream.Stream;
import com.dramevik.dealstracker.common.app.AppServices;
import com.dramevik.dealstracker.common.item.Item;
import com.dramevik.dealstracker.common.item.Items;
import com.dramevik.dealstracker.common.model.ConverterConfig;
import com.dramevik.dealstracker.common.model.RemoteSubscription;
import com.dramevik.dealstracker.common.model.RequestParams;
import com.dramevik.dealstracker.common.model.Subscription;
import com.dramevik.dealstracker.pluginbase.remote.RemoteSubscriptionConverter;
import com.dramevik.dealstracker.pluginebay.api.EbayRemoteApi;
import com.dramevik.dealstracker.pluginebay.api.EbayRemoteApiImpl;
import com.dramevik.dealstracker.pluginebay.api.mapper.EbayUrlMapper;
import com.dramevik.dealstracker.pluginebay.config.EbayUrls;

import java.util.List;

public class EbayRemoteSubscriptionConverter extends RemoteSubscriptionConverter {

    /**
     * Created with each converter instance, so AppServices must already hold a context when the
     * converter is constructed.
     */
    private EbayRemoteApi remoteApi = new EbayRemoteApiImpl(new EbayUrlMapper(), AppServices.getContext());

    @Keep
    public EbayRemoteSubscriptionConverter(ConverterConfig converterConfig) {
        super(converterConfig);
    }

    @Override
    protected Subscription toSubscription(RemoteSubscription remoteSubscription) {
        String searchText = remoteSubscription.getUrl();
        String completeUrlWithSearch = remoteApi.buildUrl(searchText);
        // The items are fetched with the raw remote URL, not with completeUrlWithSearch, which is
        // only stored in the request params.
        List<Item> dataItems = remoteApi.fetchItems(remoteSubscription.getUrl());

        Subscription.Builder subBuilder = new Subscription.Builder();
        Stream.a(dataItems).a(subBuilder::addItem);

        RequestParams requestParams = new RequestParams(converterConfig.getPluginId(), completeUrlWithSearch);
        subBuilder.addParam(requestParams);

        return subBuilder.build();
    }

    @Override
    protected RemoteSubscription toRemoteSubscription(Subscription subscription) {
        String subName = Items.getName(subscription.getItems());
        String url = EbayUrls.getBaseUrl(AppServices.getContext());

        // The remote URL is the base URL, then the query built from the items, then any matching
        // params value, in that order.
        StringBuilder urlWithParams = new StringBuilder(url);
        String subUrl = remoteApi.buildQuery(subscription.getItems());
        urlWithParams.append(subUrl);

        // appends the value of the first params entry with plugin id 2
        Stream.a(subscription.getParams()).a(params -> params.getPluginId() == 2).c()
                .b(params -> {
                    urlWithParams.append(params.getValue());
                });

        long timestamp = System.currentTimeMillis();

        return new RemoteSubscription(
                "",
                subName,
                urlWithParams.toString(),
                timestamp,
                2);
    }

}
