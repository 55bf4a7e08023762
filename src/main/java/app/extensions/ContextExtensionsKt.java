/*
 * Resolves one styled attribute into a value by passing a TypedArray to a reader function. Each
 * public helper picks a reader (color, color state list or resource id) and routes through
 * getFromTypedArray2. That method obtains the array, hands it to the reader and recycles it before
 * returning the reader's result.
 */
package app.extensions;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextExtensionsKt {
    public static final Object getFromTypedArray2(Context $this$getFromTypedArray, int attr, int styleResId, Function1 fromTypedArrayFunction) {
        Intrinsics.checkNotNullParameter($this$getFromTypedArray, "<this>");
        Intrinsics.checkNotNullParameter(fromTypedArrayFunction, "fromTypedArrayFunction");
        // The array holds exactly one attribute, so every reader looks it up at index 0.
        TypedArray typedArray = $this$getFromTypedArray.obtainStyledAttributes(styleResId, new int[]{attr});
        Intrinsics.checkNotNull(typedArray);
        Object invoke = fromTypedArrayFunction.invoke(typedArray);
        // The array is recycled only after the reader has returned, so the reader must copy out
        // what it needs and must not keep the array.
        typedArray.recycle();
        return invoke;
    }

    public static Object getFromTypedArray2$default(Context context, int attr, int styleResId, Function1 fromTypedArrayFunction, int mask, Object marker) {
        // When bit 2 of mask is set, styleResId is replaced by 0; for example, getColorAttr passes
        // mask 2, so any styleResId it passes is ignored and 0 is used.
        return ContextExtensionsKt.getFromTypedArray2(context, attr, (mask & 2) != 0 ? 0 : styleResId, fromTypedArrayFunction);
    }

    public static final int getColorAttr(Context $this$getColorAttr, int attr) {
        Intrinsics.checkNotNullParameter($this$getColorAttr, "<this>");
        return ((Number) ContextExtensionsKt.getFromTypedArray2$default($this$getColorAttr, attr, 0, ColorAttributeReader.INSTANCE, 2, null)).intValue();
    }

    public static final ColorStateList getColorStateListAttr(Context $this$getColorStateListAttr, int styleResId, int attr) {
        Intrinsics.checkNotNullParameter($this$getColorStateListAttr, "<this>");
        // This method takes styleResId before attr, but getFromTypedArray2 takes attr first, hence
        // the swapped order here.
        Object object = ContextExtensionsKt.getFromTypedArray2($this$getColorStateListAttr, attr, styleResId, ColorStateListAttributeReader.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(object, "getFromTypedArray(...)");
        return (ColorStateList)object;
    }

    public static final int getResourceIdAttr(Context $this$getResourceIdAttr, int attr) {
        Intrinsics.checkNotNullParameter($this$getResourceIdAttr, "<this>");
        return ((Number) ContextExtensionsKt.getFromTypedArray2$default($this$getResourceIdAttr, attr, 0, ResourceIdAttributeReader.INSTANCE, 2, null)).intValue();
    }
}
