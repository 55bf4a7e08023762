package app.mapping;

import app.criteria.Country;
import app.criteria.Team;
import app.criteria2.SynoRoCriteria;
import app.criteria2.ConditionCriteria;
import app.criteria2.CustomNameCriteria;
import app.criteria2.ExcludedWordsCriteria;
import app.criteria2.ItemLocationCriteria;
import app.criteria2.ItemNameCriteria;
import app.criteria2.ListingFilter;
import app.criteria2.PriceCriteria;
import app.criteria2.SpecificSellerCriteria;
import app.deals2.SynoRo;
import app.deals2.DealSubscription;
import app.deals2.ItemCondition;
import app.deals2.ItemFilterCriteria;
import app.deals2.ListingStatus;
import app.deals2.PluginExtra;
import deal.FilterRule;
import deal.PriceRange;
import deal.Subscription;
import deal.TextItem;
import deal2.DealCriteria;
import io.realm.RealmList;
import p2.f_2;
import q2.c_2;

/**
 * Several criteria live in fields named for other things: buying format in region, item location
 * in category, listing status in language, and seller in currency code. toListing reads them back
 * from the same fields.
 */
public class ListingRealmMapper implements ModelMapper<DealSubscription, Subscription> {

    @Override
    public Subscription merge(Subscription realmEntity, DealSubscription model) {
        return copyToRealm(realmEntity, model);
    }

    @Override
    public DealSubscription convert(Subscription realmEntity) {
        return toListing(realmEntity);
    }

    public Subscription copyToRealm(Subscription realmObject, DealSubscription model) {
        for (DealCriteria criteria : model.getCriteria()) {
            f_2 single;
            c_2 consumer;
            // Multi-value criteria pick a consumer that adds one TextItem per value to the entity,
            // and it is run below. Single-value criteria are assigned directly and skip that step.
            if (criteria instanceof ItemNameCriteria) {
                single = f_2.v(((ItemNameCriteria) criteria).getCriteria());
                consumer = item -> addSearchTerm(realmObject, (String) item);
            } else if (criteria instanceof ExcludedWordsCriteria) {
                single = f_2.v(((ExcludedWordsCriteria) criteria).getCriteria());
                consumer = item -> addExcludedTerm(realmObject, (String) item);
            } else if (criteria instanceof PriceCriteria) {
                PriceCriteria priceCriteria = (PriceCriteria) criteria;
                realmObject.assignPriceRange(priceCriteria.getFrom(), priceCriteria.getTo());
                continue;
            } else if (criteria instanceof SynoRoCriteria) {
                // Stored as the enum's toString, which toListing parses with valueOf, so toString
                // must give the constant name.
                realmObject.assignRegion(((SynoRoCriteria) criteria).getFormat().toString());
                continue;
            } else if (criteria instanceof ItemLocationCriteria) {
                realmObject.assignCategory(((ItemLocationCriteria) criteria).getLocation().toString());
                continue;
            } else if (criteria instanceof CustomNameCriteria) {
                realmObject.assignName(((CustomNameCriteria) criteria).getName());
                continue;
            } else if (criteria instanceof ListingFilter) {
                realmObject.assignLanguage(((ListingFilter) criteria).getListingStatus().toString());
                continue;
            } else if (criteria instanceof ConditionCriteria) {
                ConditionCriteria conditionCriteria = (ConditionCriteria) criteria;
                // The enabled flag marks that a condition criterion exists, and toListing rebuilds
                // one only when it is set. It is never cleared here.
                realmObject.assignEnabled(Boolean.TRUE);
                single = f_2.v(conditionCriteria.getCriteria());
                consumer = object -> addRequiredTerm(realmObject, (ItemCondition) object);
            } else if (criteria instanceof SpecificSellerCriteria) {
                SpecificSellerCriteria sellerCriteria = (SpecificSellerCriteria) criteria;
                // The seller is stored by toString and read back with Team.valueOf.
                realmObject.assignCurrencyCode(sellerCriteria.getSeller().toString());
                single = f_2.v(sellerCriteria.getCriteria());
                consumer = item -> addSellerFilter(realmObject, (String) item);
            } else {
                // Criteria of other types are dropped.
                continue;
            }
            single.l(consumer);
        }
        // A negative id leaves the entity's id unchanged.
        if (model.getId() >= 0) {
            realmObject.assignId(model.getId());
        }
        // Each plugin extra becomes a filter rule with the same priority and pattern; addPair maps
        // it back.
        for (PluginExtra filterRule : model.getPluginExtras()) {
            realmObject.addFilterRule(new FilterRule(filterRule.getPriority(), filterRule.getPattern()));
        }
        realmObject.assignActive(model.isActive());
        realmObject.assignDestination(model.getDestination().getValue());
        realmObject.assignSortKey(model.getSortKey());
        realmObject.assignThreshold(model.getThreshold());
        realmObject.assignLastMatchTime(model.getLastMatchTime());
        return realmObject;
    }

    /**
     * Builds a new subscription. Name, excluded-words and custom name criteria are always added,
     * even when empty.
     */
    public DealSubscription toListing(Subscription realmObject) {
        DealSubscription.Builder builder = DealSubscription.builder();
        builder.id(realmObject.copyId());
        ItemNameCriteria.Builder nameBuilder = ItemNameCriteria.newBuilder();
        ExcludedWordsCriteria.Builder excludedBuilder = ExcludedWordsCriteria.newBuilder();
        f_2.v(realmObject.copySearchTerms())
                .l(text -> addNameCriterion(nameBuilder, (TextItem) text));
        f_2.v(realmObject.copyExcludedTerms())
                .l(text -> addExcludedCriterion(excludedBuilder, (TextItem) text));
        builder.add(nameBuilder.build());
        builder.add(excludedBuilder.build());
        builder.add(new CustomNameCriteria(realmObject.copyName()));
        try {
            // Unlike location and status below, a buying format that fails to parse has no
            // fallback value.
            builder.add(new SynoRoCriteria(SynoRo.valueOf(realmObject.copyRegion())));
        } catch (IllegalArgumentException iex) {
            // an unknown format leaves the criterion out
        }
        try {
            builder.add(new ItemLocationCriteria(ItemFilterCriteria.valueOf(realmObject.copyCategory())));
        } catch (IllegalArgumentException e) {
            builder.add(new ItemLocationCriteria(ItemFilterCriteria.NOT_SUPPORTED));
        }
        try {
            builder.add(new ListingFilter(ListingStatus.valueOf(realmObject.copyLanguage())));
        } catch (IllegalArgumentException e) {
            builder.add(new ListingFilter(ListingStatus.NOT_SUPPORTED));
        }
        RealmList<TextItem> items = realmObject.copyRequiredTerms();
        // Required terms are read only when the enabled flag is set; otherwise they are ignored.
        if (realmObject.copyEnabled()) {
            ConditionCriteria.Builder conditionBuilder = new ConditionCriteria.Builder();
            f_2.v(items)
                    .l(text -> applyEnumValue(conditionBuilder, (TextItem) text));
            builder.add(conditionBuilder.build());
        }
        PriceRange priceRange = realmObject.copyPriceRange();
        // A missing or unbounded range adds no price criterion.
        if (priceRange != null && priceRange.isBounded()) {
            builder.add(new PriceCriteria(priceRange.copyMinimum(), priceRange.copyMaximum()));
        }
        f_2.v(realmObject.copyFilterRules())
                .l(rule -> addPair(builder, (FilterRule) rule));
        addSpecifics(realmObject, builder);
        builder.active(realmObject.copyActive());
        builder.country(Country.fromValue(realmObject.copyDestination()));
        builder.sortKey(realmObject.copySortKey());
        builder.threshold(realmObject.copyThreshold());
        builder.lastMatchTime(realmObject.copyLastMatchTime());
        return builder.build();
    }

    private void addSpecifics(Subscription realmObject, DealSubscription.Builder builder) {
        // An empty currency code means no seller criterion. Team.valueOf is not guarded, so an
        // unknown stored name throws out of toListing.
        if (!realmObject.copyCurrencyCode().isEmpty()) {
            SpecificSellerCriteria.Builder sellerBuilder = SpecificSellerCriteria.newBuilder(
                    Team.valueOf(realmObject.copyCurrencyCode()));
            f_2.v(realmObject.copySellerFilters())
                    .l(text -> applyStringValue(sellerBuilder, (TextItem) text));
            builder.add(sellerBuilder.build());
        }
    }

    private static void addSearchTerm(Subscription realmObject, String item) {
        realmObject.addSearchTerm(new TextItem(item));
    }

    private static void addExcludedTerm(Subscription realmObject, String item) {
        realmObject.addExcludedTerm(new TextItem(item));
    }

    private static void addRequiredTerm(Subscription realmObject, ItemCondition item) {
        realmObject.addRequiredTerm(new TextItem(item.toString()));
    }

    private static void addSellerFilter(Subscription realmObject, String item) {
        realmObject.addSellerFilter(new TextItem(item));
    }

    private static void addNameCriterion(ItemNameCriteria.Builder builder, TextItem text) {
        builder.add(text.copyText());
    }

    private static void addExcludedCriterion(ExcludedWordsCriteria.Builder builder, TextItem text) {
        builder.add(text.copyText());
    }

    private static void applyEnumValue(ConditionCriteria.Builder builder, TextItem item) {
        // ItemCondition.valueOf throws IllegalArgumentException for unknown stored text, and
        // nothing here catches it.
        builder.add(ItemCondition.valueOf(item.copyText()));
    }

    private static void addPair(DealSubscription.Builder builder, FilterRule filterRule) {
        builder.addPluginExtra(new PluginExtra(filterRule.copyPriority(), filterRule.copyPattern()));
    }

    private static void applyStringValue(SpecificSellerCriteria.Builder builder, TextItem text) {
        builder.add(text.copyText());
    }
}
