/*
 * Binds a commercial push item from the adapter's list into an Ob1CommercialPush view. It sets the
 * status, an optional background colour, the title with the first description line, an optional
 * action caption and a tinted icon. It then attaches a CommercialPushClickListener, which reads
 * this holder's adapter and actionButton back when tapped.
 */
package equipment.detail.item

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.CommercialPushItem
import app.util5.AppUtils
import app.util5.ClickBinder
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1CommercialPush
import com.orange.ob1.utils.Ob1UIUtils

class CommercialPushViewHolder internal constructor(adapter: EquipmentDisplayRecyclerAdapter, v: View) :
    EquipmentViewHolder(adapter, v) {

    private val commercialPush = v as Ob1CommercialPush
    private val titleView: TextView = v.findViewById(R.id.ob1_commercial_push_tv_title)
    private val container: ConstraintLayout = v.findViewById(R.id.ob1_commercial_push_ll_main)
    /**
     * Public because CommercialPushClickListener sends this button's caption as the label when
     * opening the link.
     */
    val actionButton: Button = v.findViewById(R.id.ob1_commercial_push_bt_action)
    private val icon: ImageView = v.findViewById(R.id.ob1_commercial_push_iv_icon)

    override fun bind(position: Int) {
        val fragment = adapter.fragment
        val item = adapter.items[position] as CommercialPushItem
        val status = item.pushStatus

        commercialPush.setStatus(status)

        // The background changes only when a colour attribute id is present; with null the
        // container keeps whatever colour it already had.
        item.secondaryId?.also {
            container.setBackgroundColor(
                Ob1UIUtils.getRessourceColor(
                    fragment.requireContext(),
                    it
                )
            )
        }

        commercialPush.setTitleAndLabel(item.title, item.description?.firstOrNull())

        // pushId is a string resource id; a null pushId passes a null action text.
        commercialPush.setAction(item.pushId?.let {
            fragment.requireContext().getString(it)
        })

        // Set only when the whole chain resolves: notifyType, its iconResId and a non-null
        // drawable. For example, a null drawable leaves it false, and the icon is then hidden
        // below.
        var iconResolved = false
        item.notifyType?.iconResId?.also { iconId ->
            icon.visibility = View.VISIBLE
            Ob1UIUtils.getRessourceColor(fragment.requireContext(), R.attr.ob1_color_main1).also { color ->
                fragment.requireContext().getDrawable(
                    AppUtils.getThemeResourceId(fragment.requireContext(), iconId)
                )?.also {
                    icon.setColorFilter(color)
                    icon.setImageDrawable(it)
                    iconResolved = true
                }
            }
        }
        if (!iconResolved) {
            icon.visibility = View.GONE
        }

        ClickBinder.bindClick(actionButton, CommercialPushClickListener(item, this))
    }

}
