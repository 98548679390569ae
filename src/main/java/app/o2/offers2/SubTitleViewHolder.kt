/*
 * Binds a TitleHolder's label into a subtitle bar, and the row view itself must be an
 * Ob1SubtitleBarBigTextView.
 */
package app.o2.offers2

import android.text.TextUtils
import android.view.View
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import app.model.holders.TitleHolder
import o2.offer.OfferAdapter

class SubTitleViewHolder(adapter: OfferAdapter?, v: View)
    : BaseOptionHolder(adapter!!, v) {

    val subTitle: Ob1SubtitleBarBigTextView = v as Ob1SubtitleBarBigTextView

    override fun bind(position: Int) {
        val section = adapter.items[position] as TitleHolder
        // An empty label skips the update, which leaves any earlier text in place.
        if (!TextUtils.isEmpty(section.label)) {
            subTitle.setLabel(section.label)
        }
    }
}
