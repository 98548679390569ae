/*
 * Click handler for the usages block of one equipment. It records an analytics event whose labels
 * combine the category name and the equipment id segment. It then opens AsterModificationActivity
 * with the aster, category, equipment and contract id as extras.
 */
package aster.ui

import android.content.Intent
import android.view.View
import android.widget.Button
import com.orange.care.aster.model.Aster
import com.orange.care.aster.model.AsterCategory
import com.orange.care.aster.model.AsterEquipment
import com.orange.care.aster.ui.AsterModificationActivity
import analytics4.AnalyticsTracker

class AsterUsagesClickAction(private val category: AsterCategory, private val equipment: AsterEquipment?,
                  val button : Button,
                  private val fragment: AsterDetailFragment, private val aster: Aster) : (View) -> Unit {
    override fun invoke(it: View) {
        // equipment is nullable in the constructor but must be set by click time, because the id
        // segment dereferences it with !!; a null throws before any activity starts.
        AnalyticsTracker.track(432,
                "bloc_usages_${category.name}_${AnalyticsTracker.idSegment(equipment!!.id)}",
                "modifier_vos_autorisations",
                "maitriser_vos_usages_${category.name}",
                button.text.toString(),
                fragment.contractId, null, null
        )
        fragment.requireActivity().startActivity(Intent(fragment.requireContext(), AsterModificationActivity::class.java).apply {
            putExtra("param_aster", aster)
            putExtra("param_category", category)
            putExtra("param_equipment", equipment)
            putExtra("param_contract_id", fragment.contractId)
        })
    }
}
