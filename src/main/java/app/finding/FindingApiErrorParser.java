package app.finding;

import com.dramevik.dealstracker.pluginebayapi.data.api.model.response.error.FindingApiErrorMessage;

import lombok.SneakyThrows;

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
     * SneakyThrows lets checked exceptions from the serializer escape undeclared. A null body is
     * not rejected here; null is passed on to the serializer.
     */
    @SneakyThrows
    public final FindingApiErrorMessage parseErrorMessage(ResponseBody errorBody) {
        String v = errorBody != null ? errorBody.string() : null;
        return this.serializer.read(FindingApiErrorMessage.class, v);
    }
}
