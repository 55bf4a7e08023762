package affiliate

import affiliateprogram.ProgramInfo
import affiliateprogram.SiteInfo
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The affiliate rewriters leave alone links of other sites and links already tracked, and extend a
 * link's own query rather than starting a second one.
 */
class LinkRewriterTest {
    private val campaign = CampaignLinkRewriter("5330000001", { mapOf("ebay.co.uk" to ProgramInfo.UK) }, { mapOf("ebay.co.uk" to SiteInfo.UK) })

    @Test
    fun campaignParametersExtendTheLinksQuery() {
        assertEquals("https://www.ebay.co.uk/itm/1?hash=a&mkrid=710-53481-19255-0&siteid=3&mkcid=1&campid=5330000001&toolid=20008&mkevt=1",
            campaign.format("https://www.ebay.co.uk/itm/1?hash=a"))
    }

    @Test
    fun otherSitesAndTrackedLinksStayAsTheyAre() {
        assertEquals("https://example.org/itm/1", campaign.format("https://example.org/itm/1"))
        val tracked = "https://www.ebay.co.uk/itm/1?mkrid=1&siteid=3&campid=2"
        assertEquals(tracked, campaign.format(tracked))
        val rover = RoverLinkRewriter("5570000002", "5330000001") { mapOf("ebay.co.uk" to ProgramInfo.UK) }
        val wrapped = "https://rover.ebay.com/rover/1/710-53481-19255-0/1?mpre=x"
        assertEquals(wrapped, rover.format(wrapped))
    }
}
