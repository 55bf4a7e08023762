package app.extensions;

import android.content.res.TypedArray;

import qw.Function1;

import rw.Intrinsics;
import rw.Lambda;

final class ResourceIdAttributeReader extends Lambda implements Function1 {
    public static final ResourceIdAttributeReader INSTANCE;

    static {
        ResourceIdAttributeReader resourceIdAttributeReader = new ResourceIdAttributeReader();
        INSTANCE = resourceIdAttributeReader;
    }

    ResourceIdAttributeReader() {
        super(1);
    }

    /**
     * Returns 0 when the attribute is unset or is not a resource reference. 0 is never a valid
     * resource id.
     */
    public final Integer readResourceId(TypedArray it) {
        Intrinsics.h(it, "it");
        return it.getResourceId(0, 0);
    }

    @Override
    public Object invoke(Object o) {
        return readResourceId((TypedArray) o);
    }
}
