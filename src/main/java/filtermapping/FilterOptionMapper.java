package filtermapping;

import app.mitera.SellaRoOption;

/**
 * Turns one kind of deal-list filter option into the string a filter store keeps under getKey(),
 * and back.
 */
public interface FilterOptionMapper {

    /** The preference key the option is stored under; one key per option class. */
    String getKey();

    String serialize(SellaRoOption option);

    /** Null when the stored text no longer reads as an option. */
    SellaRoOption deserialize(String value);
}
