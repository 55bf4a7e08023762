package app.deals;

import java.util.List;

/**
 * One loaded page of a deal list: its offers and the name shown above them.
 */
public final class DealGroup {

    public final String name;
    public final List offers;

    public DealGroup(String name, List offers) {
        this.name = name;
        this.offers = offers;
    }
}
