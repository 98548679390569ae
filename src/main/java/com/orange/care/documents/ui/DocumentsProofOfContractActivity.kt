/*
 * Shows a DocumentsProofFragment in the bottom-navigation shell, with the same tab and
 * home-as-back setup as the other document screens, and gives the fragment no arguments.
 */
package com.orange.care.documents.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.documents.proof.DocumentsProofFragment
import com.orange.care.core.ui.BottomNavFragActivity

class DocumentsProofOfContractActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(4)

        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment {
        return DocumentsProofFragment()
    }
}
