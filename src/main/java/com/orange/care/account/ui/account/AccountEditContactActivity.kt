/*
 * Picks one of three contact-editing fragments from the mean type that EditContactIntentFactory
 * puts into the launching intent. The home button finishes the activity directly instead of going
 * through the base handler.
 */
package com.orange.care.account.ui.account

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import androidx.fragment.app.Fragment
import app.account.contact.FinishAfterConfirmationActivity
import app.account.contact.ContactEditFragment
import app.account.contact.ContactModifyFragment
import app.account.contact.ModifyContactFragment

class AccountEditContactActivity : FinishAfterConfirmationActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreatePane(): Fragment {

        // For example, "email" gives ContactModifyFragment and "mobile_fixe" gives
        // ModifyContactFragment. Any other value, or no extra at all (null), falls back to
        // ContactEditFragment.
        val meanType = intent.getStringExtra("ContactMeanTypeKey")
        return if (meanType == "email") {
            ContactModifyFragment()
        } else if (meanType == "mobile_fixe") {
            ModifyContactFragment()
        } else {
            ContactEditFragment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    class EditContactIntentFactory  {

        companion object {

            /**
             * A null mean type adds no extra, which later sends onCreatePane to
             * ContactEditFragment.
             */
            fun createIntent(context: Context, meanType: String?): Intent = Intent(context, AccountEditContactActivity::class.java).apply {
                if (meanType != null) {
                    putExtra("ContactMeanTypeKey", meanType)
                }
            }
        }
    }

}
