/*
 * Maps each supported eBay domain name to its ProgramInfo constant in a twelve-entry map, which is
 * built once in the constructor and returned as is by getDomainSites.
 */
package app.ebay2;

import affiliateprogram.ProgramInfo;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class EbaySitesMap {
   private final Map domainSites;

   public EbaySitesMap() {
      // Keys are bare host names with no scheme or www prefix, so a lookup must use exactly this
      // form; ebay.com and ebay.com.au are separate keys.
      this.domainSites = MapsKt.mapOf(TuplesKt.to("ebay.at", ProgramInfo.AT), TuplesKt.to("ebay.com.au", ProgramInfo.AU), TuplesKt.to("ebay.ca", ProgramInfo.CA), TuplesKt.to("ebay.ch", ProgramInfo.CH), TuplesKt.to("ebay.de", ProgramInfo.DE), TuplesKt.to("ebay.es", ProgramInfo.ES), TuplesKt.to("ebay.fr", ProgramInfo.FR), TuplesKt.to("ebay.ie", ProgramInfo.IE), TuplesKt.to("ebay.it", ProgramInfo.IT), TuplesKt.to("ebay.pl", ProgramInfo.PL), TuplesKt.to("ebay.co.uk", ProgramInfo.UK), TuplesKt.to("ebay.com", ProgramInfo.US));
   }

   public final Map getDomainSites() {
      return this.domainSites;
   }
}
