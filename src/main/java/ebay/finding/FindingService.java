package ebay.finding;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.FindingApiRequest;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiResponse;

import vz.i_2;
import vz.o_2;

import app.rx.s_2;

public interface FindingService {

    /**
     * The operation name is fixed in the query string. The application name and global id are sent
     * as headers on each call.
     */
    @o_2("services/search/FindingService/v1?X-EBAY-SOA-OPERATION-NAME=findItemsAdvanced")
    s_2<FindingApiResponse> findItems(@vz.a_2 FindingApiRequest findingApiRequest,
                                      @i_2("X-EBAY-SOA-SECURITY-APPNAME") String appName,
                                      @i_2("X-EBAY-SOA-GLOBAL-ID") String globalId);
}
