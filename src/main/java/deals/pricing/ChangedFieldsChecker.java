/*
 * Reports whether a list of changed fields has any entries; an empty list means no change.
 */
package deals.pricing;

public final class ChangedFieldsChecker {

    public final boolean hasChanges(java.util.List lastChangedFields) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lastChangedFields, "lastChangedFields");
        return !lastChangedFields.isEmpty();
    }
}
