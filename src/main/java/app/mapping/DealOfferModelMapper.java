package app.mapping;

import settings.DealContext;
import settings.SubscriptionSettingsEntity;

/**
 * Both directions carry the same nine fields, so a field added to only one side will not survive a
 * save and load.
 */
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
     * Overwrites every field in place and returns the same entity; a null entity or model throws.
     */
    public SubscriptionSettingsEntity updateRealm(SubscriptionSettingsEntity realmEntity, DealContext model) {
        realmEntity.setName(model.getName());
        realmEntity.setDescription(model.getDescription());
        realmEntity.setRegion(model.getRegion());
        realmEntity.setActive(model.getActive());
        realmEntity.setCategory(model.getCategory());
        realmEntity.setSortKey(model.getSortKey());
        realmEntity.setThreshold(model.getThreshold());
        realmEntity.setLanguage(model.getLanguage());
        realmEntity.setDestination(model.getDestination());
        return realmEntity;
    }

    /**
     * Returns a new model; the entity is only read.
     */
    public DealContext toModel(SubscriptionSettingsEntity realmEntity) {
        return DealContext.Builder.builder()
                .name(realmEntity.getName())
                .description(realmEntity.getDescription())
                .region(realmEntity.getRegion())
                .destination(realmEntity.getDestination())
                .sortKey(realmEntity.getSortKey())
                .threshold(realmEntity.getThreshold())
                .active(realmEntity.getActive())
                .language(realmEntity.getLanguage())
                .category(realmEntity.getCategory())
                .build();
    }
}
