/*
 * Fills the header of the equipment detail list from the adapter's equipment and the session's
 * active contract. It shows a device image or a themed fallback icon, a title and an optional
 * subtitle. Icon and title come from adapter.equipment; the HeaderItem only steers the subtitle
 * through expanded and title2.
 */
package equipment.detail.item

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.HeaderItem
import session.AppSession
import session.getContractsViewModel
import app.util5.AppUtils
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1UIUtils

class HeaderViewHolder(adapter: EquipmentDisplayRecyclerAdapter, v: View) : EquipmentViewHolder(adapter, v) {

    private val iconView: ImageView = v.findViewById(R.id.equipment_detail_item_header_iv_icon)
    private val titleView: TextView = v.findViewById(R.id.equipment_detail_item_header_tv_title)
    private val subtitleView: TextView = v.findViewById(R.id.equipment_detail_item_header_tv_subtitle)

    override fun bind(position: Int) {
        val items = adapter.items
        val fragment = adapter.fragment
        val item = items[position] as HeaderItem
        // Equipment and its characteristics must be non-null, or the !! throws. A non-empty
        // deviceUrl is loaded into the icon view, and the themed big icon id is also passed.
        if (!TextUtils.isEmpty(adapter.equipment?.characteristics!!.deviceUrl)) {
            // header and logo
            AppUtils.loadImageWithTransform(
                fragment.context, iconView,
                adapter.equipment?.characteristics!!.deviceUrl,
                AppUtils.getThemeResourceId(fragment.requireContext(), adapter.equipment!!.bigResourceIconId)
            )
        } else {
            // Without a URL, the big icon is resolved from its theme attribute and tinted with
            // default_icon_color.
            iconView.setImageDrawable(
                fragment.resources.getDrawable(
                    AppUtils.getThemeResourceId(
                        fragment.requireContext(),
                        adapter.equipment!!.bigResourceIconId
                    ),
                    fragment.requireContext().theme
                )
            )
            iconView.setColorFilter(
                Ob1UIUtils.getRessourceColor(
                    fragment.requireContext(),
                    R.attr.default_icon_color
                )
            )
        }

        //title
        if (!TextUtils.isEmpty(adapter.equipment?.characteristics?.equipmentTitle)) {
            titleView.text = adapter.equipment?.characteristics?.equipmentTitle
        } else {
            // Falls back to the usage category label when equipmentTitle is null or empty.
            titleView.text = adapter.equipment?.characteristics?.usageCategoryLabel
        }

        //subtitle
        val city = AppSession
                .getContractsViewModel().getActiveContractItem()?.contractInstallationArea?.city?.takeUnless { it.isEmpty() }
        // Reset to visible first so a view hidden in an earlier bind shows again. An empty city
        // string counts as no city because of takeUnless.
        subtitleView.visibility = View.VISIBLE
        // The city wins only when the header is expanded. For example, if a city is set but
        // expanded is false, title2 is shown; if title2 is also null, the subtitle is hidden.
        if (city != null && item.expanded) {
            subtitleView.text = city
        }
        else if (item.title2 != null) {
            subtitleView.text = item.title2
        }
        else {
            subtitleView.visibility = View.GONE
        }
    }

}
