/*
 * A Retrofit interface with one call that POSTs a Finding API request as the body and receives the
 * parsed response in a Single. The app name and the global id go as headers.
 */
package ebay.finding;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.request.FindingApiRequest;
import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiResponse;

import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.rxjava3.core.Single;

public interface FindingService {

    /**
     * The operation is selected by the query parameter in the path, and each call sends both
     * headers.
     */
    @POST("services/search/FindingService/v1?X-EBAY-SOA-OPERATION-NAME=findItemsAdvanced")
    Single<FindingApiResponse> findItems(@retrofit2.http.Body FindingApiRequest findingApiRequest,
                                      @Header("X-EBAY-SOA-SECURITY-APPNAME") String appName,
                                      @Header("X-EBAY-SOA-GLOBAL-ID") String globalId);
}
