package app.puk

import androidx.core.content.ContextCompat
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem

/**
 * Shows the equipment the PUK code belongs to at the top of the screen: its title, its line and its
 * picture (loaded from the device URL, else its own icon). Posted once the content view is set.
 */
class EquipmentHeaderUpdater(private val fragment: PukFragment) : Runnable {
    override fun run() {
        val header = fragment.requireView().findViewById<Ob1ListItem>(R.id.fragment_puk_equipment)
        header.setTitle(fragment.equipmentTitle)
        header.setDescription(fragment.usageLine)
        val url = fragment.deviceUrl
        if (url != null) {
            header.setDrawableLeftFromGlide(url)
        } else {
            header.setDrawableLeft(fragment.bigIconId?.let { ContextCompat.getDrawable(fragment.requireContext(), it) })
        }
    }
}
