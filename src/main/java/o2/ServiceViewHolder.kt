/*
 * Binds an included-service row into an Ob1ListItem with a title, an optional description and an
 * IncludedServicesClickListener. No icon or price is set here. The adapter must give it only
 * ItemService rows.
 */
package o2

import android.text.TextUtils
import android.view.View
import app.advantages.AdvantagesAdapter
import app.calmelin.ItemService
import com.orange.care.o2.model.o2.O2Advantage
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem

class ServiceViewHolder(adapter: AdvantagesAdapter?, view: View) : AdvantageViewHolder(adapter!!, view) {

    val item: Ob1ListItem = view.findViewById(R.id.o2_recycler_item_advantage_cfe_status)

    override fun bind(position: Int) {
        // Set data
        val item = adapter.items[position] as ItemService
        val advantage: O2Advantage? = item.advantage

        this.item.tvTitle.text = advantage?.label
        // A null or empty description is hidden. The else branch restores visibility because
        // holders are recycled between rows.
        if (TextUtils.isEmpty(advantage?.description)) {
            this.item.tvDescription.visibility = View.GONE
        } else {
            this.item.tvDescription.visibility = View.VISIBLE
            this.item.tvDescription.text = advantage?.description
        }

        // Listeners

        this.item.setOnClickListener(IncludedServicesClickListener(advantage, this))
    }


}
