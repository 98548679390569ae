/*
 * Binds a network quality item into a list row with a bold title, a chevron, a hidden complement
 * and description, and a click handler built from the item, this holder, the label and a
 * SpeedtestDialogClickListener. The left icon is picked from the item's quality level as a theme
 * attribute, then resolved to a drawable through the fragment's context. The loading attribute
 * gets an animated vector with an AnimationEndPoster callback, and every other attribute gets a
 * static image.
 */
package equipment.detail.item

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.NetworkQualityWithSimItem
import app.util5.AnimationEndPoster
import app.util5.AppUtils
import app.util5.ClickBinder
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem

class NetworkQualityViewHolder(
        val context: Context,
        adapter: EquipmentDisplayRecyclerAdapter,
        view: View,
        val label: String?
) :
        EquipmentViewHolder(adapter, view) {

    val awbItem = view.findViewById<View>(R.id.equipment_detail_item_awb_li) as Ob1ListItem

    override fun bind(position: Int) {
        val item = adapter.items[position] as NetworkQualityWithSimItem
        // Throws NullPointerException when the adapter has no equipment, so binding stops before
        // any view is changed.
        adapter.equipment!!
        val fragment = adapter.fragment

        awbItem.apply {
            showSeparator(false)
            showChevron(true)
            tvTitle.text = item.title
            tvTitle.setTypeface(null, Typeface.BOLD)
            tvComplement.visibility = View.GONE
            ClickBinder.bindClick(awbItem, NetworkCheckClickHandler(item, this@NetworkQualityViewHolder, label, SpeedtestDialogClickListener(this@NetworkQualityViewHolder)))
            tvDescription.visibility = View.GONE

            // Levels 0 to 2 give red, 3 gives yellow, 4 and 5 give green and -1 gives the loading
            // icon; any other value, such as 6, falls back to the plain icon.
            val drawableLeftResId = when (item.qualityLevel) {
                0, 1, 2 -> R.attr.icon_mon_reseau_red
                3 -> R.attr.icon_mon_reseau_yellow
                4, 5 -> R.attr.icon_mon_reseau_green
                -1 -> R.attr.icon_m_connection_loading
                else -> R.attr.icon_mon_reseau
            }

            ivDrawableLeft.visibility = View.VISIBLE

            if (drawableLeftResId == R.attr.icon_m_connection_loading) {
                val vectorDrawableId = AppUtils.getThemeResourceId(fragment.requireContext(), drawableLeftResId)
                // The !! throws if no animated vector can be created from the resolved id.
                val animatedVectorDrawableCompat = AnimatedVectorDrawableCompat.create(ivDrawableLeft.context, vectorDrawableId)!!
                animatedVectorDrawableCompat.registerAnimationCallback(
                        AnimationEndPoster(ivDrawableLeft, animatedVectorDrawableCompat))
                ivDrawableLeft.setImageDrawable(animatedVectorDrawableCompat)
                animatedVectorDrawableCompat.start()
            } else {
                ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(fragment.requireContext(), drawableLeftResId))
                // Clears the view's tint list, then tints the drawable with the transparent color
                // resource.
                ivDrawableLeft.imageTintList = null
                val colorCompat = this@NetworkQualityViewHolder.context.resources.getColor(R.color.transparent)
                ivDrawableLeft.drawable.setTint(colorCompat)
            }
        }
    }
}
