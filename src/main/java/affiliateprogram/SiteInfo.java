package affiliateprogram;

/**
 * The eBay site id of each eBay site (app.ebay2.EbaySitesMapAlt maps the domains to these).
 */
public enum SiteInfo {
    AT(16),
    AU(15),
    CA(2),
    CH(193),
    DE(77),
    ES(186),
    FR(71),
    IE(205),
    IT(101),
    PL(212),
    UK(3),
    US(0);

    private final int siteId;

    SiteInfo(int siteId) {
        this.siteId = siteId;
    }

    public int getSiteId() {
        return siteId;
    }
}
