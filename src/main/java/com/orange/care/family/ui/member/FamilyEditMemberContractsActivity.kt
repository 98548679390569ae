/*
 * Single-pane screen hosting the member contracts fragment and carrying a bundle of that
 * fragment's state across recreation. onSaveInstanceState writes fragmentBundle under a private
 * key. On restore, onCreate hands the stored bundle to the pane and clears the field.
 * ContractsIntentBuilder creates the launching intent.
 */
package com.orange.care.family.ui.member

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.family.model.FamilyMember
import app.family.contracts.FamilyMemberContractsFragment

class FamilyEditMemberContractsActivity : SinglePaneActivity() {

    /**
     * Written into the saved instance bundle; after a restore it is null again, so it is saved as
     * null unless something sets it in between.
     */
    var fragmentBundle: Bundle? = null



    override fun onCreatePane(): Fragment {
        return FamilyMemberContractsFragment()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


            // Runs only on recreation. The cast expects pane to already hold the contracts
            // fragment once super.onCreate has returned.
            if (savedInstanceState != null) {
                val frag = pane as FamilyMemberContractsFragment
                frag.savedState = savedInstanceState.getBundle(FRAGMENT_BUNDLE_KEY)
                fragmentBundle = null
            }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(FRAGMENT_BUNDLE_KEY, fragmentBundle)
    }

    object ContractsIntentBuilder {

        fun newIntent(context: Context?, memberId: String?, selectedMember: FamilyMember?): Intent {


                val intent = Intent(context, FamilyEditMemberContractsActivity::class.java)
                // Null arguments are skipped, so the receiving screen sees an absent extra instead
                // of one holding null.
                if (memberId != null) {
                    intent.putExtra("FamilyMemberIdKey", memberId)
                }

                if (selectedMember != null) {
                    // This putExtra overload compiles only because FamilyMember is Parcelable or
                    // Serializable.
                    intent.putExtra("FamilyMemberKey", selectedMember)
                }

                return intent

        }
    }

    companion object {

        private const val FRAGMENT_BUNDLE_KEY = "FRAGMENT_BUNDLE_KEY"

        internal const val DEFAULT_VALUE  = 0
    }
}
