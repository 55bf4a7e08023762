package app.peldevo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.dealstracker.ebay.R;

import kotlin.jvm.functions.Function2;

/**
 * Adapter for a list of {@link PeldeVoItem}s.
 *
 * <p>Displays eBay location and provides a login button with localized label depending on current login
 * status.</p>
 */
public final class PeldeVoAdapter extends ListAdapter<PeldeVoItem, PeldeVoAdapter.PeldeVoViewHolder> {

    private final Function2 onLoginClick;

    /**
     * @param onLoginClick callback invoked with the location and its login status when the button is clicked.
     */
    public PeldeVoAdapter(Function2 onLoginClick) {
        // The diff callback lets submitList work out which rows changed instead of rebinding the
        // whole list.
        super(new PeldeVoDiffCallback());

        this.onLoginClick = onLoginClick;
    }

    @Override
    public PeldeVoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ebay_login_view_holder, parent, false);

        return new PeldeVoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PeldeVoViewHolder holder, int i) {
        PeldeVoItem item = getItem(i);

        final Context context = holder.getLocationView().getContext();

        TextView locationView = holder.getLocationView();
        // The format string receives the location's value, not the Country object.
        locationView.setText(context.getString(R.string.peldeVoLocationFormat, item.getLocationType().getValue()));

        Button button = holder.getLoginButton();
        // The label names the available action: logout when already logged in, login otherwise.
        int resId = item.isLogged() ? R.string.ebayLogoutButtonText : R.string.peldeVoButtonText;
        button.setText(context.getString(resId));
        // The listener is replaced on every bind, so a recycled holder never fires for its
        // previous row. The item is captured at bind time, and the receiver gets the logged flag
        // to decide between login and logout.
        button.setOnClickListener(present -> onLoginClick.invoke(item.getLocationType(), item.isLogged()));
    }

    /**
     * ViewHolder binding widgets for one location row within the eBay login screen.
     */
    public static final class PeldeVoViewHolder extends RecyclerView.ViewHolder {

        private final TextView locationView;
        private final Button loginButton;

        public PeldeVoViewHolder(View itemView) {
            super(itemView);

            // Both ids must exist in the row layout, otherwise the fields are null and binding
            // fails.
            locationView = itemView.findViewById(R.id.eblVhLocation);
            loginButton = itemView.findViewById(R.id.eblVhLogin);
        }

        public Button getLoginButton() {
            return loginButton;
        }

        public TextView getLocationView() {
            return locationView;
        }
    }
}
