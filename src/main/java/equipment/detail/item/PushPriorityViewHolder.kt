/*
 * Binds a PushPriorityItem into a card with a title, description, optional remote image and an
 * action button, and reports advice events for it. The image URL is built once per bind from
 * item.extra. The same URL is used for the image load and for both reportAdvice calls, so the
 * display and click reports carry the same value. A display event is reported on every bind, so it
 * repeats whenever the holder is rebound. A click reports, tracks and then opens the item's link
 * if one is set.
 */
package equipment.detail.item

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.PushPriorityItem
import app.util5.AppUtils
import app.util5.ClickBinder
import com.bumptech.glide.Glide
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R

class PushPriorityViewHolder(
    equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View
) : EquipmentViewHolder(equipmentDisplayRecyclerAdapter, v) {

    val title: TextView = v.findViewById(R.id.push_priority_tv_title)
    val image: ImageView? = v.findViewById(R.id.push_priority_iv_img)
    val subtitle: TextView = v.findViewById(R.id.push_priority_tv_subtitle)
    val actionButton: Button = v.findViewById(R.id.push_priority_bt_action)

    override fun bind(position: Int) {
        val fragment = adapter.fragment
        val item = adapter.items[position] as PushPriorityItem
        // Built before the null check on extra, so it is computed even when no image is loaded.
        val imageUrl = AppUtils.buildImageUrl(fragment.requireContext(), item.extra)
        item.title?.let { title.text = it }
        subtitle.text = item.desc
        item.extra?.let {
            if (image != null && !TextUtils.isEmpty(imageUrl)) {
                Glide.with(fragment.requireContext())
                    .load(imageUrl).thumbnail(
                        Glide.with(fragment.requireContext())
                            .load(0)
                    )
                    .into(image)
            }
        }
        item.priority?.let { actionButton.text = it }
        ClickBinder.bind(actionButton) {
            item.reportAdvice("click", item, imageUrl)
            item.trackClick()
            item.link?.let {
                // itemId and itemName go through toString, so a null value is passed as the text
                // "null".
                LinkOpener(it)
                    .open(
                        adapter.fragment.requireContext(),
                        item.contentType,
                        item.itemId.toString(),
                        item.itemCategory,
                        item.itemName.toString(),
                        contractId = adapter.contractId
                    )
            }
        }
        item.reportAdvice("display", item, imageUrl)
    }
}
