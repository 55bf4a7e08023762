package presenter;

import java.util.List;

import app.infoitem.InfoItem;

/**
 * The view that DealsPresenter fills with info items.
 */
public interface DialogListener {

    void updateInfoItems(List<InfoItem> items);
}
