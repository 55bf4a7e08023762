/*
 * Binds the free-dashboard views of a FreeDashboardFragment on top of what
 * DashboardFragment_ViewBinding binds: the constructor looks up views by resource id in source,
 * assigns them to the fragment's fields and wires two debounced click listeners that call
 * statusClick and proClick. unbind reverses this, running the superclass unbind first, then
 * nulling the fragment fields and detaching the listeners from the two views this class keeps.
 */
package com.dramevik.dealstracker.dashboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevik.dealstracker.ebay.R;

public class FreeDashboardFragment_ViewBinding<T extends FreeDashboardFragment> extends DashboardFragment_ViewBinding {
    /**
     * Kept so unbind can reach the fragment's fields again.
     */
    private T target;
    /**
     * The two clickable views are held only so unbind can remove their listeners.
     */
    private View featuresContainerView;
    private View proContainerView;

    public FreeDashboardFragment_ViewBinding(T target, View source) {
        super(target, source);
        this.target = target;
        target.discountContainer = Utils.findRequiredView(source, R.id.dashboard_pro_discount_container, "field 'discountContainer'");
        target.discountText = Utils.b(source, R.id.dashboard_pro_discount_text, "field 'discountText'", TextView.class);

        // One lookup serves both the featuresContainer field and the statusClick listener, as its
        // description string says; the same view is then passed through Utils.c for the typed
        // field.
        View featuresStatusContainerView = Utils.findRequiredView(source, R.id.dashboard_pro_features_status_container, "field 'featuresContainer' and method 'statusClick'");
        target.featuresContainer = Utils.c(featuresStatusContainerView, R.id.dashboard_pro_features_status_container, "field 'featuresContainer'", ViewGroup.class);
        this.featuresContainerView = featuresStatusContainerView;
        // Clicks are forwarded with the clicked view to the fragment's statusClick.
        featuresStatusContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.statusClick(source);
            }
        });
        target.featuresStatusText = Utils.b(source, R.id.dashboard_pro_features_status_label, "field 'featuresStatusText'", TextView.class);
        target.firstIncentive = Utils.b(source, R.id.dashboard_pro_features_first_incentive, "field 'firstIncentive'", TextView.class);
        target.secondIncentive = Utils.b(source, R.id.dashboard_pro_features_second_incentive, "field 'secondIncentive'", TextView.class);
        target.thirdIncentive = Utils.b(source, R.id.dashboard_pro_features_third_incentive, "field 'thirdIncentive'", TextView.class);

        // dashboard_pro_container backs no field, only the proClick handler, so only this binding
        // stores it.
        View proContainerView = Utils.findRequiredView(source, R.id.dashboard_pro_container, "method 'proClick'");
        this.proContainerView = proContainerView;
        proContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.proClick(source);
            }
        });
    }

    @Override
    public void unbind() {
        FreeDashboardFragment target = (FreeDashboardFragment) this.target;
        super.unbind();
        target.discountContainer = null;
        target.discountText = null;
        target.featuresContainer = null;
        target.featuresStatusText = null;
        target.firstIncentive = null;
        target.secondIncentive = null;
        target.thirdIncentive = null;
        // unbind may run only once: it nulls featuresContainerView and proContainerView, which a
        // second call would dereference.
        this.featuresContainerView.setOnClickListener(null);
        this.featuresContainerView = null;
        this.proContainerView.setOnClickListener(null);
        this.proContainerView = null;
    }
}
