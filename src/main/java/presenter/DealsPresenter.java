package presenter;

import java.util.ArrayList;
import java.util.List;

import app.infoitem.InfoItem;
import app.infoitems.InfoItemStore;
import app.items.ActionItem;
import app.items.ConfigItemProvider;
import kotlin.Pair;
import kotlin.Unit;

/**
 * Drives the dashboard's info cards. Each source pairs an ActionItem, which tells whether its card
 * is to be offered, with the ConfigItemProvider that builds the card. A card is shown while its
 * item is available and its unique name is not marked seen in the store; dismissing a card marks
 * it seen, and so does running the action of an auto-closeable card.
 */
public class DealsPresenter {

    private final List<Pair<ActionItem, ConfigItemProvider>> sources;
    private final InfoItemStore seenItems;
    private DialogListener view;
    private boolean restored;
    private boolean resumed;

    public DealsPresenter(List<Pair<ActionItem, ConfigItemProvider>> sources, InfoItemStore seenItems) {
        this.sources = sources;
        this.seenItems = seenItems;
    }

    public void attachView(DialogListener view) {
        this.view = view;
        for (Pair<ActionItem, ConfigItemProvider> source : sources) {
            source.getFirst().setListener(() -> {
                if (resumed) {
                    publish();
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * True when the dashboard's view is rebuilt from saved state. The items' states were checked
     * for the view it replaces, so the first resume after it shows the cards without asking the
     * items to re-check.
     */
    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    public void resume() {
        resumed = true;
        if (!restored) {
            for (Pair<ActionItem, ConfigItemProvider> source : sources) {
                source.getFirst().refresh();
            }
        }
        restored = false;
        publish();
    }

    public void pause() {
        resumed = false;
    }

    /**
     * Drops the availability listeners, so no change reported later reaches this presenter.
     */
    public void clearPendingActions() {
        for (Pair<ActionItem, ConfigItemProvider> source : sources) {
            source.getFirst().setListener(() -> Unit.INSTANCE);
        }
    }

    public void detachView() {
        view = null;
    }

    /**
     * Runs the card's action; an auto-closeable card then goes away.
     */
    public void onInfoItemClicked(InfoItem item) {
        item.getOnClickAction().invoke();
        if (item.isAutoCloseable()) {
            onInfoItemDismissed(item);
        }
    }

    public void onInfoItemDismissed(InfoItem item) {
        seenItems.markSeen(item.getUniqueName());
        publish();
    }

    private void publish() {
        if (view == null) {
            return;
        }
        List<InfoItem> items = new ArrayList<>();
        for (Pair<ActionItem, ConfigItemProvider> source : sources) {
            if (!source.getFirst().isAvailable()) {
                continue;
            }
            InfoItem item = source.getSecond().getInfoItem();
            if (seenItems.isSeen(item.getUniqueName())) {
                continue;
            }
            items.add(item);
        }
        view.updateInfoItems(items);
    }
}
