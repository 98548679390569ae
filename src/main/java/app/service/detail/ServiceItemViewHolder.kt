/*
 * The base for every service detail row. It keeps the owning adapter, whose items and context the
 * subclasses read in bind; a null view throws here.
 */
package app.service.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.service.ServiceDetailAdapter

abstract class ServiceItemViewHolder(o2ServiceRecyclerAdapter: ServiceDetailAdapter, view: View?) : RecyclerView.ViewHolder(view!!) {

    val adapter: ServiceDetailAdapter = o2ServiceRecyclerAdapter

    abstract fun bind(position: Int)
}
