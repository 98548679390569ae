package o2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.advantages.AdvantagesAdapter

/**
 * Abstract class for adapter item view holder
 */
abstract class AdvantageViewHolder(val adapter: AdvantagesAdapter, view: View?) : RecyclerView.ViewHolder(view!!) {
    /**
     * Binds the adapter item at this position. Subclasses cast that item to their own item type.
     */
    abstract fun bind(position: Int)
}
