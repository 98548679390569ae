/*
 * Binds the header row at the top of the equipment detail list: an icon, a title and an optional
 * subtitle. Most values come from the adapter's current equipment and the active contract. Only
 * the expanded flag and the title4 fallback come from the row item.
 */
package equipment.detail.item

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.HeaderWithSimItem
import session.AppSession
import session.getContractsViewModel
import app.util5.AppUtils
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1UIUtils

class ItemHeaderViewHolder(adapter: EquipmentDisplayRecyclerAdapter, v: View) : EquipmentViewHolder(adapter,v) {

    /**
     * Views are looked up once, when the holder is built, and then reused on every bind.
     */
    val iconView : ImageView = v.findViewById<ImageView>(R.id.equipment_detail_item_header_iv_icon)
    val titleView : TextView = v.findViewById<TextView>(R.id.equipment_detail_item_header_tv_title)
    val subtitleView: TextView = v.findViewById(R.id.equipment_detail_item_header_tv_subtitle)

    override fun bind(position: Int) {
        val items = adapter.items
        val fragment = adapter.fragment
        // The cast throws ClassCastException if the adapter puts another item type at this
        // position.
        val item = items[position] as HeaderWithSimItem
        // characteristics!! throws if equipment or its characteristics is null. With no deviceUrl,
        // the themed big icon is drawn and tinted. Otherwise the image is loaded from the URL, and
        // the themed icon id is also passed.
        if (TextUtils.isEmpty(adapter.equipment?.characteristics!!.deviceUrl)) {
            iconView.setImageDrawable(fragment.resources.getDrawable(AppUtils.getThemeResourceId(fragment.requireContext(), adapter.equipment!!.bigResourceIconId), fragment.requireContext().getTheme()))
            iconView.setColorFilter(Ob1UIUtils.getRessourceColor(fragment.requireContext(), R.attr.default_icon_color ))
        } else {
            AppUtils.loadImageWithTransform(fragment.context, iconView, adapter.equipment?.characteristics!!.deviceUrl, AppUtils.getThemeResourceId(fragment.requireContext(), adapter.equipment!!.bigResourceIconId))
        }

        // A null or empty equipmentTitle falls back to usageCategoryLabel.
        if (!TextUtils.isEmpty(adapter.equipment?.characteristics?.equipmentTitle)) {
            titleView?.setText(adapter.equipment?.characteristics?.equipmentTitle)
        } else {
            titleView?.setText(adapter.equipment?.characteristics?.usageCategoryLabel)
        }
        // city stays null when there is no active contract or it has no installation area.
        var city : String? = null;
        AppSession.getContractsViewModel().getActiveContractItem()?.run {
            city = this.contractInstallationArea?.city
        }
        // The city shows only on an expanded row. Otherwise title4 is used, and an empty title4
        // still shows, since only null hides the subtitle. Example: a collapsed row with a city
        // and a null title4 ends up GONE.
        if (!city.isNullOrEmpty() && item.expanded) {
            subtitleView.visibility = View.VISIBLE
            subtitleView?.setText(city)
        } else if (item.title4 != null) {
            subtitleView.visibility = View.VISIBLE
            subtitleView?.setText(item.title4)
        } else {
            subtitleView.visibility = View.GONE
        }
    }

}
