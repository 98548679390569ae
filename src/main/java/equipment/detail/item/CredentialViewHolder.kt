/*
 * Shows one credential row: a title, a value text chosen by the item's action id, and a subtitle
 * from the first description entry that is hidden when that entry is absent.
 */
package equipment.detail.item

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.util5.AppUtils
import com.orange.care.summary.model.Item
import com.orange.mysosh.R
import equipment.tag.ActionIds

class CredentialViewHolder internal constructor(adapter: EquipmentDisplayRecyclerAdapter, v: View) :
    EquipmentViewHolder(adapter, v) {

    private val titleView: TextView = v.findViewById(R.id.equipment_detail_item_credential_tv_title)
    private val credentialView: TextView = v.findViewById(R.id.equipment_detail_item_credential_tv_credential)
    private val subtitleView: TextView = v.findViewById(R.id.equipment_detail_item_credential_tv_subtitle)

    override fun bind(position: Int) {
        val item = adapter.items[position] as Item
        // Bare not-null assertion: binding throws NullPointerException if the item has no id.
        item.id!!
        titleView.text = item.title
        // Branches are checked in order. Line identification shows the complement formatted as a
        // phone number, and a null complement clears the text. A PTO reference with no complement
        // shows the unknown-reference string. Every other case, including a PTO reference with a
        // complement, shows the complement as is.
        when {
            item.id == ActionIds.ID_LINE_IDENTIFICATION.id -> credentialView.text =
                    item.complement?.let {
                        AppUtils.formatPhoneNumber(it)
                    }
            item.id == ActionIds.ID_PTO_REFERENCE.id &&
                    item.complement == null ->
                credentialView.text = adapter.fragment.getString(R.string.equipment_internet_pto_reference_unknown_title)
            else -> credentialView.text = item.complement
        }
        // The subtitle is hidden when description is null or empty, or when its first entry is
        // null or empty.
        if (TextUtils.isEmpty(item.description?.getOrNull(0))) {
            subtitleView.visibility = View.GONE
        } else {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = item.description?.getOrNull(0)
        }
    }

}
