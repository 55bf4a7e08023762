package app.finding;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error.FindingApiErrorMessage;

import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;

import kotlin.jvm.internal.Intrinsics;

public final class FindingApiErrorParser {

    private final Serializer serializer;

    public FindingApiErrorParser(Serializer serializer) {
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        this.serializer = serializer;
    }

    /**
     * Checked exceptions from the body or the serializer escape undeclared. A null body is not
     * rejected here; null is passed on to the serializer.
     */
    public final FindingApiErrorMessage parseErrorMessage(ResponseBody errorBody) {
        try {
            String v = errorBody != null ? errorBody.string() : null;
            return this.serializer.read(FindingApiErrorMessage.class, v);
        } catch (Exception e) {
            throw FindingApiErrorParser.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
