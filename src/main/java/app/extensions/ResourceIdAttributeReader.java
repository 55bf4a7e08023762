/*
 * A stateless single-argument function, shared through INSTANCE, that reads the resource id at
 * index 0 of a TypedArray for the context helpers.
 */
package app.extensions;

import android.content.res.TypedArray;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ResourceIdAttributeReader extends Lambda implements Function1 {
    public static final ResourceIdAttributeReader INSTANCE;

    static {
        ResourceIdAttributeReader resourceIdAttributeReader = new ResourceIdAttributeReader();
        INSTANCE = resourceIdAttributeReader;
    }

    ResourceIdAttributeReader() {
        super(1);
    }

    public final Integer readResourceId(TypedArray it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The result is 0 when the attribute is not set or does not refer to a resource, so
        // callers should treat 0 as no resource.
        return it.getResourceId(0, 0);
    }

    @Override
    public Object invoke(Object o) {
        return readResourceId((TypedArray) o);
    }
}
