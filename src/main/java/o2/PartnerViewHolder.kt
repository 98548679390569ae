/*
 * Binds a partner advantage into an Ob1ListItem. It fills the title, splits the price and
 * description text, shows an icon when the advantage id maps to one, and attaches a
 * PartnerServicesClickListener. The adapter must give it only ItemPartner rows.
 */
package o2

import android.view.View
import app.advantages.AdvantagesAdapter
import app.calmelin.ItemPartner
import app.util5.AppUtils
import com.orange.care.o2.model.o2.O2Advantage
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem

class PartnerViewHolder(adapter: AdvantagesAdapter?, view: View) : AdvantageViewHolder(adapter!!, view) {

    val item: Ob1ListItem = view.findViewById(R.id.o2_recycler_item_advantage_cfe_status)

    override fun bind(position: Int) {
        // Set data
        val item = adapter.items[position] as ItemPartner
        val advantage: O2Advantage? = item.advantage

        this.item.tvPrice.visibility = View.VISIBLE
        this.item.tvTitle.text = advantage?.label

        // Description & price info
        val priceInfo = advantage?.priceInfo
        // With priceInfo, the price shows it and the description shows below. Without it, the
        // description text moves into the always-visible price view and the description view
        // hides. For example, priceInfo null and description "X" leave the price reading "X".
        if (priceInfo != null) {
            this.item.tvPrice.text = priceInfo
            this.item.tvDescription.visibility = View.VISIBLE
            this.item.tvDescription.text = advantage?.description
        } else {
            this.item.tvDescription.visibility = View.GONE
            this.item.tvPrice.text = advantage?.description
        }

        // Icon
        val id = advantage?.id
        // res stays 0 for a null id or an unmapped one, which hides the icon. Otherwise the value
        // is resolved through the adapter's context theme.
        var res = 0
        if (id != null) {
            res = AdvantagesAdapter.IconMapper.iconAttrFor(id)
        }
        if (res == 0) {
            this.item.ivDrawableLeft.visibility = View.GONE
        } else {
            this.item.ivDrawableLeft.visibility = View.VISIBLE
            this.item.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(adapter.context, res))
        }

        // Listeners

        this.item.setOnClickListener(PartnerServicesClickListener(advantage, this))
    }
}
