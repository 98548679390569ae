/*
 * Holds a message row's view, found once at construction, together with the adapter that created
 * the holder.
 */
package app.cymeza.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView
import notif.center.CymeZaAdapter

class MessageViewHolder(cymeZaRecyclerAdapter: CymeZaAdapter, v: View) : RecyclerView.ViewHolder(v) {
	val messageView: Ob1MessageView = v.findViewById(R.id.message_view)
	val adapter: CymeZaAdapter = cymeZaRecyclerAdapter
}
