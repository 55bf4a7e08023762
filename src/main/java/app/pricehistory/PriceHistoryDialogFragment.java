/*
 * A full-screen dialog that hosts a price history view as a child fragment. Companion.newInstance
 * stores the configuration in the fragment's arguments. Once the view exists, onViewCreated adds
 * the child, built from the configuration that is read back from those arguments, into the dialog
 * layout's container.
 */
package app.pricehistory;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevik.dealstracker.ebay.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PriceHistoryDialogFragment extends androidx.fragment.app.DialogFragment {
    public static final class Companion {
        /**
         * Passing the configuration through arguments rather than a field lets it survive the
         * fragment being recreated.
         */
        public final PriceHistoryDialogFragment newInstance(PriceHistoryConfiguration configuration) {
            Intrinsics.checkNotNullParameter(configuration, "configuration");
            PriceHistoryDialogFragment fragment = new PriceHistoryDialogFragment();
            Bundle bundle = new Bundle();
            // getConfiguration reads this exact key back, so both places must use the same string.
            bundle.putParcelable("PriceHistoryDialogFragment.PriceHistoryConfiguration", (Parcelable)configuration);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
    public static final PriceHistoryDialogFragment.Companion Companion = new PriceHistoryDialogFragment.Companion(null);

    /**
     * Throws NullPointerException if the fragment was not created through newInstance and so has
     * no arguments or no stored configuration.
     */
    private final PriceHistoryConfiguration getConfiguration() {
        Bundle arguments = getArguments();
        Intrinsics.checkNotNull(arguments);
        Parcelable configuration = arguments.getParcelable("PriceHistoryDialogFragment.PriceHistoryConfiguration");
        Intrinsics.checkNotNull(configuration);
        return (PriceHistoryConfiguration)configuration;
    }

    private final void addPriceFragment(Bundle savedInstanceState) {
        // The child fragment is restored by the fragment manager after recreation
        if (savedInstanceState != null) {
           return;
        }
        // The commit is asynchronous, so the child is attached after this method returns.
        getChildFragmentManager().beginTransaction().add(R.id.dialog_price_fragment_container, PriceHistoryDialogFragment2.Factory.newInstance(getConfiguration())).commit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        // The dialog takes the full-screen dialog theme style instead of the default dialog theme.
        return new Dialog(context, R.style.FullScreenDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_dialog_price_history, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // This runs after super so the view and its child container already exist when the child
        // fragment is added.
        addPriceFragment(savedInstanceState);
    }
}
