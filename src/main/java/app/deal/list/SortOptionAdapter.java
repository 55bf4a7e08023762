/*
 * Supplies the title and subtitle for each sort option row of a TextPairAdapter: the title is the
 * shared sort-by string, and the subtitle is the option's own text.
 */
package app.deal.list;

import android.content.Context;
import android.content.res.Resources;

import app.subscription3.SortConfig;

import com.dramevik.dealstracker.ebay.R;

import java.util.List;

public class SortOptionAdapter extends TextPairAdapter {
    public SortOptionAdapter(Context context, List<? extends Object> list, Resources resources) {
        super(context, list, resources);
    }

    @Override
    public String getSubtitle(Object obj) {
        return getItemTitle((SortConfig) obj);
    }

    @Override
    public String getTitle(Object obj) {
        return getSortByLabel((SortConfig) obj);
    }

    public String getItemTitle(SortConfig sortConfig) {
        return sortConfig.getText();
    }

    /**
     * The argument is not read, so every row gets the same title.
     */
    public String getSortByLabel(SortConfig sortConfig) {
        return resources.getString(R.string.sort_by);
    }
}
