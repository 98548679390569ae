package app.cymeza.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import notif.center.CymeZaAdapter

/**
 * View holder of the "no notification" row (same layout as a notification, title only)
 */
class EmptyViewHolder(cymeZaRecyclerAdapter: CymeZaAdapter, v: View) : RecyclerView.ViewHolder(v) {

	val notifItem: Ob1ListItem = v.findViewById(R.id.notif_center_recycler_item_notif_cli_notif)
	val adapter: CymeZaAdapter = cymeZaRecyclerAdapter
}
