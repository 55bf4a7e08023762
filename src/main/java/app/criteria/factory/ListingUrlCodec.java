/*
 * Translates between a list of search criteria and the query parameters of a listing search URL.
 * toQuery writes the known criteria as fixed parameters (_udlo, _udhi, LH_Auction, LH_BIN, LH_BO,
 * LH_PrefLoc, _sop, _nkw) and hands any other criterion to the handler list. parseFilters reads
 * the same parameters back, using the keyword parser for _nkw and each handler's own keys.
 * extraParams calls parseFilters and returns the parameters that none of these mappings consume.
 * The constructor fills the handler list once, and all three methods use it in that same order.
 */
package app.criteria.factory;

import kotlin.Pair;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.log.GlobalLogger;

import criteria.ItemConditionParser;
import criteria.SearchParamParser;
import criteria.SellerCriteriaParser;

import query.parser.TermParser;

import app.criteria2.SynoRoCriteria;
import app.criteria2.ExcludedWordsCriteria;
import app.criteria2.ItemLocationCriteria;
import app.criteria2.ItemNameCriteria;
import app.criteria2.ListCriteria;
import app.criteria2.ListingFilter;
import app.criteria2.PriceCriteria;
import app.criteria2.RangingCriteria;

import app.deals2.ItemFilterCriteria;
import app.deals2.ListingStatus;
import app.deals2.ListingType;

import deal2.CriteriaFinder;
import deal2.DealCriteria;

import app.url.UrlParams;

import encoding.UrlEncoder;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

public class ListingUrlCodec implements UrlCodec {

    private final TermParser keywordParser;
    /**
     * Holds SearchParamParser instances, tried in insertion order; the constructor fills it before
     * any public method can run.
     */
    private final List handlers;

    private final UrlEncoder encoder;

    public ListingUrlCodec(TermParser keywordParser, UrlEncoder encoder) {
        // The list must exist before initHandlers adds to it, so this assignment comes first.
        this.handlers = new ArrayList();
        this.keywordParser = keywordParser;
        this.encoder = encoder;
        this.initHandlers();
    }

    private String encode(String value) {
        return this.encoder.encode(value);
    }

    /**
     * Builds the excluded part of the _nkw value, prefixing every phrase with "+-". A single word
     * is encoded as is. A phrase that splits on whitespace into several words is encoded word by
     * word, joined with "+" and wrapped in unencoded quotes. For ["used", "spare part"] the result
     * is +-used+-"spare+part".
     */
    private String appendExcludedKeywords(ExcludedWordsCriteria excludedWords) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = excludedWords.getList().iterator();

        while(iterator.hasNext()) {
            String phrase = (String)iterator.next();
            String[] words = phrase.split("\\s");
            if (words.length > 1) {
                // a multi-word phrase is excluded as one quoted phrase
                builder.append("+-").append("\"").append(Stream.of(words).map(word -> this.encode(word)).collect(Collectors.joining("+"))).append("\"");
            } else {
                builder.append("+-").append(this.encode(phrase));
            }
        }

        return builder.toString();
    }

    /**
     * Accepts spaces and a comma as decimal separator, so "1 299,50" becomes "1299.50" and parses
     * to 1299.5. "1.299,50" becomes "1.299.50", which fails to parse; the error is logged and null
     * is returned, just as for a missing value.
     */
    private Float parsePrice(String value) {
        if (value == null) {
            return null;
        } else {
            Float price = null;

            try {
                price = Float.valueOf(value.replaceAll("\\s", "").replaceAll(",", "."));
            } catch (NumberFormatException e) {
                GlobalLogger.getLogger().logException(e);
            }

            return price;
        }
    }

    /**
     * Encodes each name term and joins the terms with "+". The reduce starts from null, so the
     * first term gets no leading "+", and an empty list yields null.
     */
    private String appendIncludedKeywords(ItemNameCriteria itemName) {
        return (String)Stream.of(itemName.getList()).reduce(null, (joined, term) -> this.joinTerms((String)joined, (String)term));
    }

    /**
     * The float's text always uses ".", which is replaced by the encoded separator. With "," the
     * value 12.5f gives "12" + encode(",") + "5", and a whole value such as 20.0f keeps its zero:
     * "20" + separator + "0".
     */
    private String formatPrice(float price, String decimalSeparator) {
        return String.valueOf(price).replace(".", this.encode(decimalSeparator));
    }

    /**
     * Order matters: toQuery and parseFilters apply every matching handler, but extraParams stops
     * at the first one.
     */
    private void initHandlers() {
        this.handlers.add(new ItemConditionParser());
        this.handlers.add(new SellerCriteriaParser());
    }

    private static String stripQuotes(String value) {
        return value.replace("\"", "");
    }

    private String joinTerms(String joined, String term) {
        String encoded = this.encode(term);
        return joined == null ? encoded : joined + "+" + encoded;
    }

    /**
     * Only the value is encoded; the handler's key is written as given.
     */
    private void appendParam(StringBuilder builder, Pair param) {
        builder.append("&").append((String)param.getFirst()).append("=").append(this.encoder.encode((String)param.getSecond()));
    }

    /**
     * Every parameter is appended with a leading "&", so dropping the first character turns
     * "&_udlo=5&LH_BIN=1" into "_udlo=5&LH_BIN=1". An empty string stays empty.
     */
    private String dropLeadingAmp(String query) {
        return query.length() > 0 ? query.substring(1) : query;
    }

    /**
     * Writes price, format, location, status and handler criteria as it meets them in list order,
     * with keywords appended after all of them. The result is empty when no criterion produces a
     * parameter.
     */
    @Override
    public String toQuery(List criteriaList, String decimalSeparator) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // Only positions are recorded here; if the list holds several name or excluded criteria,
        // the last of each kind wins.
        int nameIndex = -1;
        int excludedIndex = -1;
        Iterator iterator = criteriaList.iterator();

        while(iterator.hasNext()) {
            DealCriteria dealCriteria = (DealCriteria)iterator.next();
            if (dealCriteria instanceof PriceCriteria) {
                RangingCriteria range = (PriceCriteria)dealCriteria;
                // A lower bound of 0.01 or below is left out, including the 0 that parseFilters
                // uses for a missing _udlo.
                if ((Float)range.getFrom() > 0.01) {
                    builder.append("&").append("_udlo").append("=").append(this.formatPrice((Float)range.getFrom(), decimalSeparator));
                }

                // Float.MAX_VALUE means no upper limit, which parseFilters sets when _udhi is
                // absent, so it is not written back.
                if ((Float)range.getTo() > 0.01 && (Float)range.getTo() < Float.MAX_VALUE) {
                    builder.append("&").append("_udhi").append("=").append(this.formatPrice((Float)range.getTo(), decimalSeparator));
                }
            } else if (dealCriteria instanceof ItemNameCriteria) {
                nameIndex = index;
            } else if (dealCriteria instanceof ExcludedWordsCriteria) {
                excludedIndex = index;
            } else if (dealCriteria instanceof SynoRoCriteria) {
                SynoRoCriteria formatCriteria = (SynoRoCriteria)dealCriteria;
                // Only AUCTION, BUY_IT_NOW and BEST_OFFER write a flag; any other format, such as
                // the AUCTION_AND_BUY_IT_NOW default from parseFilters, writes nothing.
                switch(formatCriteria.getFormat()) {
                    case AUCTION:
                        builder.append("&").append("LH_Auction").append("=").append(1);
                        break;
                    case BUY_IT_NOW:
                        builder.append("&").append("LH_BIN").append("=").append(1);
                        break;
                    case BEST_OFFER:
                        builder.append("&").append("LH_BO").append("=").append(1);
                }
            } else if (dealCriteria instanceof ItemLocationCriteria) {
                ItemLocationCriteria locationCriteria = (ItemLocationCriteria)dealCriteria;
                // Only LOCAL writes a parameter; DEFAULT and NOT_SUPPORTED add nothing.
                switch(locationCriteria.getLocation()) {
                    case LOCAL:
                        builder.append("&").append("LH_PrefLoc").append("=").append("1");
                }
            } else if (dealCriteria instanceof ListingFilter) {
                ListingFilter listingFilter = (ListingFilter)dealCriteria;
                switch(listingFilter.getStatus()) {
                    case NEWLY_LISTED:
                        builder.append("&").append("_sop").append("=").append("10");
                }
            } else {
                // Every handler that accepts the criterion adds its pairs here, so more than one
                // handler can write parameters for the same criterion.
                Iterator handlerIterator = this.handlers.iterator();

                while(handlerIterator.hasNext()) {
                    SearchParamParser handler = (SearchParamParser)handlerIterator.next();
                    if (handler.isSearchable(dealCriteria) && handler.isValid(dealCriteria)) {
                        Stream params = Stream.of(handler.getDeals(dealCriteria));
                        params.forEach(param -> this.appendParam(builder, (Pair)param));
                    }
                }
            }

            ++index;
        }

        // keyword criteria are written together as one _nkw parameter
        if (nameIndex != -1 || excludedIndex != -1) {
            // With names ["red", "car"] and excluded ["used"], the value is red+car+-used. With no
            // included terms, the value starts directly with "+-".
            builder.append("&").append("_nkw").append("=");
            ExcludedWordsCriteria excludedWords = null;
            ItemNameCriteria itemName;
            if (nameIndex >= 0) {
                itemName = (ItemNameCriteria)criteriaList.get(nameIndex);
            } else {
                itemName = null;
            }

            if (excludedIndex >= 0) {
                excludedWords = (ExcludedWordsCriteria)criteriaList.get(excludedIndex);
            }

            // The size check keeps the null from appendIncludedKeywords on an empty list out of
            // the builder, which would otherwise append the text "null".
            if (itemName != null && itemName.getList().size() > 0) {
                builder.append(this.appendIncludedKeywords(itemName));
            }

            if (excludedWords != null) {
                builder.append(this.appendExcludedKeywords(excludedWords));
            }
        }

        return this.dropLeadingAmp(builder.toString());
    }

    /**
     * Once the parameters are read, the result always holds one SynoRoCriteria and one
     * ItemLocationCriteria, even if the URL has neither parameter. Listing status, price, handler
     * and keyword criteria are added only when their parameters are present. Nothing is added
     * before the parameters are read, so a MalformedURLException is logged and an empty list comes
     * back.
     */
    @Override
    public List parseFilters(String url) {
        ArrayList filters = new ArrayList();

        try {
            Map params = UrlParams.getParams(new URL(url));
            Float minPrice = this.parsePrice((String)params.get("_udlo"));
            Float maxPrice = this.parsePrice((String)params.get("_udhi"));
            // Flags are checked in the order LH_Auction, LH_BIN, LH_BO, and only the value "1"
            // counts. If none is "1" the format is AUCTION_AND_BUY_IT_NOW, and
            // LH_Auction=1&LH_BIN=1 gives AUCTION alone.
            filters.add(params.get("LH_Auction") != null && ((String)params.get("LH_Auction")).equals("1") ? new SynoRoCriteria(ListingType.AUCTION) : (params.get("LH_BIN") != null && ((String)params.get("LH_BIN")).equals("1") ? new SynoRoCriteria(ListingType.BUY_IT_NOW) : (params.get("LH_BO") != null && ((String)params.get("LH_BO")).equals("1") ? new SynoRoCriteria(ListingType.BEST_OFFER) : new SynoRoCriteria(ListingType.AUCTION_AND_BUY_IT_NOW))));
            // A missing LH_PrefLoc gives DEFAULT, "1" gives LOCAL, and any other value gives
            // NOT_SUPPORTED, which extraParams uses to keep the original parameter.
            filters.add(params.get("LH_PrefLoc") != null ? (((String)params.get("LH_PrefLoc")).equals("1") ? new ItemLocationCriteria(ItemFilterCriteria.LOCAL) : new ItemLocationCriteria(ItemFilterCriteria.NOT_SUPPORTED)) : new ItemLocationCriteria(ItemFilterCriteria.DEFAULT));
            String sortOrder = (String)params.get("_sop");
            if (sortOrder != null) {
                // "10" maps to NEWLY_LISTED; any other sort value becomes NOT_SUPPORTED, so
                // extraParams leaves _sop in place.
                filters.add(sortOrder.equals("10") ? new ListingFilter(ListingStatus.NEWLY_LISTED) : new ListingFilter(ListingStatus.NOT_SUPPORTED));
            }

            if (minPrice != null || maxPrice != null) {
                // A missing or unparseable bound becomes 0 or Float.MAX_VALUE. "_udlo=abc" alone
                // adds no price criterion, while "_udhi=50" alone gives the range 0 to 50.
                filters.add(new PriceCriteria(minPrice != null ? minPrice.floatValue() : 0.0F, maxPrice != null ? maxPrice.floatValue() : Float.MAX_VALUE));
            }

            Iterator handlerIterator = this.handlers.iterator();

            while(handlerIterator.hasNext()) {
                SearchParamParser handler = (SearchParamParser)handlerIterator.next();
                // a handler applies only when all of its keys are in the URL
                boolean allKeysPresent = true;

                String key;
                // The and-accumulation runs in the for-update after each key is read. A handler
                // with no keys therefore counts as matching and is always asked to create a
                // criterion.
                for(Iterator keyIterator = handler.getParamKeys().iterator(); keyIterator.hasNext(); allKeysPresent = allKeysPresent && params.containsKey(key)) {
                    key = (String)keyIterator.next();
                }

                if (allKeysPresent) {
                    filters.add(handler.createFromParams(params));
                }
            }

            String keywords = (String)params.get("_nkw");
            if (keywords != null) {
                ListCriteria.Builder nameBuilder = new ItemNameCriteria.Builder();
                ListCriteria.Builder excludedBuilder = new ExcludedWordsCriteria.Builder();
                // The same _nkw text is parsed twice, once for included terms and once for
                // excluded ones. Excluded terms have their double quotes removed, and an empty
                // result of either kind is not added.
                nameBuilder.addAllCriteria(this.keywordParser.parseTerms(keywords));
                excludedBuilder.addAllCriteria((List)Stream.of(this.keywordParser.parseExcluded(keywords)).map(term -> stripQuotes((String)term)).collect(Collectors.toList()));
                ListCriteria nameCriteria = nameBuilder.build();
                ListCriteria excludedCriteria = excludedBuilder.build();
                if (nameCriteria.getList().size() > 0) {
                    filters.add(nameCriteria);
                }

                if (excludedCriteria.getList().size() > 0) {
                    filters.add(excludedCriteria);
                }
            }
        } catch (MalformedURLException e) {
            GlobalLogger.getLogger().logException(e);
        }

        return filters;
    }

    /**
     * Returns the URL parameters that this codec does not map to criteria, each as "&key=value"
     * with the value encoded. Unlike toQuery, the result keeps its leading "&". The URL is parsed
     * twice, here and inside parseFilters. Parameters come out in the iteration order of the map
     * from UrlParams, and a malformed URL is logged and gives "".
     */
    @Override
    public String extraParams(String url) {
        StringBuilder builder = new StringBuilder();

        try {
            Map params = UrlParams.getParams(new URL(url));
            List filters = this.parseFilters(url);
            ItemLocationCriteria locationCriteria = CriteriaFinder.findItemLocation(filters);
            ListingFilter listingFilter = CriteriaFinder.findListingFilter(filters);
            params.remove("_udlo");
            params.remove("_udhi");
            params.remove("_nkw");
            params.remove("LH_Auction");
            params.remove("LH_BIN");
            params.remove("LH_BO");
            // _rss, _pgn and _ipg are always dropped, although no criterion is built from them.
            params.remove("_rss");
            params.remove("_pgn");
            params.remove("_ipg");
            Iterator filterIterator = filters.iterator();

            // For each criterion, the handlers are scanned until one accepts it. The labelled
            // continue moves on to the next criterion both when no handler matches and right after
            // a match.
            filterLoop:
            while(filterIterator.hasNext()) {
                DealCriteria dealCriteria = (DealCriteria)filterIterator.next();
                Iterator handlerIterator = this.handlers.iterator();

                while(true) {
                    SearchParamParser handler;
                    do {
                        if (!handlerIterator.hasNext()) {
                            continue filterLoop;
                        }

                        handler = (SearchParamParser)handlerIterator.next();
                    } while(!handler.isSearchable(dealCriteria) || !handler.isValid(dealCriteria));

                    Iterator keyIterator = handler.getParamKeys().iterator();

                    while(keyIterator.hasNext()) {
                        String key = (String)keyIterator.next();
                        params.remove(key);
                    }

                    // only the first matching handler's keys are removed
                    continue filterLoop;
                }
            }

            // A LH_PrefLoc or _sop value that parseFilters did not understand stays in the output
            // unchanged; recognised ones are dropped because toQuery writes them again.
            if (locationCriteria != null && locationCriteria.getLocation() != ItemFilterCriteria.NOT_SUPPORTED) {
                params.remove("LH_PrefLoc");
            }

            if (listingFilter != null && listingFilter.getStatus() != ListingStatus.NOT_SUPPORTED) {
                params.remove("_sop");
            }

            Iterator entryIterator = params.entrySet().iterator();

            while(entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry)entryIterator.next();
                builder.append("&").append((String)entry.getKey()).append("=").append(this.encoder.encode((String)entry.getValue()));
            }
        } catch (MalformedURLException e) {
            GlobalLogger.getLogger().logException(e);
        }

        return builder.toString();
    }
}
