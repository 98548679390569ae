package app.cymeza.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import notif.center.CymeZaAdapter

/**
 * View holder pour une notification
 */
class NotifItemViewHolder2(cymeZaRecyclerAdapter: CymeZaAdapter, v: View) : RecyclerView.ViewHolder(v) {

	val notifItem: Ob1ListItem = v.findViewById(R.id.notif_center_recycler_item_notif_cli_notif)
	/**
	 * NotifClickAction reaches the adapter's context and response through this reference.
	 */
	val adapter: CymeZaAdapter = cymeZaRecyclerAdapter
}
