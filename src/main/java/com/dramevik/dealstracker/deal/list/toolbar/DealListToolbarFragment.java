/*
 * Shows the deal list toolbar with its filter and subscription spinners. onCreateView inflates the
 * toolbar layout, passes this fragment and the root view to ButterKnife.a, and keeps the returned
 * Unbinder. onDestroyView later calls a() on that Unbinder. Once the view exists, an initializer
 * runs if one is set.
 */
package com.dramevik.dealstracker.deal.list.toolbar;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dramevik.dealstracker.base.toolbar.ToolbarInitializer;
import com.dramevik.dealstracker.base.view.DialogSpinner;
import com.dramevik.dealstracker.ebay.R;

public class DealListToolbarFragment extends Fragment {
    private Unbinder unbinder;
    private ToolbarInitializer initializer;
    @BindView
    DialogSpinner filterSpinner;
    @BindView
    DialogSpinner subscriptionSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Lifecycle", "Lifecycle - DealListToolbarFragment - onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_deal_list_toolbar, container, false);
        this.unbinder = ButterKnife.a(this, rootView);
        Log.d("Lifecycle", "Lifecycle - DealListToolbarFragment - onCreateView");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder was set in onCreateView, which the framework always calls before onDestroyView
        // for the same view.
        this.unbinder.a();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The initializer is optional; with none set, view creation ends without toolbar setup.
        if (this.initializer != null) {
            this.initializer.initialize();
        }
    }
}
