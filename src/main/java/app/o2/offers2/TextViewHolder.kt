/*
 * Shows a plain String item in a row whose view is itself a TextView, and an empty string leaves
 * the text unchanged.
 */
package app.o2.offers2

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import o2.offer.OfferAdapter

class TextViewHolder(adapter: OfferAdapter?, v: View)
    : BaseOptionHolder(adapter!!, v) {

    val textView: TextView = v as TextView

    override fun bind(position: Int) {
        val text = adapter.items[position] as String
        if (!TextUtils.isEmpty(text)) {
            textView.text = text
        }
    }
}
