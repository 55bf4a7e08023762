/*
 * Converts the extra data of a subscription between JSON and SolnoVelExtraModel with the injected
 * Gson. Reading first tries a full model parse; when that gives null or an empty model it falls
 * back to a JSON object with exactly one primitive entry, and when both fail it returns an
 * all-empty model, so parseExtra never returns null.
 */
package solnovel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel;

import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SolnoVelExtraConverter {

    private final Gson gson;

    public SolnoVelExtraConverter(Gson gson) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.gson = gson;
    }

    public final String toJson(SolnoVelExtraModel model) {
        // A null model gives null rather than the JSON text null.
        if (model != null) {
            return this.gson.toJson(model);
        }
        return null;
    }

    public final SolnoVelExtraModel parseExtra(String extra) {
        if (extra != null) {
            // Malformed JSON makes Gson throw JsonSyntaxException here; it is not caught, so it
            // reaches the caller.
            SolnoVelExtraModel parsed = (SolnoVelExtraModel) this.gson.fromJson(extra, SolnoVelExtraModel.class);
            if (parsed != null) {
                Intrinsics.checkNotNull(parsed);
                // A model that parsed but reports isEmpty is treated like a failed parse and
                // retried through the single-entry fallback.
                if (!(!parsed.isEmpty())) {
                    parsed = null;
                }
                if (parsed == null) {
                    parsed = parseSingleExtra(extra);
                }
            } else {
                parsed = parseSingleExtra(extra);
            }
            if (parsed != null) {
                return parsed;
            }
        }
        // Reached for null input or when neither parse produced a model; the default has three
        // null fields and two empty lists.
        return new SolnoVelExtraModel(null, null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), null);
    }

    // Fallback for a JSON object holding a single primitive value
    private final SolnoVelExtraModel parseSingleExtra(String extra) {
        String asString;
        JsonObject jsonObject = (JsonObject) this.gson.fromJson(extra, JsonObject.class);
        SolnoVelExtraModel solnoVelExtraModel = null;
        if (jsonObject != null) {
            Set<Map.Entry<String, JsonElement>> set = jsonObject.entrySet();
            // Only an object with exactly one entry qualifies; zero entries or two or more give
            // null.
            Set<Map.Entry<String, JsonElement>> set2 = set.size() == 1 ? set : null;
            if (set2 != null) {
                Map.Entry<String, JsonElement> firstElement = (Map.Entry<String, JsonElement>) CollectionsKt.firstOrNull((Iterable) set2);
                if (firstElement != null) {
                    JsonElement jsonElement = firstElement.getValue();
                    if (jsonElement != null) {
                        Intrinsics.checkNotNull(jsonElement);
                        // Nested objects, arrays and JSON null are rejected; getAsString renders
                        // numbers and booleans as text, so {"k":5} yields a model whose first
                        // field is "5".
                        JsonElement jsonPrimitive = !jsonElement.isJsonPrimitive() ? null : jsonElement;
                        if (jsonPrimitive != null && (asString = jsonPrimitive.getAsString()) != null) {
                            Intrinsics.checkNotNull(asString);
                            solnoVelExtraModel = new SolnoVelExtraModel(asString, null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), null);
                        }
                    }
                }
            }
        }
        return solnoVelExtraModel;
    }
}
