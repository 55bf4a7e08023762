package app.filter5;

import app.rx.h_2;

/**
 * State of one search filter: its source, plus selection and availability flags.
 */
public interface SearchFilterState {

    h_2 getFilterSource();
    boolean isSelected();
    boolean isAvailable();
}
