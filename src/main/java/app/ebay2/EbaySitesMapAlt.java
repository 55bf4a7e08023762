/*
 * Maps each supported eBay domain name to its SiteInfo constant in a twelve-entry map, which is
 * built once in the constructor and returned as is by getDomainSites.
 */
package app.ebay2;

import affiliateprogram.SiteInfo;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class EbaySitesMapAlt {
   private final Map domainSites;

   public EbaySitesMapAlt() {
      // Keys are bare host names with no scheme or www prefix, so a lookup must match exactly;
      // ebay.co.uk and ebay.com are distinct keys.
      this.domainSites = MapsKt.mapOf(TuplesKt.to("ebay.at", SiteInfo.AT), TuplesKt.to("ebay.com.au", SiteInfo.AU), TuplesKt.to("ebay.ca", SiteInfo.CA), TuplesKt.to("ebay.ch", SiteInfo.CH), TuplesKt.to("ebay.de", SiteInfo.DE), TuplesKt.to("ebay.es", SiteInfo.ES), TuplesKt.to("ebay.fr", SiteInfo.FR), TuplesKt.to("ebay.ie", SiteInfo.IE), TuplesKt.to("ebay.it", SiteInfo.IT), TuplesKt.to("ebay.pl", SiteInfo.PL), TuplesKt.to("ebay.co.uk", SiteInfo.UK), TuplesKt.to("ebay.com", SiteInfo.US));
   }

   public final Map getDomainSites() {
      return this.domainSites;
   }
}
