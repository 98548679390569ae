/*
 * Binds a PushImageItem from the adapter's list into a push card with a title, optional small and
 * medium images, subtitle, description, action button and divider. All views are looked up once in
 * the constructor, and bind fills them each time the holder is reused. Theme resources and strings
 * are resolved through the adapter's fragment, which must be attached because requireContext
 * throws otherwise. Click handling on the action button is handed to ItemLinkClickListener.
 */
package equipment.detail.item

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.PushImageItem
import app.util5.AppUtils
import app.util5.ClickBinder
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView

class PushImageViewHolder(
    equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View
) : EquipmentViewHolder(equipmentDisplayRecyclerAdapter, v) {
    val title: Ob1SubtitleBarBigTextView =
        v.findViewById(R.id.common_item_big_push_push_image_tv_title)
    /**
     * Declared nullable, so a layout without this view just skips the image.
     */
    val smallImage: ImageView? = v.findViewById(R.id.common_item_big_push_push_small_image_iv_img)
    val mediumImage: ImageView? = v.findViewById(R.id.common_item_big_push_push_medium_image_iv_img)
    val subtitle: TextView = v.findViewById(R.id.common_item_big_push_push_image_tv_subtitle)
    val description: TextView = v.findViewById(R.id.common_item_big_push_push_image_tv_description)
    val actionButton: Button = v.findViewById(R.id.common_item_big_push_push_image_bt_action)
    val divider: View = v.findViewById(R.id.common_item_big_push_push_image_divider)
    val legalNotice: TextView = v.findViewById(R.id.common_item_big_push_push_tv_legal_notice)

    override fun bind(position: Int) {
        val fragment = adapter.fragment
        val item = adapter.items[position] as PushImageItem
        item.title?.let { title.setLabel(it) }
        subtitle.text = item.imageUrl
        // When imageId is null, the image view is not touched at all.
        item.imageId?.let {
            smallImage?.setImageResource(AppUtils.getThemeResourceId(fragment.requireContext(), it))
        }
        item.imageResId?.let {
            mediumImage?.setImageResource(AppUtils.getThemeResourceId(fragment.requireContext(), it))
        }
        // Only the first description entry is shown, and a null or empty list gives null text.
        description.text = item.description?.getOrNull(0)
        val versionText = item.imageVersion?.let {
            fragment.requireContext().getString(it)
        }
        actionButton.text = versionText
        legalNotice.visibility = View.GONE
        divider.visibility = if (!item.isEnabled) View.GONE else View.VISIBLE
        ClickBinder.bind(actionButton, ItemLinkClickListener(item, this))
    }
}
