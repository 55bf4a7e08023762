/*
 * A stateless single-argument function, shared through INSTANCE, that reads a color from a
 * TypedArray; the context helpers pass it in, then obtain and recycle the array around the call.
 */
package app.extensions;

import android.content.res.TypedArray;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ColorAttributeReader extends Lambda implements Function1 {
    public static final ColorAttributeReader INSTANCE;

    static {
        ColorAttributeReader colorAttributeReader = new ColorAttributeReader();
        INSTANCE = colorAttributeReader;
    }

    ColorAttributeReader() {
        super(1);
    }

    /**
     * Index 0 is the only attribute the caller asked for; the fallback is returned when that
     * attribute has no color value.
     */
    public final Integer readColor(TypedArray it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Magenta as fallback makes a missing attribute easy to spot
        return it.getColor(0, 0xFFFF00FF);
    }

    @Override
    public Object invoke(Object o) {
        return readColor((TypedArray) o);
    }
}
