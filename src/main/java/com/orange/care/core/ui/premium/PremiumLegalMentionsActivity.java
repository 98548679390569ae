/*
 * Single-pane screen for the premium programme's legal mentions. The base class hosts the fragment
 * returned by onCreatePane, and onCreate only sets the title after the base setup.
 */
package com.orange.care.core.ui.premium;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.orange.care.core.ui.SinglePaneActivity;
import com.orange.mysosh.R;

import legal.LegalMentionsFragment;

public class PremiumLegalMentionsActivity extends SinglePaneActivity {


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.premium_legal_mention_title);
    }


    @Override
    public final Fragment onCreatePane() {
        return new LegalMentionsFragment();
    }
}
