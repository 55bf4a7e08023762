/*
 * Drives AlneRenRepository through a real FindingApiClient whose service call is a lambda that
 * returns a prepared reply, so each case decides what the Finding API answers. The replies are XML
 * parsed with simple-xml into FindingApiResponse.
 */
package alneren;

import static org.junit.Assert.assertEquals;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.FindingApiResponse;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import java.io.IOException;

import app.criteria.Country;
import app.finding.FindingApiErrorParser;
import app.finding.LocationCodeMapper;
import app.locations.GlobalIdLocationMapper;
import ebay.finding.FindingApiClient;
import io.reactivex.rxjava3.core.Single;
import validation.ValidationResult;

/**
 * The API-key test: a search the Finding API answers counts as a working key, its error 10001 as
 * a key over its call limit, 11002 as a wrong key; any other failure is passed on.
 */
public class AlneRenRepositoryTest {

    /**
     * The lambda ignores the request, the app name and the global id, and returns the given Single
     * every time.
     */
    private static AlneRenRepository answering(Single<FindingApiResponse> answer) {
        return new AlneRenRepository(new FindingApiClient(new GlobalIdLocationMapper(new LocationCodeMapper()),
                (request, appName, globalId) -> answer, new FindingApiErrorParser(new Persister())));
    }

    /**
     * Wraps the fragment in the findItemsAdvancedResponse root so that Persister reads it as a
     * whole reply.
     */
    private static Single<FindingApiResponse> response(String xml) throws Exception {
        return Single.just(new Persister().read(FindingApiResponse.class, "<findItemsAdvancedResponse>" + xml + "</findItemsAdvancedResponse>"));
    }

    /**
     * A Failure ack with one error id; for example, 10001 drives the limit case below.
     */
    private static Single<FindingApiResponse> error(String id) throws Exception {
        return response("<ack>Failure</ack><errorMessage><error><errorId>" + id + "</errorId></error></errorMessage>");
    }

    @Test
    public void theApisAnswerIsReadAsTheKeysStatus() throws Exception {
        assertEquals(ValidationResult.OK, answering(response("<ack>Success</ack>")).checkApiKey("key", Country.USA).blockingGet());
        assertEquals(ValidationResult.LIMIT_EXCEEDED, answering(error("10001")).checkApiKey("key", Country.USA).blockingGet());
        assertEquals(ValidationResult.WRONG, answering(error("11002")).checkApiKey("key", Country.USA).blockingGet());
    }

    @Test
    public void otherFailuresArePassedOn() throws Exception {
        // 10007 is neither the limit id nor the wrong-key id, so the Single fails; an IOException
        // from the transport reaches the caller unchanged.
        answering(error("10007")).checkApiKey("key", Country.USA).test().assertError(Throwable.class);
        answering(Single.error(new IOException("offline"))).checkApiKey("key", Country.USA).test().assertError(IOException.class);
    }
}
