/*
 * Screen that hosts two fragments under an action bar, one in excluded_words_container and one in
 * seller_excluded_container, and whose Up arrow acts as Back.
 */
package com.dramevik.dealstracker.subscription.filter;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.tags.ExportFragment;
import app.ui.tags2.ExportDataFragment;

import com.dramevik.dealstracker.ebay.R;

public final class GlobalFilterActivity extends AppCompatActivity {

    private final void setupFragments() {
        getSupportFragmentManager().beginTransaction()
            .add(R.id.excluded_words_container, new ExportDataFragment())
            .add(R.id.seller_excluded_container, ExportFragment.Companion.newInstance())
            .commit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_global_filter);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // With a saved state, the fragment manager restores the fragments itself, so adding them
        // again would stack duplicates in both containers.
        if (bundle == null) {
            setupFragments();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The superclass result is returned unchanged, even when the home item is handled below.
        boolean result = super.onOptionsItemSelected(menuItem);
        if (menuItem.getItemId() == android.R.id.home) {
            // Up is handled as a Back press, so it leaves this screen the same way the Back key
            // does.
            onBackPressed();
        }
        return result;
    }
}
