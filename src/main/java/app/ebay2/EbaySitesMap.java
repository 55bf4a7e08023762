package app.ebay2;

import ebay.ProgramInfo;

import ew.u_2;

import fw.k0_2;

import java.util.Map;

public final class EbaySitesMap {
   private final Map domainSites;

   public EbaySitesMap() {
      this.domainSites = k0_2.k(u_2.a("ebay.at", ProgramInfo.AT), u_2.a("ebay.com.au", ProgramInfo.AU), u_2.a("ebay.ca", ProgramInfo.CA), u_2.a("ebay.ch", ProgramInfo.CH), u_2.a("ebay.de", ProgramInfo.DE), u_2.a("ebay.es", ProgramInfo.ES), u_2.a("ebay.fr", ProgramInfo.FR), u_2.a("ebay.ie", ProgramInfo.IE), u_2.a("ebay.it", ProgramInfo.IT), u_2.a("ebay.pl", ProgramInfo.PL), u_2.a("ebay.co.uk", ProgramInfo.UK), u_2.a("ebay.com", ProgramInfo.US));
   }

   /**
    * Returns the same map instance every call; no copy is made.
    */
   public final Map getDomainSites() {
      return this.domainSites;
   }
}
