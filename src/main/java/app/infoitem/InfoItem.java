/*
 * Immutable description of an info entry: a unique name, title and description texts, an icon with
 * optional tint, a click action and two closeability flags. Equality and hashing cover all nine
 * fields, including the click action. InfoItemDiffCallback relies on this to detect content
 * changes and on uniqueName for identity. A second constructor applies default values selected by
 * a bitmask.
 */
package app.infoitem;

import com.dramevik.dealstracker.ebay.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InfoItem {
    private final String uniqueName;
    private final String title;
    private final String description;
    private final int iconRes;
    private final boolean isCloseable;
    /**
     * This field takes part in equals, so two items holding distinct function objects compare
     * unequal unless that object overrides equals.
     */
    private final Function0 onClickAction;
    private final Integer textColor;
    private final Integer iconTintColor;
    private final boolean autoCloseable;

    public InfoItem(String uniqueName, String title, String description, int iconRes, boolean isCloseable, Function0 onClickAction, Integer textColor, Integer iconTintColor, boolean autoCloseable) {
        Intrinsics.checkNotNullParameter(uniqueName, "uniqueName");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(onClickAction, "onClickAction");
        this.uniqueName = uniqueName;
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.isCloseable = isCloseable;
        this.onClickAction = onClickAction;
        this.textColor = textColor;
        this.iconTintColor = iconTintColor;
        this.autoCloseable = autoCloseable;
    }

    /**
     * Bit 64 sets textColor to null, bit 128 sets the tint to R.color.colorPrimary, and bit 256
     * sets autoCloseable to false; other bits and the marker are ignored. Example: mask 192
     * defaults both colors and keeps the given autoCloseable.
     */
    public InfoItem(String uniqueName, String title, String description, int iconRes, boolean isCloseable, Function0 onClickAction, Integer textColor, Integer iconTintColor, boolean autoCloseable, int defaultsMask, DefaultConstructorMarker marker) {
        this(uniqueName, title, description, iconRes, isCloseable, onClickAction, (defaultsMask & 64) != 0 ? null : textColor, (defaultsMask & 128) != 0 ? Integer.valueOf(R.color.colorPrimary) : iconTintColor, (defaultsMask & 256) != 0 ? false : autoCloseable);
    }

    public final boolean isAutoCloseable() {
        return autoCloseable;
    }

    public final String getDescription() {
        return description;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final Integer getIconTintColor() {
        return iconTintColor;
    }

    public final Function0 getOnClickAction() {
        return onClickAction;
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InfoItem)) {
            return false;
        }
        InfoItem infoItem = (InfoItem) obj;
        if (!Intrinsics.areEqual(this.uniqueName, infoItem.uniqueName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, infoItem.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, infoItem.description)) {
            return false;
        }
        if (this.iconRes != infoItem.iconRes) {
            return false;
        }
        if (this.isCloseable != infoItem.isCloseable) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onClickAction, infoItem.onClickAction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.textColor, infoItem.textColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconTintColor, infoItem.iconTintColor)) {
            return false;
        }
        return this.autoCloseable == infoItem.autoCloseable;
    }

    public final Integer getTextColor() {
        return textColor;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUniqueName() {
        return uniqueName;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Uses the 31-multiplier chain over the same fields as equals, so equal items hash alike.
        // Null colors contribute 0, booleans contribute 1 or 0, and int overflow simply wraps.
        int hashCode = ((((((((((this.uniqueName.hashCode() * 31) + this.title.hashCode()) * 31) + this.description.hashCode()) * 31) + this.iconRes) * 31) + (this.isCloseable ? 1 : 0)) * 31) + this.onClickAction.hashCode()) * 31;
        Integer num = this.textColor;
        int iHashCode = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.iconTintColor;
        return ((iHashCode + (num2 != null ? num2.hashCode() : 0)) * 31) + (this.autoCloseable ? 1 : 0);
    }

    public final boolean isCloseable() {
        return isCloseable;
    }

    @Override // java.lang.Object
    public String toString() {
        return "InfoItem(uniqueName=" + this.uniqueName + ", title=" + this.title + ", description=" + this.description + ", iconRes=" + this.iconRes + ", isCloseable=" + this.isCloseable + ", onClickAction=" + this.onClickAction + ", textColor=" + this.textColor + ", iconTintColor=" + this.iconTintColor + ", autoCloseable=" + this.autoCloseable + ")";
    }
}
