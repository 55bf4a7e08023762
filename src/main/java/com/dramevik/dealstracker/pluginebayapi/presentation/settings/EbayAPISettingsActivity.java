package com.dramevik.dealstracker.pluginebayapi.presentation.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dramevik.dealstracker.ebay.R;

/**
 * The eBay API plug-in's settings: the stored API keys. The API limit notice and the plug-in's
 * share entry open it.
 */
public class EbayAPISettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.plugin_name_ebay_api);
        setContentView(R.layout.activity_ebay_api_settings);
    }
}
