/*
 * Keeps a notification row's list item view and its owning adapter, both set when the holder is
 * built.
 */
package app.cymeza.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import notif.center.CymeZaAdapter

/**
 * View holder pour une notification
 */
class NotifItemViewHolder(cymeZaRecyclerAdapter: CymeZaAdapter, v: View) : RecyclerView.ViewHolder(v) {
	val notifItem: Ob1ListItem = v.findViewById(R.id.notif_center_recycler_item_notif_cli_notif)
	/**
	 * NotifClickAction reads this adapter's context and response when the row is tapped.
	 */
	val adapter: CymeZaAdapter = cymeZaRecyclerAdapter
}
