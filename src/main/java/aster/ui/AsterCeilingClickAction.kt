/*
 * Click handler for the ceiling message button. On click it records an analytics event labelled
 * with the category name and the button's current text. It then opens AsterCeilingModifyActivity
 * with the aster, the category and the fragment's contract id as extras.
 */
package aster.ui

import android.content.Intent
import android.view.View
import com.orange.care.aster.model.Aster
import com.orange.care.aster.model.AsterCategory
import com.orange.care.aster.ui.compose.AsterCeilingModifyActivity
import com.orange.ob1.ui.Ob1MessageView
import analytics4.AnalyticsTracker

class AsterCeilingClickAction(private val messageView: Ob1MessageView, private val category :AsterCategory,
                              private val fragment: AsterDetailFragment, private val aster: Aster)
     : (View) -> Unit {
    override fun invoke(it: View) {
        AnalyticsTracker.track(432,
                "parametrage_montant",
                "modifier_montant",
                "maitriser_vos_usages_${category.name}",
                messageView.btAction.text.toString(),
                fragment.contractId, null, null
        )
        // The extras are read at click time, so the contract id is whatever AsterDetailFragment
        // holds when the user taps.
        fragment.requireActivity().startActivity(Intent(fragment.requireContext(), AsterCeilingModifyActivity::class.java).apply {
            putExtra("param_aster", aster)
            putExtra("param_category", category)
            putExtra("param_contract_id", fragment.contractId)
        })
    }
}
