/*
 * Hosts a ProofComposeFragment in the bottom-navigation shell and passes it the document type
 * carried as an int extra, which IntentBuilder.create puts on the launching intent; onNewIntent
 * hands a newly delivered type to the existing pane.
 */
package com.orange.care.documents.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.documents.proof.ProofComposeFragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.mysosh.R

class DocumentsActivity : BottomNavFragActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTabItemSelected(4)
        setTitle(getString(R.string.documents_title))

        setHomeAsBackAction()
    }

    override fun onCreatePane(): Fragment {
        return ProofComposeFragment().apply {
            arguments = Bundle().apply {
                // A missing extra becomes -1, so the fragment always gets the key, with -1 when no
                // type was sent.
                putInt("EXTRA_DOCUMENT_TYPE", intent.getIntExtra("EXTRA_DOCUMENT_TYPE", -1))
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle = Bundle().apply {
            putInt("EXTRA_DOCUMENT_TYPE", intent.getIntExtra("EXTRA_DOCUMENT_TYPE", -1))
        }
        val pane = fragment
        // Only the arguments bundle is replaced, and when no pane exists yet the safe call does
        // nothing.
        pane?.arguments = bundle
    }

    object IntentBuilder {

        @JvmStatic
        fun create(documentType: Int, context: Context): Intent {
            val intent = Intent(context, DocumentsActivity::class.java)
            intent.putExtra("EXTRA_DOCUMENT_TYPE", documentType)
            return intent
        }
    }
}
