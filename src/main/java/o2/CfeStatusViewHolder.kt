/*
 * Binds one advantage row into an Ob1ListItem. It fills the title and an optional description,
 * adds an icon when the advantage id maps to one, and attaches a click listener built from the
 * advantage and this holder. The adapter must give it only ItemEdito rows, or the cast fails.
 */
package o2

import android.text.TextUtils
import android.view.View
import app.advantages.AdvantagesAdapter
import app.calmelin.ItemEdito
import app.util5.AppUtils
import com.orange.care.o2.model.o2.O2Advantage
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem

class CfeStatusViewHolder(adapter: AdvantagesAdapter?, view: View) : AdvantageViewHolder(adapter!!, view) {

    val item: Ob1ListItem = view.findViewById(R.id.o2_recycler_item_advantage_cfe_status)

    override fun bind(position: Int) {
        // Set data
        val item = adapter.items[position] as ItemEdito
        val advantage: O2Advantage? = item.advantage

        this.item.tvTitle.text = advantage?.label
        // A null or empty description hides the view. Holders are reused, so the else branch must
        // set it VISIBLE again.
        if (TextUtils.isEmpty(advantage?.description)) {
            this.item.tvDescription.visibility = View.GONE
        } else {
            this.item.tvDescription.visibility = View.VISIBLE
            this.item.tvDescription.text = advantage?.description
        }

        val id = advantage?.id
        // res stays 0 when the id is null or the mapper returns 0. A zero hides the icon; any
        // other value goes with the adapter's context to AppUtils.getThemeResourceId to get the
        // drawable.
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

        this.item.setOnClickListener(SummaryAdvantageClickListener(advantage, this))
    }
}
