/*
 * Rebuilds a DealSubscription from a stored data string. The UrlCodec parses the criteria out of
 * the string, and the builder receives them. The same string, passed through extraParams, is
 * attached as a single PluginExtra tagged with the configured plugin id.
 */
package app.subscription;

import java.util.Iterator;
import java.util.List;

import app.criteria.factory.UrlCodec;

import app.deals2.ConverterSettings;
import app.deals2.DealSubscription;
import app.deals2.PluginExtra;

import app.subscription.convert.SubscriptionFactory;

import deal2.DealCriteria;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionParser implements SubscriptionFactory {
    private final ConverterSettings pluginInfo;
    private final UrlCodec criteriaFactory;

    public SubscriptionParser(UrlCodec criteriaFactory, ConverterSettings pluginInfo) {
        Intrinsics.checkNotNullParameter(criteriaFactory, "criteriaFactory");
        Intrinsics.checkNotNullParameter(pluginInfo, "pluginInfo");
        this.criteriaFactory = criteriaFactory;
        this.pluginInfo = pluginInfo;
    }

    @Override
    public DealSubscription create(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        DealSubscription.Builder builder = new DealSubscription.Builder();
        // The codec reads the whole data string twice: here for the criteria and below for the
        // extra parameters.
        List criteria = this.criteriaFactory.parseFilters(data);
        Intrinsics.checkNotNullExpressionValue(criteria, "getCriteria(...)");

        Iterator it = criteria.iterator();
        while (it.hasNext()) {
            // Criteria are added in the order parseFilters returns them.
            builder.addCriteria((DealCriteria) it.next());
        }
        // Exactly one extra is attached. Its id comes from pluginInfo and its data is whatever
        // extraParams returns for the same string.
        builder.addPluginExtra(new PluginExtra(this.pluginInfo.getPluginId(), this.criteriaFactory.extraParams(data)));
        DealSubscription dealSubscription = builder.build();
        Intrinsics.checkNotNullExpressionValue(dealSubscription, "build(...)");
        return dealSubscription;
    }
}
