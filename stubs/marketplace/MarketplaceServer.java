package marketplace;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stands in for the marketplace (eBay), an outside server: its search result pages
 * (https://www.ebay.&lt;site&gt;/sch/i.html) and its Finding API (https://svcs.ebay.com/,
 * findItemsAdvanced), served on this machine (localhost) from a listings file that is read again
 * on every request. The app is pointed at it with the system property "marketplace.url"
 * (ebay.urls.EbayUrlBuilder): search pages are asked for at &lt;url&gt;/&lt;site&gt;/sch/i.html,
 * the Finding API at &lt;url&gt;/services/search/FindingService/v1.
 * <p>
 * The listings file: UTF-8 text, one entry a line, fields separated by '|', '#' starts a comment.
 * <pre>
 * listing|&lt;item id&gt;|&lt;site, e.g. ebay.com, ebay.de&gt;|&lt;category id&gt;|&lt;title&gt;|&lt;price&gt;[|&lt;name&gt;=&lt;value&gt;...]
 *   currency=&lt;ISO code, e.g. EUR&gt;: the currency the price is shown in (without it, the site's)
 *   listed=&lt;the listing time its search page shows, as the site writes it, e.g. Mar-5 10:30 on ebay.com&gt;
 *   categoryName=&lt;the category's name&gt;
 *   condition=&lt;condition id&gt;:&lt;condition name&gt;, e.g. condition=1000:New
 *   aspect=&lt;aspect name&gt;:&lt;value&gt;, e.g. aspect=Brand:Canon (may repeat)
 * key|&lt;API application id&gt;|&lt;calls allowed, -1 for no limit&gt;
 * </pre>
 * Every listing started when the stand-in did and ends a week later. A search matches the listings of its site whose title holds every keyword and none of the
 * "-word"s, within the price range and the category when given. With key lines, the Finding API
 * answers any other key with error 11002 (invalid key) and a key past its calls with error 10001
 * (call limit); without them every key is served.
 * <p>
 * It stands in for the sites' sign-in too, kept per site while it runs: the sign-in page
 * (&lt;url&gt;/signin.&lt;site&gt;/ws/eBayISAPI.dll?SignIn) signs the site in and redirects to its
 * account home (&lt;url&gt;/&lt;site&gt;/mys/home), the one with "&amp;lgt=1" signs it out, and the
 * account home of a site signed out redirects to its sign-in page.
 * <p>
 * The Finding API also keeps only the listings with one of the conditions of the request's
 * Condition itemFilter (ids or names), and answers the histograms its outputSelectors ask for
 * (CategoryHistogram, ConditionHistogram, AspectHistogram), counted from the listings found; a
 * listing without a categoryName, condition or aspect counts in none of that histogram.
 * <p>
 * Run alone: {@code java marketplace.MarketplaceServer <port> <listings file>}.
 */
public final class MarketplaceServer {

    /** The sites: domain, Finding API global id, locale of its prices. */
    private static final String[][] SITES = {
            {"ebay.com", "EBAY-US", "en-US"}, {"ebay.co.uk", "EBAY-GB", "en-GB"}, {"ebay.ca", "EBAY-ENCA", "en-CA"},
            {"ebay.com.au", "EBAY-AU", "en-AU"}, {"ebay.de", "EBAY-DE", "de-DE"}, {"ebay.pl", "EBAY-PL", "pl-PL"},
            {"ebay.fr", "EBAY-FR", "fr-FR"}, {"ebay.it", "EBAY-IT", "it-IT"}, {"ebay.es", "EBAY-ES", "es-ES"},
            {"ebay.ie", "EBAY-IE", "en-IE"}};

    private final HttpServer server;
    private final Path listings;
    /** Calls made per API key. */
    private final Map<String, Integer> calls = new HashMap<>();
    /** When the stand-in started: every listing started then and ends a week later. */
    private final long started = System.currentTimeMillis();
    /** The sites signed in at. */
    private final Set<String> signedIn = ConcurrentHashMap.newKeySet();

    private MarketplaceServer(HttpServer server, Path listings) {
        this.server = server;
        this.listings = listings;
    }

    /** Starts serving the listings file on localhost; port 0 takes a free port. */
    public static MarketplaceServer start(int port, Path listings) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        MarketplaceServer marketplace = new MarketplaceServer(http, listings);
        http.createContext("/", marketplace::handle);
        http.start();
        return marketplace;
    }

    public static void main(String[] args) throws IOException {
        MarketplaceServer marketplace = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("marketplace.url=" + marketplace.url());
    }

    /** The address to set as "marketplace.url". */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/services/search/FindingService/v1")) {
                findItems(exchange);
            } else if (path.endsWith("/sch/i.html")) {
                searchPage(exchange, path.substring(1, path.length() - "/sch/i.html".length()));
            } else if (path.startsWith("/signin.") && path.endsWith("/ws/eBayISAPI.dll")) {
                signIn(exchange, path.substring("/signin.".length(), path.length() - "/ws/eBayISAPI.dll".length()));
            } else if (path.endsWith("/mys/home")) {
                accountHome(exchange, path.substring(1, path.length() - "/mys/home".length()));
            } else {
                answer(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            answer(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The site's search result page: GET /&lt;site&gt;/sch/i.html?_nkw=&amp;_udlo=&amp;_udhi=&amp;_sacat=&amp;_pgn=&amp;_ipg=. */
    private void searchPage(HttpExchange exchange, String site) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        List<String[]> found = search(site, query.get("_nkw"), number(query.get("_udlo")), number(query.get("_udhi")), query.get("_sacat"));
        int perPage = (int) number(query.getOrDefault("_ipg", "50"));
        int page = (int) number(query.getOrDefault("_pgn", "1"));
        Locale locale = Locale.forLanguageTag(site(site)[2]);
        StringBuilder html = new StringBuilder("<html><body><ul class=\"results\">");
        for (String[] listing : page(found, page, perPage)) {
            html.append("<li class=\"item\"><a class=\"link\" href=\"").append(itemUrl(listing)).append("\">")
                    .append("<img data-src=\"https://i.ebayimg.com/").append(listing[1]).append(".jpg\"></a>")
                    .append(option(listing, "listed") == null ? "" : "<span class=\"time\">" + escape(option(listing, "listed")) + "</span>")
                    .append("<h3 class=\"title\">").append(escape(listing[4])).append("</h3>")
                    .append("<span class=\"price\">").append(currency(listing, Currency.getInstance(locale).getCurrencyCode())).append(' ')
                    .append(price(locale, Double.parseDouble(listing[5]))).append("</span>")
                    .append("<span class=\"bin\">Buy It Now</span></li>");
        }
        answer(exchange, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
    }

    /** The site's sign-in page, GET /signin.&lt;site&gt;/ws/eBayISAPI.dll?SignIn: signs the site in and goes on to its account home; with &amp;lgt=1 it signs the site out. */
    private void signIn(HttpExchange exchange, String site) throws IOException {
        if (String.valueOf(exchange.getRequestURI().getRawQuery()).contains("lgt=1")) {
            signedIn.remove(site);
            answer(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>Signed out</h1></body></html>");
        } else {
            signedIn.add(site);
            redirect(exchange, url() + "/" + site + "/mys/home");
        }
    }

    /** The site's account home, GET /&lt;site&gt;/mys/home; a site signed out is sent to its sign-in page. */
    private void accountHome(HttpExchange exchange, String site) throws IOException {
        if (signedIn.contains(site)) {
            answer(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>Signed in</h1></body></html>");
        } else {
            redirect(exchange, url() + "/signin." + site + "/ws/eBayISAPI.dll?SignIn");
        }
    }

    /** The Finding API's findItemsAdvanced: POST of a findItemsAdvancedRequest. */
    private void findItems(HttpExchange exchange) throws Exception {
        String key = exchange.getRequestHeaders().getFirst("X-EBAY-SOA-SECURITY-APPNAME");
        String[] site = siteOf(exchange.getRequestHeaders().getFirst("X-EBAY-SOA-GLOBAL-ID"));
        String error = checkKey(key);
        if (error != null) {
            answer(exchange, 500, "text/xml", "<errorMessage xmlns=\"http://www.ebay.com/marketplace/search/v1/services\"><error>"
                    + "<errorId>" + error + "</errorId><domain>Security</domain><severity>Error</severity><category>System</category>"
                    + "<message>" + ("10001".equals(error) ? "Service call has exceeded the number of times the operation is allowed to be called"
                    : "Authentication failed : Invalid Application: " + escape(String.valueOf(key))) + "</message></error></errorMessage>");
            return;
        }
        Document request;
        try (InputStream body = exchange.getRequestBody()) {
            request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(body);
        }
        double min = 0;
        double max = 0;
        List<String> conditions = new ArrayList<>();
        NodeList filters = request.getElementsByTagName("itemFilter");
        for (int i = 0; i < filters.getLength(); i++) {
            Element filter = (Element) filters.item(i);
            if ("MinPrice".equals(text(filter, "name"))) {
                min = number(text(filter, "value"));
            } else if ("MaxPrice".equals(text(filter, "name"))) {
                max = number(text(filter, "value"));
            } else if ("Condition".equals(text(filter, "name"))) {
                conditions.addAll(texts(filter, "value"));
            }
        }
        Element root = request.getDocumentElement();
        List<String[]> found = search(site[0], text(root, "keywords"), min, max, text(root, "categoryId"));
        found.removeIf(listing -> !conditions.isEmpty() && options(listing, "condition").stream()
                .noneMatch(condition -> conditions.contains(condition.split(":", 2)[0]) || conditions.contains(condition.split(":", 2)[1])));
        String perPage = text(root, "entriesPerPage");
        String page = text(root, "pageNumber");
        List<String[]> shown = page(found, page == null ? 1 : Integer.parseInt(page), perPage == null ? 100 : Integer.parseInt(perPage));
        String currency = Currency.getInstance(Locale.forLanguageTag(site[2])).getCurrencyCode();
        StringBuilder xml = new StringBuilder("<findItemsAdvancedResponse xmlns=\"http://www.ebay.com/marketplace/search/v1/services\">"
                + "<ack>Success</ack><searchResult count=\"" + shown.size() + "\">");
        for (String[] listing : shown) {
            xml.append("<item><itemId>").append(listing[1]).append("</itemId><title>").append(escape(listing[4])).append("</title>")
                    .append("<viewItemURL>").append(itemUrl(listing)).append("</viewItemURL>")
                    .append("<sellingStatus><currentPrice currencyId=\"").append(currency(listing, currency)).append("\">").append(listing[5])
                    .append("</currentPrice></sellingStatus><listingInfo><buyItNowPrice currencyId=\"").append(currency(listing, currency)).append("\">")
                    .append(listing[5]).append("</buyItNowPrice><startTime>").append(time(started)).append("</startTime><endTime>")
                    .append(time(started + 7 * 24 * 3600_000L)).append("</endTime><listingType>FixedPrice</listingType></listingInfo></item>");
        }
        xml.append("</searchResult>");
        List<String> selectors = texts(root, "outputSelector");
        if (selectors.contains("CategoryHistogram")) {
            xml.append("<categoryHistogramContainer>");
            count(found, listing -> option(listing, "categoryName") == null ? List.of() : List.of(listing[3] + ":" + option(listing, "categoryName")))
                    .forEach((category, count) -> xml.append("<categoryHistogram><categoryId>").append(category.split(":", 2)[0])
                            .append("</categoryId><categoryName>").append(escape(category.split(":", 2)[1]))
                            .append("</categoryName><count>").append(count).append("</count></categoryHistogram>"));
            xml.append("</categoryHistogramContainer>");
        }
        Map<String, Integer> aspects = count(found, listing -> options(listing, "aspect"));
        if (selectors.contains("AspectHistogram") && !aspects.isEmpty()) {
            // the domain: the category (its name, else its id) of the first listing found with aspects
            String[] first = found.stream().filter(listing -> !options(listing, "aspect").isEmpty()).findFirst().get();
            String domain = option(first, "categoryName");
            xml.append("<aspectHistogramContainer><domainName>").append(escape(domain == null ? first[3] : domain)).append("</domainName>");
            Map<String, StringBuilder> values = new LinkedHashMap<>();
            aspects.forEach((aspect, count) -> values.computeIfAbsent(aspect.split(":", 2)[0], name -> new StringBuilder())
                    .append("<valueHistogram valueName=\"").append(escape(aspect.split(":", 2)[1]).replace("\"", "&quot;"))
                    .append("\"><count>").append(count).append("</count></valueHistogram>"));
            values.forEach((name, histograms) -> xml.append("<aspect name=\"").append(escape(name).replace("\"", "&quot;")).append("\">")
                    .append(histograms).append("</aspect>"));
            xml.append("</aspectHistogramContainer>");
        }
        if (selectors.contains("ConditionHistogram")) {
            xml.append("<conditionHistogramContainer>");
            count(found, listing -> options(listing, "condition")).forEach((condition, count) -> xml.append("<conditionHistogram><condition><conditionId>")
                    .append(condition.split(":", 2)[0]).append("</conditionId><conditionDisplayName>").append(escape(condition.split(":", 2)[1]))
                    .append("</conditionDisplayName></condition><count>").append(count).append("</count></conditionHistogram>"));
            xml.append("</conditionHistogramContainer>");
        }
        answer(exchange, 200, "text/xml", xml.append("</findItemsAdvancedResponse>").toString());
    }

    /** The error a call with this key gets (11002 invalid key, 10001 call limit), or null; counts the call. */
    private synchronized String checkKey(String key) throws IOException {
        Map<String, Integer> allowed = new HashMap<>();
        for (String[] entry : read("key")) {
            allowed.put(entry[1], Integer.parseInt(entry[2].trim()));
        }
        if (allowed.isEmpty()) {
            return null;
        }
        Integer limit = allowed.get(key);
        if (limit == null) {
            return "11002";
        }
        int made = calls.merge(key, 1, Integer::sum);
        return limit >= 0 && made > limit ? "10001" : null;
    }

    private List<String[]> search(String site, String keywords, double min, double max, String category) throws IOException {
        List<String> include = new ArrayList<>();
        List<String> exclude = new ArrayList<>();
        for (String word : (keywords == null ? "" : keywords.replace("\"", "")).toLowerCase(Locale.ROOT).split("[\\s+]+")) {
            if (word.startsWith("-") && word.length() > 1) {
                exclude.add(word.substring(1));
            } else if (!word.isEmpty()) {
                include.add(word);
            }
        }
        List<String[]> found = new ArrayList<>();
        for (String[] listing : read("listing")) {
            String title = listing[4].toLowerCase(Locale.ROOT);
            double price = Double.parseDouble(listing[5]);
            boolean matches = listing[2].equals(site) && (min <= 0 || price >= min) && (max <= 0 || price <= max)
                    && (category == null || category.isEmpty() || "0".equals(category) || category.equals(listing[3]));
            for (String word : include) {
                matches &= title.contains(word);
            }
            for (String word : exclude) {
                matches &= !title.contains(word);
            }
            if (matches) {
                found.add(listing);
            }
        }
        return found;
    }

    /** The lines of the listings file of the given kind, split into their fields. */
    private List<String[]> read(String kind) throws IOException {
        List<String[]> entries = new ArrayList<>();
        for (String line : Files.readAllLines(listings, StandardCharsets.UTF_8)) {
            String[] fields = line.split("\\|");
            if (!line.startsWith("#") && fields[0].trim().equals(kind)) {
                for (int i = 0; i < fields.length; i++) {
                    fields[i] = fields[i].trim();
                }
                entries.add(fields);
            }
        }
        return entries;
    }

    /** A listing's optional field after its price ("name=value"), or null. */
    private static String option(String[] listing, String name) {
        List<String> values = options(listing, name);
        return values.isEmpty() ? null : values.get(0);
    }

    /** All of a listing's optional fields of that name (a name may repeat), in their order. */
    private static List<String> options(String[] listing, String name) {
        List<String> values = new ArrayList<>();
        for (int i = 6; i < listing.length; i++) {
            if (listing[i].startsWith(name + "=")) {
                values.add(listing[i].substring(name.length() + 1));
            }
        }
        return values;
    }

    /** How many of the listings have each value that values gives them, in the order first met. */
    private static Map<String, Integer> count(List<String[]> listings, Function<String[], List<String>> values) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String[] listing : listings) {
            for (String value : values.apply(listing)) {
                counts.merge(value, 1, Integer::sum);
            }
        }
        return counts;
    }

    /** The currency a listing's price is shown in: its field currency=&lt;ISO code&gt;, else its site's. */
    private static String currency(String[] listing, String site) {
        String currency = option(listing, "currency");
        return currency == null ? site : currency;
    }

    private static List<String[]> page(List<String[]> found, int page, int perPage) {
        int from = Math.min(found.size(), Math.max(0, page - 1) * perPage);
        return found.subList(from, Math.min(found.size(), from + perPage));
    }

    private static String[] site(String domain) {
        for (String[] site : SITES) {
            if (site[0].equals(domain)) {
                return site;
            }
        }
        return SITES[0];
    }

    private static String[] siteOf(String globalId) {
        for (String[] site : SITES) {
            if (site[1].equals(globalId)) {
                return site;
            }
        }
        return SITES[0];
    }

    private static String itemUrl(String[] listing) {
        return "https://www." + listing[2] + "/itm/" + listing[1];
    }

    private static String price(Locale locale, double price) {
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(price);
    }

    private static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static double number(String text) {
        return text == null || text.isEmpty() ? 0 : Double.parseDouble(text.replace(',', '.'));
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    /** The texts of all the elements of that tag under parent. */
    private static List<String> texts(Element parent, String tag) {
        List<String> texts = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            texts.add(nodes.item(i).getTextContent().trim());
        }
        return texts;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().add("Location", location);
        answer(exchange, 302, "text/plain", location);
    }

    private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
