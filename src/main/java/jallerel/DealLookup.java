package jallerel;

import app.rx.s_2;

/**
 * findDeals pairs the text with a long value; lookupItem takes text only.
 */
public interface DealLookup {
    s_2 lookupItem(String text);

    wu.b_2 findDeals(String text, long value);
}
