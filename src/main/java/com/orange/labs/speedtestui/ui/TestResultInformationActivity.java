/*
 * Displays a static screen of speed test result information, uses the layout's toolbar as the
 * action bar, and treats the toolbar's up arrow as a back press.
 */
package com.orange.labs.speedtestui.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.orange.mysosh.R;

import permission2.PermissionActivity;

public class TestResultInformationActivity extends PermissionActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result_information);

        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // The support action bar can be null, so the up arrow and title are set only when it
        // exists. The setTitle call below sets the activity title either way.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.speedtest_result_info_page_title);
        }
        setTitle(R.string.speedtest_result_info_page_title);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // android.R.id.home is the up arrow. Handling it with onBackPressed returns to whichever
        // screen opened this one, and other items go to the superclass.
        if (android.R.id.home == id) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
