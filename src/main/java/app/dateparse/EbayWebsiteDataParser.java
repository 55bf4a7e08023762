/*
 * Turns an HTML search-results page into Listing objects, using CSS selectors and attribute names
 * from a config that is reloaded on each parseItems call. parseItems stores that config and a
 * locale-specific NumberFormat in instance fields. It then collects item elements up to an end
 * marker and runs each item through the price, bid, sale-flag, image, title, link, publish-time
 * and shipping helpers. Every helper reads those two fields, so helpers only work after parseItems
 * has set them, and concurrent parseItems calls on one instance overwrite each other's fields.
 * Publish times are parsed in document order, and each one feeds the year inference of the next
 * item.
 */
package app.dateparse;

import com.dramevik.dealstracker.pluginebay.parser.config.EbayWebsiteDataParserConfigModel;
import com.dramevik.dealstracker.pluginebay.parser.config.EbayWebsiteDataParserShippingConfig;
import com.dramevik.dealstracker.pluginebay.parser.optiontext.PurchaseOptionTextModel;
import com.dramevik.dealstracker.pluginebay.parser.shipping.ShippingOptionTextModel;

import app.constants.LocaleResolver;
import app.criteria.Country;
import app.extensions.NumberFormatExtensionsKt;
import app.listing.Listing;
import app.log.Logger;
import app.shipping.text.ShippingTextResolver;
import app.time.DateTimeParser;
import config.ebay.EbayConfigLoader;
import currency.CurrencyNormalizer;
import purchase.option.PurchaseOptionMapper;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

/**
 * Keeps per-call state in the config and currencyFormat fields, so one instance parses one page at
 * a time.
 */
public final class EbayWebsiteDataParser {
    private final LocaleResolver localeFactory;
    private final DateTimeFormatProvider formatFactory;
    private final PurchaseOptionMapper purchaseOptionTextFactory;
    private final CurrencyNormalizer currencyNormalizer;
    private final EbayConfigLoader parserConfig;
    private final ShippingTextResolver shippingTextFactory;
    private final Logger logger;
    /**
     * Every current-time read and every new Calendar in this class comes from this supplier, so a
     * fixed calendar makes year inference repeatable.
     */
    private final Function0 calendarFactory;
    /**
     * Chooses in selectImage whether a missing or ambiguous image yields null (true) or throws
     * (false).
     */
    private final boolean useImageQuery;
    /**
     * Used by parseBidCount, which keeps only the digits, so "1,234 bids" becomes "1234".
     */
    private final Regex nonDigitRemover;
    /**
     * Null until parseItems loads it; any helper that reads it while it is null throws
     * UninitializedPropertyAccessException.
     */
    private EbayWebsiteDataParserConfigModel config;
    /**
     * Set per call from the country's locale, so separators follow that locale: a German format
     * reads "1.234,56" as 1234.56, while a US format reads "1,234.56" as the same value.
     */
    private NumberFormat currencyFormat;

    public EbayWebsiteDataParser(LocaleResolver localeFactory, DateTimeFormatProvider formatFactory, PurchaseOptionMapper purchaseOptionTextFactory, CurrencyNormalizer currencyNormalizer, EbayConfigLoader parserConfig, ShippingTextResolver shippingTextFactory, Logger logger, Function0 calendarFactory, boolean useImageQuery) {
        super();
        Intrinsics.checkNotNullParameter(localeFactory, "localeFactory");
        Intrinsics.checkNotNullParameter(formatFactory, "formatFactory");
        Intrinsics.checkNotNullParameter(purchaseOptionTextFactory, "purchaseOptionTextFactory");
        Intrinsics.checkNotNullParameter(currencyNormalizer, "currencyNormalizer");
        Intrinsics.checkNotNullParameter(parserConfig, "parserConfig");
        Intrinsics.checkNotNullParameter(shippingTextFactory, "shippingTextFactory");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(calendarFactory, "calendarFactory");
        this.localeFactory = localeFactory;
        this.formatFactory = formatFactory;
        this.purchaseOptionTextFactory = purchaseOptionTextFactory;
        this.currencyNormalizer = currencyNormalizer;
        this.parserConfig = parserConfig;
        this.shippingTextFactory = shippingTextFactory;
        this.logger = logger;
        this.calendarFactory = calendarFactory;
        this.useImageQuery = useImageQuery;
        // Compiled once per instance because it is applied to every item's bid text.
        this.nonDigitRemover = new Regex("[^0-9]");
    }

    /**
     * Mask bit 0x80 replaces the eighth argument with a supplier that returns a fresh
     * Calendar.getInstance() on each call, and bit 0x100 forces useImageQuery to true; any other
     * bit leaves its argument as passed.
     */
    public EbayWebsiteDataParser(LocaleResolver localeFactory, DateTimeFormatProvider formatFactory, PurchaseOptionMapper purchaseOptionTextFactory, CurrencyNormalizer currencyNormalizer, EbayConfigLoader parserConfig, ShippingTextResolver shippingTextFactory, Logger logger, Function0 calendarFactory, boolean useImageQuery, int defaultsMask, DefaultConstructorMarker marker) {
        this(localeFactory, formatFactory, purchaseOptionTextFactory, currencyNormalizer, parserConfig, shippingTextFactory, logger,
                (defaultsMask & 0x80) != 0 ? (Function0<Calendar>) () -> {
                    Calendar instance = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
                    return instance;
                } : calendarFactory,
                (defaultsMask & 0x100) != 0 ? true : useImageQuery);
    }

    /**
     * Returns an empty list when no items are found or the required-categories element is missing.
     * Exceptions propagate from date parsing (UnparseableDateException), number parsing
     * (ParseException) and single-element selections (NoSuchElementException or
     * IllegalArgumentException from single), so one bad item aborts the whole page.
     */
    public final List parseItems(String url, InputStream byteStream, Country locationType) throws IOException, ParseException, UnparseableDateException {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(byteStream, "byteStream");
        Intrinsics.checkNotNullParameter(locationType, "locationType");
        // Must run before any price or shipping parsing, because those helpers read
        // currencyFormat.
        NumberFormat numberInstance = NumberFormat.getNumberInstance(this.localeFactory.getLocale(locationType));
        Intrinsics.checkNotNullExpressionValue(numberInstance, "getNumberInstance(...)");
        this.currencyFormat = numberInstance;
        // The config is loaded on every call, so a changed config takes effect on the next page
        // without rebuilding the parser.
        EbayWebsiteDataParserConfigModel config = this.parserConfig.loadConfig();
        this.config = config;
        CurrencyNormalizer normalizer = this.currencyNormalizer;
        // A null config from the loader ends the call here with
        // UninitializedPropertyAccessException, before the page is read.
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            config = null;
        }

        // The normalizer is primed with the config's currency regex before buildPriceInfo calls
        // normalize for each listing.
        normalizer.loadConfig(config.getCurrencyMatcherRegex());
        // A null charset makes jsoup detect the encoding from the document itself. The url becomes
        // the base URI for resolving relative links.
        Element jsoup = Jsoup.parse(byteStream, (String) null, url);
        config = this.config;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            config = null;
        }

        // The items are selected from the whole document in document order, which the end-marker
        // cut below relies on.
        Iterable itemElementsIterable = jsoup.select(config.getQueryItems());
        Intrinsics.checkNotNullExpressionValue(itemElementsIterable, "select(...)");
        ArrayList itemElements = new ArrayList();

        for (Object candidate : itemElementsIterable) {
            Element itemElement = (Element) candidate;
            EbayWebsiteDataParserConfigModel endConfig = this.config;
            if (endConfig == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config");
                endConfig = null;
            }

            // Collection stops at the first item containing the end query, and that item is
            // dropped too: for items A, B, C where C contains the end marker, the result is [A,
            // B], and anything after C is ignored.
            if (!itemElement.select(endConfig.getQueryItemsEnd()).isEmpty()) {
                break;
            }

            itemElements.add(candidate);
        }

        // An empty page returns before the categories check, so it is never logged as missing
        // categories.
        if (itemElements.isEmpty()) {
            return CollectionsKt.emptyList();
        }

        config = this.config;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            config = null;
        }

        // The categories query is optional. When it is configured but matches nothing, the page is
        // logged and reported as an exception, and no listings are returned even if items were
        // found.
        String requiredCategoriesQuery = config.getQueryAvailableCategories();
        if (requiredCategoriesQuery != null && jsoup.select(requiredCategoriesQuery).isEmpty()) {
            Logger logger = this.logger;
            logger.logInfo("EbayWebsiteDataParser - missingCategories");
            logger.logException(MissingCategoriesException.INSTANCE);
            return CollectionsKt.emptyList();
        }

        // Field 1 of Calendar is YEAR, so the formatter is built for the country and the current
        // year taken from the injected calendar.
        DateTimeFormatter formatter = this.formatFactory.formatterFor(locationType, ((Calendar) this.calendarFactory.invoke()).get(1));
        PurchaseOptionMapper optionMapper = this.purchaseOptionTextFactory;
        config = this.config;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            config = null;
        }

        // The localized texts for buy-it-now, best offer and classified ad are resolved once per
        // page and passed to each parseSaleFlags call.
        PurchaseOptionTextModel purchaseOptionText = optionMapper.mapOptionText(locationType, config.getPurchaseOptionConfig());
        config = this.config;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            config = null;
        }

        // Without a shipping config, no ShippingConfiguration is built and every listing gets a
        // null shipping price.
        EbayWebsiteDataParserShippingConfig shippingConfigModel = config.getShippingConfig();
        EbayWebsiteDataParser.ShippingConfiguration shippingConfig;
        if (shippingConfigModel != null) {
            ShippingOptionTextModel shippingOptionText = this.shippingTextFactory.getShippingOptionText(locationType, shippingConfigModel);
            String nonParsableTextRegex;
            // All three regexes are compiled once per page rather than once per item. The
            // non-parsable regex stays null when the shipping text model provides no pattern.
            shippingConfig = new EbayWebsiteDataParser.ShippingConfiguration(shippingConfigModel.getQueryShippingPrice(), new Regex(shippingConfigModel.getPriceRegex()),
                    new Regex(shippingOptionText.getFreeShippingRegex()),
                    (nonParsableTextRegex = shippingOptionText.getNonParsableTextRegex()) != null ? new Regex(nonParsableTextRegex) : null);
        } else {
            shippingConfig = null;
        }

        // Holds the Calendar of the most recent item that had a publish time. It starts null, so
        // the first dated item is compared against the current time instead of against a previous
        // item.
        Ref.ObjectRef latestPublishTime = new Ref.ObjectRef();
        Collection parsedListings = new ArrayList();

        for (Element item : (ArrayList<Element>) itemElements) {
            Intrinsics.checkNotNull(item);
            // An item whose prices cannot be found by either the price query or the was-price
            // fallback is skipped entirely and produces no listing.
            List prices = this.parsePrices(item);
            if (prices.isEmpty()) {
                prices = null;
            }

            Listing listing;
            if (prices != null) {
                // A non-null bid count, including zero, is what marks the item as an auction for
                // the sale flags and for price selection.
                Integer bids = this.parseBidCount(item);
                Listing.SaleFlags saleFlags = this.parseSaleFlags(item, bids != null, purchaseOptionText);
                String imageUrl = this.parseImageUrl(item);
                String title = this.parseTitle(item);
                String link = this.parseLink(item);
                Intrinsics.checkNotNullExpressionValue(link, "getLink(...)");
                Listing.PriceInfo priceInfo = this.buildPriceInfo(saleFlags, bids, prices, locationType);
                // This reads the previous item's calendar, so items must be processed in page
                // order for year inference to work.
                Long publishTime = this.parsePublishTime(item, formatter, (Calendar) latestPublishTime.element, locationType);
                // Only dated items advance the reference; an undated item leaves the previous
                // item's calendar in place for the next one.
                if (publishTime != null) {
                    publishTime.longValue();
                    Object publishCalendar = this.calendarFactory.invoke();
                    ((Calendar) publishCalendar).setTimeInMillis(publishTime);
                    latestPublishTime.element = publishCalendar;
                }

                Unit unit = Unit.INSTANCE;
                // Shipping is parsed last and only when a shipping config exists; a null result
                // still yields a listing.
                Double shippingPrice = shippingConfig != null ? this.parseShippingPrice(item, shippingConfig, url) : null;
                listing = new Listing(imageUrl, title, link, saleFlags, priceInfo, publishTime, shippingPrice);
            } else {
                listing = null;
            }

            if (listing != null) {
                parsedListings.add(listing);
            }
        }

        List listings = CollectionsKt.toList(parsedListings);
        Iterable listingsIterable = listings;
        Collection titlesWithPrices = new ArrayList(CollectionsKt.collectionSizeOrDefault(listingsIterable, 10));
        for (Listing listing : (Iterable<Listing>) listingsIterable) {
            titlesWithPrices.add(TuplesKt.to(listing.getTitle(), listing.getPriceInfo()));
        }

        return listings;
    }

    /**
     * Reads only the first matching element. It returns a price parsed with the page locale, 0.0
     * for free shipping, or null for a missing element, an unparseable number, text matching the
     * non-parsable pattern, or unrecognized text.
     */
    private final Double parseShippingPrice(Element foundItem, EbayWebsiteDataParser.ShippingConfiguration shippingConfig, String requestUrl) {
        Elements shippingElements = foundItem.select(shippingConfig.getQueryShippingPrice());
        Intrinsics.checkNotNullExpressionValue(shippingElements, "select(...)");
        Element shippingElement = (Element) CollectionsKt.firstOrNull(shippingElements);
        Double shippingPrice = null;
        if (shippingElement != null) {
            String shippingText = shippingElement.text();
            if (shippingText != null) {
                double price;
                // The price pattern is checked first, so text matching both it and the
                // free-shipping pattern is read as a price. For example, "+ 4,99 EUR" is stripped
                // to "4,99", which a German format reads as 4.99.
                if (shippingConfig.getShippingPriceRegex().containsMatchIn(shippingText)) {
                    String cleanedUpText = this.stripToNumber(shippingText);
                    NumberFormat format = this.currencyFormat;
                    if (format == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currencyFormat");
                        format = null;
                    }

                    Number number = NumberFormatExtensionsKt.parseNumberOrNull(format, cleanedUpText);
                    if (number == null) {
                        return shippingPrice;
                    }

                    price = number.doubleValue();
                } else {
                    // Text that matches neither the price pattern nor the free-shipping pattern is
                    // discarded quietly only when it matches the optional non-parsable pattern.
                    if (!shippingConfig.getFreeShippingRegex().containsMatchIn(shippingText)) {
                        Regex nonParsableTextRegex = shippingConfig.getNonParsableTextRegex();
                        if (nonParsableTextRegex != null && nonParsableTextRegex.containsMatchIn(shippingText)) {
                            return shippingPrice;
                        }

                        // Unrecognized text is logged with the page url and reported, but parsing
                        // continues and the listing keeps a null shipping price.
                        Logger logger = this.logger;
                        logger.logInfo("EbayWebsiteDataParser - shippingCannotBeParsed - text: " + shippingText + ", url: " + requestUrl);
                        logger.logException(ShippingCannotBeParsedException.INSTANCE);
                        return shippingPrice;
                    }

                    // A match on the free-shipping pattern is recorded as 0.0, which keeps free
                    // shipping distinct from unknown shipping (null).
                    price = 0.0D;
                }

                shippingPrice = price;
            }
        }

        return shippingPrice;
    }

    /**
     * Returns epoch milliseconds with an inferred year. It returns null when the pub-time query
     * matches zero or several elements, and throws UnparseableDateException when the single
     * element's text does not parse.
     */
    private final Long parsePublishTime(Element container, DateTimeFormatter formatter, Calendar calendar, Country locationType) throws UnparseableDateException {
        EbayWebsiteDataParserConfigModel config = this.config;
        Long publishTime = null;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            config = null;
        }

        Elements publishTimeElements = container.select(config.getQueryPubTime());
        Intrinsics.checkNotNullExpressionValue(publishTimeElements, "select(...)");
        Element publishTimeElement = (Element) CollectionsKt.singleOrNull(publishTimeElements);
        if (publishTimeElement != null) {
            String text = publishTimeElement.text();
            Intrinsics.checkNotNull(text);
            // A null parse result becomes an exception carrying the text and the country, which
            // aborts parseItems for the whole page.
            LocalDateTime publishDateTime = DateTimeParser.parse(formatter, text);
            if (publishDateTime == null) {
                throw new UnparseableDateException(text, locationType);
            }

            Calendar item = (Calendar) this.calendarFactory.invoke();
            // The local date-time is read in the JVM's default time zone, so the resulting millis
            // depend on the host zone setting.
            Instant instant = ZonedDateTime.of(publishDateTime, ZoneId.systemDefault()).toInstant();
            item.setTime(java.util.Date.from(instant));
            // Field 2 of Calendar is MONTH (zero-based), so resolveYear compares months, not full
            // dates, against the previous item.
            int year = this.resolveYear(instant.toEpochMilli(), calendar, item.get(2));
            // The inferred year overwrites whatever year the formatter produced, keeping month,
            // day and time.
            item.set(1, year);
            publishTime = item.getTimeInMillis();
        }

        return publishTime;
    }

    // Picks the year for a parsed publish date, stepping back one year when the date would otherwise lie ahead.
    private final int resolveYear(long publishTimeMillis, Calendar latestPublishTime, int monthCalendar) {
        // now is only consulted when there is no previous item; otherwise the previous item's
        // calendar is the only reference.
        Calendar now = (Calendar) this.calendarFactory.invoke();
        int year;
        // Example: the current date is February 2024 and the first item reads 15 December, as
        // parsed. That instant lies after now, so the year becomes 2023; a January date lies
        // before now and keeps 2024.
        if (latestPublishTime == null) {
            year = this.isInFuture(publishTimeMillis) ? now.get(1) - 1 : now.get(1);
        } else {
            // Example: the previous item fell in January 2024 (month 0) and this item's month is
            // December (11). Since 11 > 0, the year becomes 2023. Any month equal to or earlier
            // than the previous one keeps the previous item's year.
            year = monthCalendar > latestPublishTime.get(2) ? latestPublishTime.get(1) - 1 : latestPublishTime.get(1);
        }

        return year;
    }

    /**
     * The comparison is strict, so a time equal to now counts as not in the future.
     */
    private final boolean isInFuture(long timeMillis) {
        Calendar now = (Calendar) this.calendarFactory.invoke();
        return timeMillis > now.getTimeInMillis();
    }

    /**
     * Keeps only digits, commas and dots, leaving the locale format to interpret the separators:
     * "US $1,234.50" becomes "1,234.50".
     */
    private final String stripToNumber(String text) {
        return new Regex("[^0-9,.]").replace(text, "");
    }

    /**
     * Each price element contributes either one price per own text node, or a single price from
     * its first child element when it has no own text. When none of them yields a price, the
     * was-price sibling is tried. Order is preserved, which matters because selectPriceForFlags
     * picks by index.
     */
    private final List parsePrices(Element container) throws ParseException {
        EbayWebsiteDataParserConfigModel config = this.config;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            config = null;
        }

        Elements priceElements = container.select(config.getQueryPrice());
        Intrinsics.checkNotNullExpressionValue(priceElements, "select(...)");
        Collection pricesPerElement = new ArrayList();

        for (Element priceElement : priceElements) {
            // textNodes returns only the element's direct text children. For example, "$5.00<span>
            // to </span>$9.00" yields two nodes and therefore two prices.
            List textNodes = priceElement.textNodes();
            if (textNodes.size() <= 0) {
                textNodes = null;
            }

            Collection elementPrices;
            if (textNodes != null) {
                elementPrices = new ArrayList();
                for (TextNode textNode : (List<TextNode>) textNodes) {
                    String text = textNode.text();
                    Intrinsics.checkNotNull(text);
                    String cleanedUpText = this.stripToNumber(text);
                    NumberFormat format = this.currencyFormat;
                    if (format == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currencyFormat");
                        format = null;
                    }

                    Number firstParse = format.parse(cleanedUpText);
                    Intrinsics.checkNotNull(firstParse);
                    firstParse.doubleValue();
                    NumberFormat valueFormat = this.currencyFormat;
                    if (valueFormat == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currencyFormat");
                        valueFormat = null;
                    }

                    // NumberFormat.parse reads a leading number and throws ParseException when the
                    // stripped text does not start with one, for example when it is empty. The
                    // exception propagates out of parseItems.
                    Number number = valueFormat.parse(cleanedUpText);
                    Intrinsics.checkNotNull(number);
                    double price = number.doubleValue();
                    // The currency is taken from the unstripped text, so every non-numeric
                    // character left after trimming becomes the currency string.
                    String currencyText = this.extractCurrency(text);
                    elementPrices.add(new EbayWebsiteDataParser.Price(price, currencyText));
                }
            } else {
                // An element without own text must have at least one child element, or
                // checkNotNull throws.
                Element firstElement = priceElement.children().first();
                Intrinsics.checkNotNull(firstElement);
                String text = firstElement.text();
                Intrinsics.checkNotNull(text);
                String cleanedUpText = this.stripToNumber(text);
                // A first child with no digits or separators makes this element contribute
                // nothing, rather than failing the parse.
                if ((!StringsKt.isBlank(cleanedUpText) ? cleanedUpText : null) != null) {
                    NumberFormat format = this.currencyFormat;
                    if (format == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("currencyFormat");
                        format = null;
                    }

                    Number number = format.parse(cleanedUpText);
                    Intrinsics.checkNotNull(number);
                    double price = number.doubleValue();
                    String currencyText = this.extractCurrency(text);
                    elementPrices = CollectionsKt.listOf(new EbayWebsiteDataParser.Price(price, currencyText));
                } else {
                    elementPrices = null;
                }
            }

            if (elementPrices != null) {
                pricesPerElement.add(elementPrices);
            }
        }

        // Flattening keeps element order and then node order, so the price at index 0 is the first
        // one that appears on the page.
        List prices = CollectionsKt.flatten(pricesPerElement);
        if (prices.isEmpty()) {
            prices = null;
        }

        // Fallback when no price element produced a value: the element directly after the first
        // was-price match is parsed as the single price. An empty list is returned when either
        // element is absent.
        if (prices == null) {
            EbayWebsiteDataParserConfigModel wasPriceConfig = this.config;
            if (wasPriceConfig == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config");
                wasPriceConfig = null;
            }

            // first() returns null when nothing matches, which leads to the empty-list result
            // below.
            Element wasPriceElement = container.select(wasPriceConfig.getQueryWasPrice()).first();
            if (wasPriceElement != null) {
                Element siblingElement = wasPriceElement.nextElementSibling();
                if (siblingElement != null) {
                    String text = siblingElement.text();
                    if (text != null) {
                        String cleanedUpText = this.stripToNumber(text);
                        NumberFormat format = this.currencyFormat;
                        if (format == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("currencyFormat");
                            format = null;
                        }

                        Number number = format.parse(cleanedUpText);
                        Intrinsics.checkNotNull(number);
                        double price = number.doubleValue();
                        String currencyText = this.extractCurrency(text);
                        prices = CollectionsKt.listOf(new EbayWebsiteDataParser.Price(price, currencyText));
                        if (prices == null) {
                            prices = CollectionsKt.emptyList();
                        }
                    } else {
                        prices = CollectionsKt.emptyList();
                    }
                } else {
                    prices = CollectionsKt.emptyList();
                }
            } else {
                prices = CollectionsKt.emptyList();
            }
        }

        return prices;
    }

    /**
     * Removes digits, commas and dots, then trims, so "12,99 EUR" gives "EUR" and "US $1,234.50"
     * gives "US $".
     */
    private final String extractCurrency(String priceText) {
        return StringsKt.trim(new Regex("[0-9,.]").replace(priceText, "")).toString();
    }

    /**
     * single requires exactly one link element per item, or it throws and aborts the page.
     */
    private final String parseLink(Element container) {
        EbayWebsiteDataParserConfigModel config = this.config;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            config = null;
        }

        Elements linkElements = container.select(config.getQueryLink());
        Intrinsics.checkNotNullExpressionValue(linkElements, "select(...)");
        Element linkElement = (Element) CollectionsKt.single(linkElements);
        EbayWebsiteDataParserConfigModel hrefConfig = this.config;
        if (hrefConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            hrefConfig = null;
        }

        // jsoup returns an empty string when the attribute is absent, so the link is never null
        // but can be empty.
        return linkElement.attr(hrefConfig.getAttributeHref());
    }

    /**
     * Prefers the attribute named by getAttributeDataSrc and falls back to getAttributeSrc when
     * that value is blank. Returns null only when selectImage finds no image.
     */
    private final String parseImageUrl(Element container) {
        Element image = this.selectImage(container);
        String imageUrl = null;
        if (image != null) {
            EbayWebsiteDataParserConfigModel config = this.config;
            if (config == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config");
                config = null;
            }

            // A blank value here, such as an image whose first attribute is present but empty,
            // triggers the fallback below.
            imageUrl = image.attr(config.getAttributeDataSrc());
            Intrinsics.checkNotNull(imageUrl);
            if (StringsKt.isBlank(imageUrl)) {
                imageUrl = null;
            }

            if (imageUrl == null) {
                EbayWebsiteDataParserConfigModel srcConfig = this.config;
                if (srcConfig == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("config");
                    srcConfig = null;
                }

                imageUrl = image.attr(srcConfig.getAttributeSrc());
            }
        }

        return imageUrl;
    }

    /**
     * Both branches run the same query and differ only in how they handle a count other than one.
     */
    private final Element selectImage(Element container) {
        Object image;
        // With useImageQuery set, zero or several matches give null. Otherwise single throws
        // NoSuchElementException for none or IllegalArgumentException for several.
        if (this.useImageQuery) {
            EbayWebsiteDataParserConfigModel config = this.config;
            if (config == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config");
                config = null;
            }

            Elements images = container.select(config.getQueryImage());
            Intrinsics.checkNotNullExpressionValue(images, "select(...)");
            image = CollectionsKt.singleOrNull(images);
        } else {
            EbayWebsiteDataParserConfigModel config = this.config;
            if (config == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config");
                config = null;
            }

            Elements images = container.select(config.getQueryImage());
            Intrinsics.checkNotNullExpressionValue(images, "select(...)");
            image = CollectionsKt.single(images);
        }

        return (Element) image;
    }

    /**
     * Title lookup falls through three sources: the first direct text node, then the first text
     * node found in the child elements, then the element's whole text. Each result is trimmed.
     */
    private final String parseTitle(Element container) {
        EbayWebsiteDataParserConfigModel config = this.config;
        List nonEmptyTitleTextNodes = null;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            config = null;
        }

        Elements titleElements = container.select(config.getQueryTitle());
        Intrinsics.checkNotNullExpressionValue(titleElements, "select(...)");
        // Exactly one title element is required per item, or single throws.
        Element titleElement = (Element) CollectionsKt.single(titleElements);
        List childTextNodes = titleElement.textNodes();
        Intrinsics.checkNotNull(childTextNodes);
        // Only an element with no direct text nodes reaches the fallbacks. A whitespace-only first
        // node returns a trimmed empty title without trying them.
        if (!childTextNodes.isEmpty()) {
            nonEmptyTitleTextNodes = childTextNodes;
        }

        String title;
        if (nonEmptyTitleTextNodes != null) {
            TextNode nonEmptyTitleTextNode = (TextNode) CollectionsKt.firstOrNull(nonEmptyTitleTextNodes);
            if (nonEmptyTitleTextNode != null) {
                String text = nonEmptyTitleTextNode.text();
                if (text != null) {
                    Intrinsics.checkNotNull(text);
                    title = StringsKt.trim(text).toString();
                    if (title != null) {
                        return title;
                    }
                }
            }
        }

        // Elements.textNodes gathers the direct text nodes of each child, so the title can come
        // from a wrapper such as a nested span.
        List fallbackTextNodes = titleElement.children().textNodes();
        Intrinsics.checkNotNullExpressionValue(fallbackTextNodes, "textNodes(...)");
        TextNode fallbackTextNode = (TextNode) CollectionsKt.firstOrNull(fallbackTextNodes);
        String fallbackText;
        CharSequence trimmedTitle;
        if (fallbackTextNode != null && (fallbackText = fallbackTextNode.text()) != null) {
            Intrinsics.checkNotNull(fallbackText);
            trimmedTitle = StringsKt.trim(fallbackText);
        } else {
            String elementText = titleElement.text();
            Intrinsics.checkNotNullExpressionValue(elementText, "text(...)");
            trimmedTitle = StringsKt.trim(elementText);
        }

        title = trimmedTitle.toString();
        return title;
    }

    /**
     * hasAuction comes from the bid count. Buy-it-now is derived from the buy-now element, the
     * purchase-option text and the other flags, while best offer and classified ad come only from
     * the option text.
     */
    private final Listing.SaleFlags parseSaleFlags(Element container, boolean hasAuction, PurchaseOptionTextModel purchaseOptionText) {
        EbayWebsiteDataParserConfigModel config = this.config;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            config = null;
        }

        Elements buyNowElements = container.select(config.getQueryBuyItNow());
        Intrinsics.checkNotNullExpressionValue(buyNowElements, "select(...)");
        boolean hasBuyNow = CollectionsKt.any(buyNowElements);
        List purchaseOptions = this.parsePurchaseOptions(container, purchaseOptionText);
        boolean hasBestOffer = purchaseOptions.contains(PurchaseOption.BEST_OFFER);
        boolean hasClassifiedAd = purchaseOptions.contains(PurchaseOption.CLASSIFIED_AD);
        // Buy-it-now holds for a buy-now element, buy-it-now text, best offer without classified
        // ad and without bids, or no best offer, bids or classified ad at all. So a plain item
        // with no option text counts as buy-it-now, while an auction with no option text does not.
        boolean isBuyItNow = hasBuyNow || purchaseOptions.contains(PurchaseOption.BUY_IT_NOW) || purchaseOptions.contains(PurchaseOption.BEST_OFFER) && !purchaseOptions.contains(PurchaseOption.CLASSIFIED_AD) && !hasAuction || !hasBestOffer && !hasAuction && !hasClassifiedAd;
        return new Listing.SaleFlags(isBuyItNow, hasBestOffer, hasAuction, hasClassifiedAd);
    }

    /**
     * Matching is case-sensitive and checked in a fixed order, so only the first matching rule
     * applies. Text containing both the buy-it-now and best-offer phrases yields only BUY_IT_NOW,
     * and classified ad outranks both.
     */
    private final List parsePurchaseOptions(Element container, PurchaseOptionTextModel purchaseOptionText) {
        EbayWebsiteDataParserConfigModel config = this.config;
        List purchaseOptions = null;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            config = null;
        }

        Elements optionElements = container.select(config.getQueryPurchaseOptions());
        Intrinsics.checkNotNullExpressionValue(optionElements, "select(...)");
        // Zero or several option elements both lead to the empty list, which leaves the decision
        // to the buy-now query and the bid count.
        Element options = (Element) CollectionsKt.singleOrNull(optionElements);
        if (options != null) {
            String text = options.text();
            if (text != null) {
                // Classified ad together with best offer is the only combination that produces two
                // options.
                if (StringsKt.contains(text, purchaseOptionText.getClassifiedAd(), false) && StringsKt.contains(text, purchaseOptionText.getBestOffer(), false)) {
                    purchaseOptions = CollectionsKt.listOf(new EbayWebsiteDataParser.PurchaseOption[]{EbayWebsiteDataParser.PurchaseOption.CLASSIFIED_AD, EbayWebsiteDataParser.PurchaseOption.BEST_OFFER});
                } else if (StringsKt.contains(text, purchaseOptionText.getClassifiedAd(), false)) {
                    purchaseOptions = CollectionsKt.listOf(EbayWebsiteDataParser.PurchaseOption.CLASSIFIED_AD);
                } else if (StringsKt.contains(text, purchaseOptionText.getBuyItNow(), false)) {
                    purchaseOptions = CollectionsKt.listOf(EbayWebsiteDataParser.PurchaseOption.BUY_IT_NOW);
                } else if (StringsKt.contains(text, purchaseOptionText.getBestOffer(), false)) {
                    purchaseOptions = CollectionsKt.listOf(EbayWebsiteDataParser.PurchaseOption.BEST_OFFER);
                }

                if (purchaseOptions != null) {
                    return purchaseOptions;
                }
            }
        }

        purchaseOptions = CollectionsKt.emptyList();
        return purchaseOptions;
    }

    /**
     * Returns null when the bid element is missing or duplicated, or when its text has no digits.
     * That null is what classifies an item as not an auction.
     */
    private final Integer parseBidCount(Element container) {
        EbayWebsiteDataParserConfigModel config = this.config;
        Integer bidCount = null;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            config = null;
        }

        Elements bidElements = container.select(config.getQueryBidCount());
        Intrinsics.checkNotNullExpressionValue(bidElements, "select(...)");
        Element element = (Element) CollectionsKt.singleOrNull(bidElements);
        if (element != null) {
            String text = element.text();
            if (text != null) {
                // All digits are concatenated, so "1,234 bids" gives 1234; text with several
                // numbers merges them into one.
                String digits = this.nonDigitRemover.replace(text, "");
                if (digits != null && !digits.isEmpty()) {
                    // parseInt throws NumberFormatException when the digits exceed the int range.
                    bidCount = Integer.parseInt(digits);
                }
            }
        }

        return bidCount;
    }

    /**
     * The first PriceInfo value is picked by the sale flags and the second by the bid count.
     * Example: an auction with buy-it-now and prices [12.0, 50.0] gives 50.0 and 12.0.
     */
    private final Listing.PriceInfo buildPriceInfo(Listing.SaleFlags saleFlags, Integer bidCount, List prices, Country locationType) {
        EbayWebsiteDataParser.Price priceToRemove = this.selectPriceForFlags(prices, saleFlags);
        EbayWebsiteDataParser.Price finalPrice = this.selectPrice(prices, bidCount);
        String currency = null;
        Double priceToReturn = priceToRemove != null ? Double.valueOf(priceToRemove.getValue()) : null;
        Double finalPriceToReturn = finalPrice != null ? Double.valueOf(finalPrice.getValue()) : null;
        CurrencyNormalizer normalizer = this.currencyNormalizer;
        String priceCurrency;
        // The flag-selected price's currency wins; the bid-based price's currency is used
        // otherwise, and currency stays null when neither price is chosen.
        if (priceToRemove != null && (priceCurrency = priceToRemove.getCurrency()) != null) {
            currency = priceCurrency;
        } else if (finalPrice != null) {
            currency = finalPrice.getCurrency();
        }

        String currencyToReturn = normalizer.normalize(currency, locationType);
        return new Listing.PriceInfo(priceToReturn, finalPriceToReturn, bidCount, currencyToReturn);
    }

    /**
     * Any non-null bid count, including 0, selects the first price; without bids the result is
     * null.
     */
    private final EbayWebsiteDataParser.Price selectPrice(List prices, Integer bids) {
        EbayWebsiteDataParser.Price price;
        if (bids != null) {
            bids.intValue();
            price = (EbayWebsiteDataParser.Price) CollectionsKt.firstOrNull(prices);
        } else {
            price = null;
        }

        return price;
    }

    private final EbayWebsiteDataParser.Price selectPriceForFlags(List prices, Listing.SaleFlags saleFlags) {
        // The result is null unless the item is buy-it-now or best offer. An auction then takes
        // index 1, which requires at least two prices or get throws IndexOutOfBoundsException; any
        // other item takes index 0.
        return !saleFlags.isBuyItNow() && !saleFlags.isBestOffer() ? null : (EbayWebsiteDataParser.Price) prices.get(saleFlags.isAuction() ? 1 : 0);
    }

    /**
     * An immutable pair of a parsed amount and the text left around it, used only between
     * parsePrices and buildPriceInfo.
     */
    public static final class Price {
        private final String currency;
        private final double value;

        public Price(double value, String currency) {
            Intrinsics.checkNotNullParameter(currency, "currency");
            this.value = value;
            this.currency = currency;
        }

        public final String getCurrency() {
            return this.currency;
        }

        public final double getValue() {
            return this.value;
        }

        @Override
        public int hashCode() {
            return Double.hashCode(this.value) * 31 + this.currency.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof EbayWebsiteDataParser.Price)) {
                return false;
            } else {
                EbayWebsiteDataParser.Price price = (EbayWebsiteDataParser.Price) other;
                // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, unlike ==.
                if (Double.compare(this.value, price.value) != 0) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.currency, price.currency);
                }
            }
        }

        @Override
        public String toString() {
            return "Price(value=" + this.value + ", currency=" + this.currency + ")";
        }
    }

    /**
     * Groups the shipping selector with its three compiled patterns so they are built once per
     * page and shared by every parseShippingPrice call.
     */
    public static final class ShippingConfiguration {
        private final String queryShippingPrice;
        private final Regex shippingPriceRegex;
        private final Regex freeShippingRegex;
        private final Regex nonParsableTextRegex;

        /**
         * The non-parsable pattern is the only optional member; a null value means unrecognized
         * shipping text is always logged.
         */
        public ShippingConfiguration(String queryShippingPrice, Regex shippingPriceRegex, Regex freeShippingRegex, Regex nonParsableTextRegex) {
            Intrinsics.checkNotNullParameter(queryShippingPrice, "queryShippingPrice");
            Intrinsics.checkNotNullParameter(shippingPriceRegex, "shippingPriceRegex");
            Intrinsics.checkNotNullParameter(freeShippingRegex, "freeShippingRegex");
            this.queryShippingPrice = queryShippingPrice;
            this.shippingPriceRegex = shippingPriceRegex;
            this.freeShippingRegex = freeShippingRegex;
            this.nonParsableTextRegex = nonParsableTextRegex;
        }

        public final Regex getFreeShippingRegex() {
            return this.freeShippingRegex;
        }

        public final Regex getNonParsableTextRegex() {
            return this.nonParsableTextRegex;
        }

        public final String getQueryShippingPrice() {
            return this.queryShippingPrice;
        }

        public final Regex getShippingPriceRegex() {
            return this.shippingPriceRegex;
        }

        @Override
        public int hashCode() {
            int hash = ((this.queryShippingPrice.hashCode() * 31 + this.shippingPriceRegex.hashCode()) * 31 + this.freeShippingRegex.hashCode()) * 31;
            Regex nonParsable = this.nonParsableTextRegex;
            return hash + (nonParsable == null ? 0 : nonParsable.hashCode());
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof EbayWebsiteDataParser.ShippingConfiguration)) {
                return false;
            } else {
                EbayWebsiteDataParser.ShippingConfiguration configuration = (EbayWebsiteDataParser.ShippingConfiguration) other;
                if (!Intrinsics.areEqual(this.queryShippingPrice, configuration.queryShippingPrice)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.shippingPriceRegex, configuration.shippingPriceRegex)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.freeShippingRegex, configuration.freeShippingRegex)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.nonParsableTextRegex, configuration.nonParsableTextRegex);
                }
            }
        }

        @Override
        public String toString() {
            String query = this.queryShippingPrice;
            Regex shippingPrice = this.shippingPriceRegex;
            Regex freeShipping = this.freeShippingRegex;
            Regex nonParsable = this.nonParsableTextRegex;
            return "ShippingConfiguration(queryShippingPrice=" + query + ", shippingPriceRegex=" + shippingPrice + ", freeShippingRegex=" + freeShipping + ", nonParsableTextRegex=" + nonParsable + ")";
        }
    }

    /**
     * The options parsePurchaseOptions can report. At most two are ever combined, and only as
     * CLASSIFIED_AD with BEST_OFFER.
     */
    public enum PurchaseOption {
        BUY_IT_NOW,
        BEST_OFFER,
        CLASSIFIED_AD;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
