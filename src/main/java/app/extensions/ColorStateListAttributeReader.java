/*
 * A stateless single-argument function, shared through INSTANCE, that reads the color state list
 * at index 0 of a TypedArray for the context helpers, which obtain and recycle the array around
 * the call.
 */
package app.extensions;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ColorStateListAttributeReader extends Lambda implements Function1 {
    public static final ColorStateListAttributeReader INSTANCE;

    static {
        ColorStateListAttributeReader colorStateListAttributeReader = new ColorStateListAttributeReader();
        INSTANCE = colorStateListAttributeReader;
    }

    ColorStateListAttributeReader() {
        super(1);
    }

    public final ColorStateList readColorStateList(TypedArray it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ColorStateList colorStateList = it.getColorStateList(0);
        // Throws NullPointerException when the attribute holds no color state list, so callers
        // always get a non-null value.
        Intrinsics.checkNotNull(colorStateList);
        return colorStateList;
    }

    @Override
    public Object invoke(Object o) {
        return readColorStateList((TypedArray) o);
    }
}
