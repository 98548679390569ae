/*
 * Binds a NetworkQualityItem to an Ob1ListItem row in the equipment detail list. The row shows the
 * title, an optional first description line and a chevron, plus a separator unless the item is the
 * last one. Taps go to NetworkCheckClickHandler together with a SpeedtestLaunchListener. The left
 * icon is a theme attribute chosen from qualityLevel. The loading value gets an animated drawable,
 * and every other value gets a static image whose tint is then reset.
 */
package equipment.detail.item

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.util5.AnimationEndPoster
import app.util5.AppUtils
import app.util5.ClickBinder
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.NetworkQualityItem
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem

class NetworkQualityItemViewHolder(val context: Context, adapter: EquipmentDisplayRecyclerAdapter, view: View, val tag: String?) : EquipmentViewHolder(adapter, view) {

    val listItem: Ob1ListItem = view as Ob1ListItem

    override fun bind(position: Int) {
        val items = adapter.items
        val fragment = adapter.fragment
        val item = items[position] as NetworkQualityItem
        // The not-null assertion makes binding throw if the item has no id.
        item.id!!
        with(listItem) {
            with(item.lastItem) {
                // A separator is shown on every row except the one flagged as last.
                listItem.showSeparator(!this)
            }
            listItem.showChevron(true)
            with(tvTitle) {
                text = item.title
            }
            with(tvComplement) {
                visibility = View.GONE
            }
            ClickBinder.bind(listItem, NetworkCheckClickHandler(item, this@NetworkQualityItemViewHolder, this@NetworkQualityItemViewHolder.tag, SpeedtestLaunchListener(this@NetworkQualityItemViewHolder)))
            // TextUtils.isEmpty treats a null list, an empty list and an empty first entry alike,
            // and all three hide the description.
            if (TextUtils.isEmpty(item.description?.getOrNull(0))) {
                tvDescription.visibility = View.GONE
            } else {
                tvDescription.visibility = View.VISIBLE
                tvDescription.text = item.description?.getOrNull(0)
            }
        }
        val quality = item.qualityLevel
        // qualityLevel maps as follows: 0 to 2 give red, 3 gives yellow, 4 and 5 give green, and
        // -1 gives the loading animation. Any other value, such as 6, gets the neutral network
        // icon.
        when (quality) {
            0 -> R.attr.icon_mon_reseau_red
            1 -> R.attr.icon_mon_reseau_red
            2 -> R.attr.icon_mon_reseau_red
            3 -> R.attr.icon_mon_reseau_yellow
            4 -> R.attr.icon_mon_reseau_green
            5 -> R.attr.icon_mon_reseau_green
            -1 -> R.attr.icon_m_connection_loading
            else -> R.attr.icon_mon_reseau
        }.let {
            with(listItem) {
                listItem.ivDrawableLeft.visibility = View.VISIBLE
            }
            if (it == R.attr.icon_m_connection_loading) {
                with(listItem) {
                    // The theme attribute is resolved to a resource id, and create must return an
                    // animated vector drawable or the not-null assertion throws.
                    // AnimationEndPoster is registered as the animation callback before the
                    // animation starts.
                    ivDrawableLeft.let { ivDrawableLeft ->
                        AnimatedVectorDrawableCompat.create(ivDrawableLeft.context, fragment.requireContext().let { context -> AppUtils.getThemeResourceId(context, it) })!!.apply {
                            registerAnimationCallback(AnimationEndPoster(ivDrawableLeft, this))
                            ivDrawableLeft.setImageDrawable(this)
                            this.start()
                        }
                    }
                }
                // the animated loading icon is left untinted
                return
            } else {
                with(listItem) {
                    // For static icons, the theme attribute is resolved through the fragment's
                    // context to a drawable resource id.
                    ivDrawableLeft.setImageResource(fragment.requireContext().let { context -> AppUtils.getThemeResourceId(context, it) })
                }
            }
        }
        with(listItem) {
            // Only static icons reach this point. Their tint list is cleared, and the drawable
            // itself is then tinted with R.color.transparent.
            ivDrawableLeft.imageTintList = null
        }
        with(listItem) {
            ivDrawableLeft.drawable.setTint(this@NetworkQualityItemViewHolder.context.resources.getColor(R.color.transparent))
        }
    }
}
