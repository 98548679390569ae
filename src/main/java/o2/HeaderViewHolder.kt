package o2

import android.view.View
import android.widget.TextView
import app.advantages.AdvantagesAdapter
import app.calmelin.SerializableText
import com.orange.mysosh.R

class HeaderViewHolder(adapter: AdvantagesAdapter?, view: View) : AdvantageViewHolder(adapter!!, view) {

    val root: View = view

    /**
     * The title view is looked up again on every bind. The adapter must give this holder only
     * SerializableText rows (the discount section intro).
     */
    override fun bind(position: Int) {
        // Set data
        val item = adapter.items[position] as SerializableText
        val titleView = root.findViewById<TextView>(R.id.o2_recycler_item_advantages_header_discount_text)
        // When text is null, the view keeps whatever it showed before.
        item.text?.let {
            titleView.text = it
        }
    }
}
