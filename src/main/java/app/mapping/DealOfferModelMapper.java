/*
 * Copies a subscription's notification settings between the stored SubscriptionSettingsEntity and
 * the DealContext model in both directions. merge writes every model setting onto the entity it is
 * given, and convert builds a new DealContext through its builder. Fields pair one to one across
 * the two directions, so a setting added on one side needs a matching line in the other method.
 */
package app.mapping;

import model.DealContext;
import model.SubscriptionSettingsEntity;

public class DealOfferModelMapper implements ModelMapper<DealContext,SubscriptionSettingsEntity>{

    @Override
    public SubscriptionSettingsEntity merge(SubscriptionSettingsEntity realmEntity, DealContext model) {
        return updateRealm(realmEntity, model);
    }

    @Override
    public DealContext convert(SubscriptionSettingsEntity realmEntity) {
        return toModel(realmEntity);
    }

    /**
     * Mutates the passed entity in place and returns that same instance, so a caller can keep
     * using its own reference.
     */
    public SubscriptionSettingsEntity updateRealm(SubscriptionSettingsEntity realmEntity, DealContext model) {
        realmEntity.setSubscriptionId(model.getSubscriptionId());
        realmEntity.setNotificationEnabled(model.isNotificationEnabled());
        // The model's delay is stored as the entity's end-type minutes, and toModel reads it back
        // into the builder's delay.
        realmEntity.setEndTypeMinutes(model.getDelay());
        realmEntity.setMitaTiaEnabled(model.hasTimeFrame());
        realmEntity.setOnlyNewEnabled(model.hasFlagO());
        realmEntity.setWakeMeUpEnabled(model.isWakeMeUpEnabled());
        realmEntity.setOnlyZeroBidsEnabled(model.isNoBidsRequested());
        realmEntity.setOnlyPriceDropsEnabled(model.isPriceDropRequested());
        realmEntity.setBuyItNowEnabled(model.isBuyItNowRequested());
        return realmEntity;
    }

    public DealContext toModel(SubscriptionSettingsEntity realmEntity) {
        return DealContext.Builder.builder()
                .id(realmEntity.getSubscriptionId())
                .enabled(realmEntity.isNotificationEnabled())
                .delay(realmEntity.getEndTypeMinutes())
                .restricted(realmEntity.isMitaTiaEnabled())
                .onlyNew(realmEntity.isOnlyNewEnabled())
                .wakeMeUp(realmEntity.isWakeMeUpEnabled())
                .onlyZeroBids(realmEntity.isOnlyZeroBidsEnabled())
                .priceDrops(realmEntity.isOnlyPriceDropsEnabled())
                .buyItNow(realmEntity.isBuyItNowEnabled())
                .build();
    }
}
