/*
 * Supplies one ViewPager2 page per Wi-Fi parameter entry, so an empty list yields no pages.
 */
package app.pridalor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.orange.care.mlb.model.WifiParametersStandard

class WifiKeyPagerAdapter
(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val wifiParameters: List<WifiParametersStandard>,
    private val initialPosition: Int,
    private val equipmentId : String?
)
    : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = wifiParameters.size

    // Each page gets its own position plus the full list, the shared initial position as pageIndex
    // and the equipment id as label.
    override fun createFragment(position: Int): Fragment {

        return PridaLorKeyChildFragment().apply {
            this.position = position
            wifiParametersList = wifiParameters
            pageIndex = initialPosition
            label = equipmentId
        }
    }
}
