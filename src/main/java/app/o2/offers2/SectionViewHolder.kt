/*
 * Binds a TextHolder item's text into a section title bar.
 */
package app.o2.offers2

import android.text.TextUtils
import android.view.View
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import app.model.holders.TextHolder
import o2.offer.OfferAdapter

class SectionViewHolder(adapter: OfferAdapter?, v: View)
    : BaseOptionHolder(adapter!!, v) {

    val sectionTitle: Ob1SubtitleBarBigTextView = v.findViewById(R.id.o2_recycler_item_section_tv_title)

    override fun bind(position: Int) {
        val section = adapter.items[position] as TextHolder
        // An empty or null text skips the update, so a recycled view can keep an earlier title.
        if (!TextUtils.isEmpty(section.text)) {
            sectionTitle.setLabel(section.text!!)
        }
    }
}
