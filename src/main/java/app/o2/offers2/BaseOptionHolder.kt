package app.o2.offers2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import o2.offer.OfferAdapter

/**
 * A null view throws here at construction; subclasses read the adapter's items and context in
 * bind.
 */
abstract class BaseOptionHolder(@JvmField val adapter: OfferAdapter, view: View?) : RecyclerView.ViewHolder(view!!) {

    /**
     * Bind the contents or data to the given view
     */
    abstract fun bind(position: Int)
}
