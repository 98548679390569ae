/*
 * Shows the legend of usages for a speed test result, with the layout's toolbar as action bar and
 * the up arrow acting as back. When launched with the boolean extra "wifi" set to true, it
 * replaces the legend text with the Wi-Fi variant.
 */
package com.orange.labs.speedtestui.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.orange.mysosh.R;

import permission2.PermissionActivity;

public class UsagesLegendActivity extends PermissionActivity {

    public static final int NONE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speedtest_activity_usage_legend);

        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // The action bar may be null, so the home icon and up arrow are enabled only when one
        // exists.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        setTitle(R.string.st_result_title_usages);

        TextView textView = (TextView) findViewById(R.id.rst_text);

        // The extra defaults to false, so a missing extra keeps the layout's own text. The null
        // check covers a layout that has no rst_text view.
        if ((getIntent().getBooleanExtra("wifi", false)) && (textView != null)) {
            textView.setText(R.string.st_result_text_wifi);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // The up arrow behaves like the back key, and other menu items fall through to the
        // superclass.
        if (android.R.id.home == id) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


}
