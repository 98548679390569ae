/*
 * Shows a fixed list of CarrouselItem as RecyclerView rows, each an image view inflated from
 * ob1_carrousel_item. Binding loads an item's link through Glide or shows its local drawable. It
 * also sets the content description and passes taps, with the bound item, to the optional
 * listener.
 */
package com.orange.ob1.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.orange.ob1.R

class CarrouselAdapter(
  private val listItem: List<CarrouselItem>,
  private val listener: CarrouselOnClickListener?,
) : RecyclerView.Adapter<CarrouselAdapter.CarrouselViewHolder>() {

  class CarrouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivChild: ImageView = itemView.findViewById(R.id.carrousel_child_image)
    val context: Context = view.context
  }

  override fun getItemCount(): Int {
    return listItem.size
  }

  override fun onBindViewHolder(holder: CarrouselViewHolder, position: Int) {
    val item = listItem[position]
    // When both are set, link takes priority over drawable. When neither is set, the image is
    // cleared.
    if (item.link != null) {
      Glide.with(holder.context)
        .applyDefaultRequestOptions(RequestOptions())
        .load(item.link)
        .into(holder.ivChild)
    } else {
      // Clearing cancels any Glide load still pending on this recycled view, so an earlier link
      // cannot overwrite the drawable set next.
      Glide.with(holder.context).clear(holder.ivChild)
      holder.ivChild.setImageDrawable(item.drawable)
    }
    // The click handler is replaced on every bind, so a tap always reports the item currently
    // shown. With a null listener, taps do nothing.
    holder.ivChild.setOnClickListener {
      listener?.onCarrouselClickItem(item)
    }
    holder.ivChild.contentDescription = item.desc
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarrouselViewHolder {
    val view =
      LayoutInflater.from(parent.context).inflate(R.layout.ob1_carrousel_item, parent, false)
    return CarrouselViewHolder(view)
  }
}
