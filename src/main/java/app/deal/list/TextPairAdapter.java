/*
 * Adapts a list of arbitrary items for a widget with a dropdown, where subclasses supply a title
 * and subtitle for each item. The closed view shows both lines in white with the title at half
 * opacity, while each dropdown row shows only the subtitle. Both views inflate a fresh layout on
 * every call and ignore convertView.
 */
package app.deal.list;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dramevik.dealstracker.ebay.R;

import java.util.List;

public abstract class TextPairAdapter extends ArrayAdapter {

    protected final Resources resources;

    public TextPairAdapter(Context context, List objects, Resources resources) {
        // Resource id 0 is passed because both view methods inflate their own layouts instead of
        // relying on ArrayAdapter's default one.
        super(context, 0, objects);
        this.resources = resources;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.simple_list_item_1, parent, false);
        TextView firstTextView = ((TextView) rootView.findViewById(android.R.id.text1));

        firstTextView.setText(getSubtitle(getItem(position)));

        return rootView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.simple_list_item_2, parent, false);
        TextView firstTextView = rootView.findViewById(R.id.text1);
        TextView secondTextView = rootView.findViewById(R.id.text2);

        Object item = getItem(position);

        firstTextView.setText(getTitle(item));
        secondTextView.setText(getSubtitle(item));

        // Both lines are white, and only the title gets 0.5 alpha, so the subtitle reads as the
        // stronger line.
        firstTextView.setTextColor(getContext().getResources().getColor(android.R.color.white));
        firstTextView.setAlpha(0.5f);
        secondTextView.setTextColor(getContext().getResources().getColor(android.R.color.white));

        return rootView;
    }

    /**
     * Implementations receive raw items from the list given to the constructor. getSubtitle feeds
     * both views, while getTitle feeds only the closed view.
     */
    public abstract String getTitle(Object object);

    public abstract String getSubtitle(Object object);
}
