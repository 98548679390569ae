/*
 * A placeholder holder whose bind does nothing, so the inflated view stays as it is.
 */
package app.service.detail

import android.view.View
import ui.service.ServiceDetailAdapter

internal class EmptyViewHolder(adapter: ServiceDetailAdapter?, view: View?) : ServiceItemViewHolder(adapter!!, view) {

    override fun bind(position: Int) {
        // nothing to do ...
    }
}
