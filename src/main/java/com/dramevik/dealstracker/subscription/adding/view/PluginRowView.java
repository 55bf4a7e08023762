/*
 * Holds the views of one plugin row and reports taps on its action button to an ActionListener
 * with the row's fixed index. bind must run before setOpenLabel or unbind, because bind fills the
 * view fields and the Unbinder they use.
 */
package com.dramevik.dealstracker.subscription.adding.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dramevik.dealstracker.ebay.R;

public class PluginRowView {

    public interface ActionListener {
        /**
         * Receives the pluginIndex given to the row's constructor, so one listener can tell many
         * rows apart.
         */
        void onAction(int index);
    }

    private final int pluginIndex;
    private Unbinder unbinder;

    @BindView(R.id.add_plugin_label)
    TextView name;
    @BindView(R.id.add_plugin_category_action)
    Button actionButton;
    private ActionListener listener;

    private void onActionClicked(View view) {
        listener.onAction(pluginIndex);
    }

    public void bind(View view, int nameRes) {
        unbinder = ButterKnife.bind(this, view);
        // nameRes is a string resource id, so the TextView's resource overload looks up the text.
        name.setText(nameRes);
        actionButton.setOnClickListener(this::onActionClicked);
    }

    public void unbind() {
        unbinder.unbind();
    }

    public void setOpenLabel(boolean isInstalled) {
        int res = R.string.open;
        actionButton.setText(res);
    }

    public PluginRowView(int pluginIndex, ActionListener listener) {
        this.listener = listener;
        this.pluginIndex = pluginIndex;
    }
}
