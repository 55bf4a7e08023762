/*
 * Maps a deal subscription between the model DealSubscription, which holds a list of typed
 * criteria, and the stored Subscription, which holds flat fields and lists of TextItem.
 * copyToRealm flattens each criterion into its own field or list, storing enum values as strings.
 * toListing rebuilds the criteria from those fields and parses the strings back with valueOf.
 * Several stored fields carry criteria under other names: region holds the listing format,
 * category the item location, language the listing status, currencyCode the seller filter mode,
 * and enabled marks that a condition criterion exists. Because of these pairings, both methods
 * have to change together.
 */
package app.mapping;

import app.criteria.Country;
import app.criteria.FilterMode;
import app.criteria2.SynoRoCriteria;
import app.criteria2.ConditionCriteria;
import app.criteria2.CustomNameCriteria;
import app.criteria2.ExcludedWordsCriteria;
import app.criteria2.ItemLocationCriteria;
import app.criteria2.ItemNameCriteria;
import app.criteria2.ListingFilter;
import app.criteria2.PriceCriteria;
import app.criteria2.SpecificSellerCriteria;
import app.deals2.ListingType;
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
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;

public class ListingRealmMapper implements ModelMapper<DealSubscription, Subscription> {

    @Override
    public Subscription merge(Subscription realmEntity, DealSubscription model) {
        return copyToRealm(realmEntity, model);
    }

    @Override
    public DealSubscription convert(Subscription realmEntity) {
        return toListing(realmEntity);
    }

    /**
     * Rewrites the given Subscription from the model and returns it. The four term lists and the
     * enabled flag are reset first, and then each criterion is dispatched by type. List criteria
     * choose a stream and a consumer that the shared forEach below applies. Scalar criteria assign
     * one field and continue, and any other criterion type is skipped.
     */
    public Subscription copyToRealm(Subscription realmObject, DealSubscription model) {
        // The lists are cleared so that terms from an earlier merge do not remain. Scalar fields
        // set by criteria are not reset here, so a criterion missing from the model keeps its
        // earlier stored value.
        realmObject.getSearchTerms().clear();
        realmObject.getExcludedTerms().clear();
        realmObject.getRequiredTerms().clear();
        realmObject.getSellerFilters().clear();
        realmObject.assignEnabled(Boolean.FALSE);
        for (DealCriteria criteria : model.getCriteria()) {
            Stream single;
            Consumer consumer;
            if (criteria instanceof ItemNameCriteria) {
                single = Stream.of(((ItemNameCriteria) criteria).getList());
                consumer = item -> addSearchTerm(realmObject, (String) item);
            } else if (criteria instanceof ExcludedWordsCriteria) {
                single = Stream.of(((ExcludedWordsCriteria) criteria).getList());
                consumer = item -> addExcludedTerm(realmObject, (String) item);
            } else if (criteria instanceof PriceCriteria) {
                PriceCriteria priceCriteria = (PriceCriteria) criteria;
                // Both bounds are cast to Float, and toListing rebuilds a PriceCriteria only when
                // the stored range is non-null and bounded.
                realmObject.assignPriceRange((Float) priceCriteria.getFrom(), (Float) priceCriteria.getTo());
                continue;
            } else if (criteria instanceof SynoRoCriteria) {
                // Stored by toString in the region field and read back with ListingType.valueOf;
                // an unknown name drops the criterion when reading.
                realmObject.assignRegion(((SynoRoCriteria) criteria).getFormat().toString());
                continue;
            } else if (criteria instanceof ItemLocationCriteria) {
                // The location is stored by toString in the category field.
                realmObject.assignCategory(((ItemLocationCriteria) criteria).getLocation().toString());
                continue;
            } else if (criteria instanceof CustomNameCriteria) {
                realmObject.assignName(((CustomNameCriteria) criteria).getName());
                continue;
            } else if (criteria instanceof ListingFilter) {
                // The status is kept by toString in the language field and parsed back with
                // ListingStatus.valueOf.
                realmObject.assignLanguage(((ListingFilter) criteria).getStatus().toString());
                continue;
            } else if (criteria instanceof ConditionCriteria) {
                ConditionCriteria conditionCriteria = (ConditionCriteria) criteria;
                // The enabled flag marks that a condition criterion exists, and toListing rebuilds
                // one only when it is set. It is cleared before the criteria are read.
                realmObject.assignEnabled(Boolean.TRUE);
                single = Stream.of(conditionCriteria.getList());
                // Each condition is stored by its toString and parsed back with
                // ItemCondition.valueOf in applyEnumValue.
                consumer = object -> addRequiredTerm(realmObject, (ItemCondition) object);
            } else if (criteria instanceof SpecificSellerCriteria) {
                SpecificSellerCriteria sellerCriteria = (SpecificSellerCriteria) criteria;
                // The seller is stored by toString and read back with FilterMode.valueOf.
                realmObject.assignCurrencyCode(sellerCriteria.getSeller().toString());
                single = Stream.of(sellerCriteria.getList());
                consumer = item -> addSellerFilter(realmObject, (String) item);
            } else {
                continue;
            }
            // Applies the chosen consumer once per list element, e.g. an ItemNameCriteria holding
            // two names adds two search terms.
            single.forEach(consumer);
        }
        // A negative model id leaves the stored id unchanged, e.g. -1 keeps the existing id, while
        // 0 or any higher value overwrites it.
        if (model.getId() >= 0) {
            realmObject.assignId(model.getId());
        }
        // Filter rules are rebuilt from the plugin extras in their list order, copying each
        // priority and pattern into a new FilterRule.
        realmObject.getFilterRules().clear();
        for (PluginExtra filterRule : model.getPluginExtras()) {
            realmObject.addFilterRule(new FilterRule(filterRule.getPriority(), filterRule.getPattern()));
        }
        // active holds the subscription's on/off state; enabled, set above, only marks that a
        // condition criterion exists.
        realmObject.assignActive(model.isEnabled());
        realmObject.assignDestination(model.getServiceLocation().getValue());
        realmObject.assignSortKey(model.getSubscriptionGroupName());
        realmObject.assignThreshold(model.getThreshold());
        realmObject.assignLastMatchTime(model.getLastMatchTime());
        return realmObject;
    }

    /**
     * Builds a DealSubscription from the stored object. Name, excluded-words, custom-name,
     * location and status criteria are always added. The format criterion is added only when its
     * stored name parses, and the condition criterion only when enabled is set. The price
     * criterion needs a bounded range, and the seller criterion needs a non-empty currency code.
     */
    public DealSubscription toListing(Subscription realmObject) {
        DealSubscription.Builder builder = DealSubscription.builder();
        builder.setId(realmObject.getId());
        ItemNameCriteria.Builder nameBuilder = ItemNameCriteria.newBuilder();
        ExcludedWordsCriteria.Builder excludedBuilder = ExcludedWordsCriteria.newBuilder();
        Stream.of(realmObject.getSearchTerms())
                .forEach(text -> addNameCriterion(nameBuilder, (TextItem) text));
        Stream.of(realmObject.getExcludedTerms())
                .forEach(text -> addExcludedCriterion(excludedBuilder, (TextItem) text));
        // Added even when no terms were stored, so the result always carries these two criteria,
        // possibly empty.
        builder.addCriteria(nameBuilder.build());
        builder.addCriteria(excludedBuilder.build());
        builder.addCriteria(new CustomNameCriteria(realmObject.getName()));
        try {
            builder.addCriteria(new SynoRoCriteria(ListingType.valueOf(realmObject.getRegion())));
        } catch (IllegalArgumentException iex) {
            // an unknown format leaves the criterion out
        }
        try {
            // Unlike the format, an unparsable location still gives a criterion, set to
            // NOT_SUPPORTED; the status below is handled the same way.
            builder.addCriteria(new ItemLocationCriteria(ItemFilterCriteria.valueOf(realmObject.getCategory())));
        } catch (IllegalArgumentException e) {
            builder.addCriteria(new ItemLocationCriteria(ItemFilterCriteria.NOT_SUPPORTED));
        }
        try {
            builder.addCriteria(new ListingFilter(ListingStatus.valueOf(realmObject.getLanguage())));
        } catch (IllegalArgumentException e) {
            builder.addCriteria(new ListingFilter(ListingStatus.NOT_SUPPORTED));
        }
        RealmList<TextItem> items = realmObject.getRequiredTerms();
        // The flag is checked rather than the list's size, so a condition criterion with no
        // conditions comes back as an empty criterion.
        if (realmObject.getEnabled()) {
            ConditionCriteria.Builder conditionBuilder = new ConditionCriteria.Builder();
            Stream.of(items)
                    .forEach(text -> applyEnumValue(conditionBuilder, (TextItem) text));
            builder.addCriteria(conditionBuilder.build());
        }
        PriceRange priceRange = realmObject.getPriceRange();
        if (priceRange != null && priceRange.isBounded()) {
            builder.addCriteria(new PriceCriteria(priceRange.copyMinimum(), priceRange.copyMaximum()));
        }
        // Each stored FilterRule becomes a plugin extra, in list order, through addPair.
        Stream.of(realmObject.getFilterRules())
                .forEach(rule -> addPair(builder, (FilterRule) rule));
        addSpecifics(realmObject, builder);
        builder.setEnabled(realmObject.getActive());
        // Country.fromValue reverses the getValue() that copyToRealm stores.
        builder.setCountry(Country.fromValue(realmObject.getDestination()));
        builder.setSubscriptionGroupName(realmObject.getSortKey());
        builder.setThreshold(realmObject.getThreshold());
        builder.setLastMatchTime(realmObject.getLastMatchTime());
        return builder.build();
    }

    private void addSpecifics(Subscription realmObject, DealSubscription.Builder builder) {
        // An empty currency code means no seller criterion. FilterMode.valueOf is not guarded, so an
        // unknown stored name throws out of toListing.
        if (!realmObject.getCurrencyCode().isEmpty()) {
            SpecificSellerCriteria.Builder sellerBuilder = SpecificSellerCriteria.newBuilder(
                    FilterMode.valueOf(realmObject.getCurrencyCode()));
            Stream.of(realmObject.getSellerFilters())
                    .forEach(text -> applyStringValue(sellerBuilder, (TextItem) text));
            builder.addCriteria(sellerBuilder.build());
        }
    }

    /**
     * Each writing helper wraps one value in a new TextItem and adds it to the matching stored
     * list.
     */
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

    /**
     * Each reading helper takes the TextItem text with copyText and passes it to the matching
     * criteria builder.
     */
    private static void addNameCriterion(ItemNameCriteria.Builder builder, TextItem text) {
        builder.addCriteria(text.copyText());
    }

    private static void addExcludedCriterion(ExcludedWordsCriteria.Builder builder, TextItem text) {
        builder.addCriteria(text.copyText());
    }

    /**
     * ItemCondition.valueOf is not guarded, so an unknown stored condition name throws out of
     * toListing.
     */
    private static void applyEnumValue(ConditionCriteria.Builder builder, TextItem item) {
        builder.addCriteria(ItemCondition.valueOf(item.copyText()));
    }

    /**
     * Reverses the FilterRule creation in copyToRealm, keeping the priority and the pattern.
     */
    private static void addPair(DealSubscription.Builder builder, FilterRule filterRule) {
        builder.addPluginExtra(new PluginExtra(filterRule.copyPriority(), filterRule.copyPattern()));
    }

    private static void applyStringValue(SpecificSellerCriteria.Builder builder, TextItem text) {
        builder.addCriteria(text.copyText());
    }
}
