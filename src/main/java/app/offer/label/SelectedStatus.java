/*
 * Pairs a display label with the option it selects and compares by both fields. Two entries with
 * the same option but different labels are therefore not equal.
 */
package app.offer.label;

import java.util.Objects;

/**
 * One choice of a selection list (a sort or a filter option) with the label it is shown under.
 */
public final class SelectedStatus<T> {
    private final String label;
    private final T option;

    public SelectedStatus(String label, T option) {
        this.label = label;
        this.option = option;
    }

    public String getLabel() {
        return label;
    }

    public T getOption() {
        return option;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SelectedStatus)) {
            return false;
        }
        SelectedStatus<?> other = (SelectedStatus<?>) o;
        // Objects.equals lets either field be null; a null label or option matches only another
        // null. hashCode hashes the same two fields, so equal entries hash alike.
        return Objects.equals(label, other.label) && Objects.equals(option, other.option);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, option);
    }

    @Override
    public String toString() {
        return "SelectedStatus(label=" + label + ", option=" + option + ")";
    }
}
