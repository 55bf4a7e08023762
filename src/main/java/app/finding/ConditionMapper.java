/*
 * Converts item conditions between the enum and fixed string codes in both directions: NEW to and
 * from "1000", USED to and from "3000".
 */
package app.finding;

import app.deals2.ItemCondition;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class ConditionMapper {

    /**
     * Matching is exact and case-sensitive, and any other string yields null rather than an error,
     * so callers must handle a null result.
     */
    public final ItemCondition parseCondition(String value) {
        ItemCondition condition;
        Intrinsics.checkNotNullParameter(value, "value");
        if (Intrinsics.areEqual(value, "1000")) {
            condition = ItemCondition.NEW;
        } else if (Intrinsics.areEqual(value, "3000")) {
            condition = ItemCondition.USED;
        } else {
            condition = null;
        }
        return condition;
    }

    /**
     * This is the inverse of parseCondition, so parseCondition(formatCondition(c)) gives back c
     * for both constants.
     */
    public final String formatCondition(ItemCondition type) {
        Intrinsics.checkNotNullParameter(type, "type");
        switch (type) {
            case NEW:
                return "1000";
            case USED:
                return "3000";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
