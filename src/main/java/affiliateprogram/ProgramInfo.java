package affiliateprogram;

/**
 * The eBay Partner Network rotation id (mkrid) of each eBay site, the program a tracked link of
 * that site's domain is counted under (app.ebay2.EbaySitesMap maps the domains to these).
 */
public enum ProgramInfo {
    AT("5221-53469-19255-0"),
    AU("705-53470-19255-0"),
    CA("706-53473-19255-0"),
    CH("5222-53480-19255-0"),
    DE("707-53477-19255-0"),
    ES("1185-53479-19255-0"),
    FR("709-53476-19255-0"),
    IE("5282-53468-19255-0"),
    IT("724-53478-19255-0"),
    PL("4908-226936-19255-0"),
    UK("710-53481-19255-0"),
    US("711-53200-19255-0");

    private final String mkrid;

    ProgramInfo(String mkrid) {
        this.mkrid = mkrid;
    }

    public String getMkrid() {
        return mkrid;
    }
}
