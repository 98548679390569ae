/*
 * Binds one Bill entry of the preferences list into an Ob1ListItem: it hides the left icon, shows
 * the title and description, and attaches a BillClickListener to the row.
 */
package communication.preferences.ui2

import android.view.View

import com.orange.care.compref.model.Bill
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem

import communication.preferences.ui.CommunicationPreferencesAdapter

import app.util5.bind

class BillViewHolder(
    adapter: CommunicationPreferencesAdapter,
    v: View
) : CommunicationPreferencesViewHolder(adapter, v){
    private val item = v.findViewById<Ob1ListItem>(R.id.common_list_item_cli_item)

    override fun bindItem(i: Int) {
        // The cast throws if the adapter holds a non-Bill item at this position.
        val bill = adapter.items[i] as Bill
        val g = item
        g.ivDrawableLeft.visibility = View.GONE

        g.tvTitle.text = bill.title
        g.tvDescription.visibility = View.VISIBLE
        g.tvDescription.text = bill.description
        g.bind(BillClickListener(bill, this@BillViewHolder))
    }

}
