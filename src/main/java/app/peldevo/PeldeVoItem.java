package app.peldevo;

import app.criteria.Country;

/**
 * UI item for displaying eBay login status per location.
 *
 * <p>Each item represents one eBay location and whether the user is currently logged in for that location.
 */
public final class PeldeVoItem {

    private final Country locationType;
    private final boolean logged;

    public PeldeVoItem(Country locationType, boolean logged) {
        this.locationType = locationType;
        this.logged = logged;
    }

    public Country getLocationType() {
        return locationType;
    }

    public boolean isLogged() {
        return logged;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PeldeVoItem)) {
            return false;
        }
        PeldeVoItem that = (PeldeVoItem) o;
        // Locations are compared by reference, so items match only when they hold the same Country
        // instance.
        if (locationType != that.locationType) {
            return false;
        }
        return logged == that.logged;
    }

    @Override
    public int hashCode() {
        // locationType must not be null. equals accepts null, but hashCode throws. Example: with h
        // as the location hash, a logged item hashes to 31 * h + 1.
        int result = locationType.hashCode();
        result = 31 * result + (logged ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PeldeVoItem(" +
                "locationType=" + locationType +
                ", logged=" + logged +
                ")";
    }
}
