package app.format;

import model.ItemModel;

public interface ItemFormatter {
    String format(ItemModel itemModel);
}
