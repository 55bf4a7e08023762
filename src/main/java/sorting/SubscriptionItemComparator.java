package sorting;

import java.util.Comparator;

import app.subscription2.DealSubscriptionItem;
import app.subscription2.FolderSubscriptionItem;
import app.subscription2.SubscriptionItem;
import deal2.CriteriaFinder;

/**
 * Order of the subscription list: the remote-backups header first, then the folders, then the
 * subscriptions; folders by name and subscriptions by the name they show, ignoring case.
 */
public class SubscriptionItemComparator implements Comparator<SubscriptionItem> {

    @Override
    public int compare(SubscriptionItem first, SubscriptionItem second) {
        int byKind = Integer.compare(rank(first), rank(second));
        if (byKind != 0) {
            return byKind;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(name(first), name(second));
    }

    private static int rank(SubscriptionItem item) {
        if (item instanceof FolderSubscriptionItem) {
            return 1;
        }
        if (item instanceof DealSubscriptionItem) {
            return 2;
        }
        return 0;
    }

    private static String name(SubscriptionItem item) {
        String name = null;
        if (item instanceof FolderSubscriptionItem) {
            name = ((FolderSubscriptionItem) item).getName();
        } else if (item instanceof DealSubscriptionItem) {
            name = CriteriaFinder.findItemName(((DealSubscriptionItem) item).getDealSubscription().getCriteria());
        }
        return name == null ? "" : name;
    }
}
