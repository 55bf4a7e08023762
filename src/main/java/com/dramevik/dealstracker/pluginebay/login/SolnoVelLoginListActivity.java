/*
 * Lists the user's current locations, each paired with whether they are logged in there, and opens
 * the login or logout screen for a tapped entry. onCreate inflates the layout and wires the list
 * and retry button, while onResume reloads the list each time the screen comes to the front, so
 * returning from a login or logout screen shows the new state. A load fetches the locations,
 * checks each one's login state, and switches between list, spinner and error views by outcome.
 * The location and status dependencies are resolved lazily from Koin.
 */
package com.dramevik.dealstracker.pluginebay.login;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.criteria.Country;
import app.ui.binding.ListLayoutBinding;
import app.peldevo.PeldeVoAdapter;
import locations.LocationProvider;
import app.login.SignInRedirectChecker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SolnoVelLoginListActivity
        extends AppCompatActivity {

    private final Lazy locationRepository;
    private final Lazy statusRepository;
    /**
     * Built once in the constructor with the click handler and reused across reloads; each
     * successful load replaces its whole list.
     */
    private final PeldeVoAdapter adapter;
    /**
     * The load in flight; replaced by each loadLocations call and disposed in onDestroy.
     */
    private Disposable disposable;
    private ListLayoutBinding binding;

    public SolnoVelLoginListActivity() {
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        locationRepository = LazyKt.lazy(mode, new LocationRepositoryProvider(this, null, null));
        statusRepository = LazyKt.lazy(mode, new StatusRepositoryProvider(this, null, null));

        // Opens the logout screen for a logged-in location, the login screen otherwise
        final class LoginClickHandler
                extends Lambda
                implements Function2 {

            public final void onLocationClick(Country locationType, boolean isClearMode) {
                if (isClearMode) {
                    startActivity(SolnoVelLogoutActivity.LogoutIntentFactory.createIntent(SolnoVelLoginListActivity.this, locationType));
                } else {
                    startActivity(SolnoVelLoginActivity.LoginIntentFactory.createIntent(SolnoVelLoginListActivity.this, locationType));
                }
            }

            LoginClickHandler() {
                // Arity 2 matches Function2: a Country and a Boolean.
                super(2);
            }

            @Override
            public Object invoke(Object location, Object loggedIn) {
                // The Boolean is unboxed here and becomes isClearMode, so true opens the logout
                // screen.
                onLocationClick((Country) location, (Boolean) loggedIn);
                // Unit is returned because the Kotlin function type needs a value even though a
                // click has none.
                return Unit.INSTANCE;
            }
        }

        adapter = new PeldeVoAdapter(new LoginClickHandler());
    }

    private LocationProvider getLocationRepository() {
        return (LocationProvider) locationRepository.getValue();
    }

    private SignInRedirectChecker getStatusRepository() {
        return (SignInRedirectChecker) statusRepository.getValue();
    }

    private void loadLocations() {
        // Cancels an earlier load, for example from a previous onResume or a retry tap, so a stale
        // result cannot overwrite the list.
        if (disposable != null) {
            disposable.dispose();
        }

        // Loading state: only the progress bar shows; the list, title text and retry button are
        // hidden.
        binding.recyclerView.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        setLoadingVisibility(View.GONE);

        // Pairs every location with its current login state
        disposable = Observable.fromIterable((Iterable) getLocationRepository().getCurrentLocations())
                .flatMapSingle(it -> getStatusRepository().checkLoggedIn((Country) it)
                        .map(new LocationItemFactory((Country) it)))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object it) {
                        // Success state: the list shows and the spinner, title text and retry
                        // button hide.
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.progressBar.setVisibility(View.GONE);
                        setLoadingVisibility(View.GONE);

                        // The cast relies on toList emitting a List of the items built above.
                        adapter.submitList((List) it);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object it) {
                        // On any error the list and spinner hide and the title text and retry
                        // button show, so the user can try again.
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.progressBar.setVisibility(View.GONE);
                        setLoadingVisibility(View.VISIBLE);
                    }
                });
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Retry reruns the whole load, which disposes any earlier one first.
        binding.retryButton.setOnClickListener(it -> loadLocations());
    }

    /**
     * The title text and retry button always change together; shown, they form the error state.
     */
    private void setLoadingVisibility(int visibility) {
        binding.titleText.setVisibility(visibility);
        binding.retryButton.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        // No load starts here; onResume follows onCreate and performs the first load.
        setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a load still in flight so its callbacks do not touch the views of a destroyed
        // activity.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLocations();
    }
}
