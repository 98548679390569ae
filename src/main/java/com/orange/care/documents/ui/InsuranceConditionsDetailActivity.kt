/*
 * Shows an InsuranceDetailFragment in the bottom-navigation shell, selecting the same tab as the
 * other document activities, enabling home as back and taking the title from a string resource.
 */
package com.orange.care.documents.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.documents.proof.InsuranceDetailFragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R

class InsuranceConditionsDetailActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(4)
        setHomeAsBackAction()
        setTitle(getString(R.string.document_insurance_conditions_title))
    }

    override fun onCreatePane(): Fragment {
        return InsuranceDetailFragment()
    }
}
