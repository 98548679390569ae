/*
 * Binds a RecycleItem into an Ob1ListItem row: separator, chevron, bold title, optional
 * description and a left icon. The icon is either a themed default or an image loaded by Glide,
 * and both are tinted with colorAccent. A row is clickable when its item has a contract id. That
 * flag goes into ItemClickListener and also triggers a display advice report on bind.
 */
package equipment.detail.item

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.RecycleItem
import app.util5.AppUtils
import app.util5.ClickBinder
import com.bumptech.glide.Glide
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem

class RecycleViewHolder(adapter: EquipmentDisplayRecyclerAdapter, v: View) : EquipmentViewHolder(adapter, v) {
    private val listItem = v as Ob1ListItem

    override fun bind(position: Int) {
        val item = adapter.items[position] as RecycleItem
        val fragment = adapter.fragment

        // Image
        val imageUrl: String? =
            AppUtils.buildImageUrl(fragment.requireContext(), item.extra)
        // For example, a null contractId gives false, so a tap only tracks or opens the link and
        // no advice is reported.
        val isClickable = item.contractId != null

        // Separator
        listItem.showSeparator(!item.lastItem)
        listItem.showChevron(item.chevron)

        // Title
        listItem.tvTitle.text = item.title
        // Bold is re-applied on top of the current typeface at each bind.
        listItem.tvTitle.setTypeface(listItem.tvTitle.typeface, Typeface.BOLD)

        if (TextUtils.isEmpty(item.desc)) {
            listItem.tvDescription.visibility = View.GONE
        } else {
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.text = item.desc
        }

        // No extra means no image URL, so the theme's recycle device icon is shown instead.
        if (item.extra == null) {
            listItem.ivDrawableLeft.setImageResource(
                AppUtils.getThemeResourceId(
                    fragment.requireContext(),
                    R.attr.icon_recycle_device
                )
            )
            listItem.ivDrawableLeft.setColorFilter(
                AppUtils.getThemeColor(
                    fragment.requireContext(),
                    R.attr.colorAccent
                )
            )
        } else {
            // If extra is set but the built URL is empty, nothing is loaded and the view keeps its
            // previous drawable.
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(fragment.requireContext()).load(imageUrl).placeholder(0)
                    .into(listItem.ivDrawableLeft)
            }
            listItem.ivDrawableLeft.setColorFilter(
                AppUtils.getThemeColor(
                    fragment.requireContext(),
                    R.attr.colorAccent
                )
            )
        }

        listItem.ivDrawableLeft.visibility = View.VISIBLE

        ClickBinder.bindClick(listItem, ItemClickListener(isClickable, item, imageUrl,  this))

        // Runs on every bind, so a row that scrolls back into view reports display again.
        if (isClickable) {
            item.reportAdvice("display", item, imageUrl)
        }
    }
}
