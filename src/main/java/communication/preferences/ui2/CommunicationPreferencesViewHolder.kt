/*
 * Base holder for preferences list rows: it keeps the adapter so subclasses can read adapter.items
 * by position in bindItem.
 */
package communication.preferences.ui2

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import communication.preferences.ui.CommunicationPreferencesAdapter

abstract class CommunicationPreferencesViewHolder(val adapter: CommunicationPreferencesAdapter,
                                                  itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindItem(position: Int)
}
