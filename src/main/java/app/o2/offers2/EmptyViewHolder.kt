/*
 * Holds rows with no content, and binding leaves the view untouched.
 */
package app.o2.offers2

import android.view.View
import o2.offer.OfferAdapter

class EmptyViewHolder(adapter: OfferAdapter?, view: View?) : BaseOptionHolder(adapter!!, view) {
    override fun bind(position: Int) {}
}
