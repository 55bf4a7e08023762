package app.ebay2;

import ebay.SiteInfo;

import ew.u_2;

import fw.k0_2;

import java.util.Map;

public final class EbaySitesMapAlt {
   private final Map domainSites;

   public EbaySitesMapAlt() {
      // Same domains as EbaySitesMap but mapped to SiteInfo; add new domains to both maps.
      this.domainSites = k0_2.k(u_2.a("ebay.at", SiteInfo.AT), u_2.a("ebay.com.au", SiteInfo.AU), u_2.a("ebay.ca", SiteInfo.CA), u_2.a("ebay.ch", SiteInfo.CH), u_2.a("ebay.de", SiteInfo.DE), u_2.a("ebay.es", SiteInfo.ES), u_2.a("ebay.fr", SiteInfo.FR), u_2.a("ebay.ie", SiteInfo.IE), u_2.a("ebay.it", SiteInfo.IT), u_2.a("ebay.pl", SiteInfo.PL), u_2.a("ebay.co.uk", SiteInfo.UK), u_2.a("ebay.com", SiteInfo.US));
   }

   public final Map getDomainSites() {
      return this.domainSites;
   }
}
