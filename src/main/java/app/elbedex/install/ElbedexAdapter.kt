/*
 * Shows a list of ElbedexModel entries in a RecyclerView. Each bind hands the model to the row
 * binding, shows an image and attaches a click listener that holds the model and the view holder.
 * The fragment given to the constructor is passed into every view holder as its Callback2, so the
 * click listener can reach it.
 */
package app.elbedex.install

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.install.ImageLoader
import app.ui.binding.AbstractElbedexItemBinding
import com.orange.care.mlb.model.ElbedexModel

class ElbedexAdapter(val listener: ElbedexInstallFragment) :
    RecyclerView.Adapter<ElbedexAdapter.ElbedexViewHolder>() {

    /**
     * The whole list is replaced from outside; the adapter never notifies itself, so whoever sets
     * this must call notifyDataSetChanged, as refreshElbedexList does.
     */
    var items: List<ElbedexModel> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ElbedexViewHolder, position: Int) {
        val model = items[position]
        holder.itemViewBinding.bindItem(model)
        val imageView = holder.itemViewBinding.chevron
        // A remote imageLink takes precedence; imageRes is used only when the link is null.
        if (model.imageLink != null) {
            ImageLoader.displayImage(imageView.context, imageView, model.imageLink, null)
        } else {
            imageView.setImageResource(model.imageRes)
        }
        // The listener is set again on every bind, so a recycled holder always points at the model
        // now shown in it.
        holder.itemView.setOnClickListener(ElbedexClickListener(model, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElbedexViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = AbstractElbedexItemBinding.inflate(layoutInflater, parent, false)
        return ElbedexViewHolder(binding, listener)
    }

    inner class ElbedexViewHolder(val itemViewBinding: AbstractElbedexItemBinding, val listener: Callback2) :
        RecyclerView.ViewHolder(itemViewBinding.root)
}
