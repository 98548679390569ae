/*
 * Shows the premium programme screen inside the bottom-navigation activity frame, with
 * PremiumFragment as the pane content, and opens the premium legal mentions screen from the
 * footer. onCreate lets the base class do its setup first, then clears the root container's
 * margins and sets the title and back action.
 */
package com.orange.care.core.ui.premium;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.orange.care.core.ui.BottomNavFragActivity;
import com.orange.mysosh.R;

import analytics4.AnalyticsTracker;
import legal.PremiumFragment;

public class PremiumDiscoverActivity extends BottomNavFragActivity {

    /**
     * Takes the clicked view, as a click handler does. It records analytics event 496 with the
     * footer and premium labels, then starts PremiumLegalMentionsActivity.
     */
    public void onClicLegal(View view) {
        AnalyticsTracker.trackEvent(496, "footer", "mentions légales", "programme premium", "premium", null, null, null);
        startActivity(new Intent(this, PremiumLegalMentionsActivity.class));
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View findViewById = findViewById(R.id.root_container);
        // The cast needs the container's parent to be a CoordinatorLayout, or it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (CoordinatorLayout.LayoutParams) findViewById.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        // Setting the params again applies the zeroed margins and requests a new layout.
        findViewById.setLayoutParams(layoutParams);
        setTitle(R.string.premium_discover_title);
        setHomeAsBackAction();
    }


    @Override
    public final Fragment onCreatePane() {
        return new PremiumFragment();
    }
}
