/*
 * Supplies ViewPager2 pages for the dashboard carrousel: each page is a fresh
 * DashboardPagerFragment that reads its index from the "KEY_POSITION" argument, and the page count
 * follows the carrousel list.
 */
package dashboard2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.orange.care.portfolio.model.CarrouselItem

class CarrouselPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    val carrousel: List<CarrouselItem>,
) : FragmentStateAdapter(fm, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle()
        // The index travels in the arguments bundle, which the fragment framework restores on
        // recreation; with an empty list the single page gets position 0.
        bundle.putInt("KEY_POSITION", position)
        val fragment = DashboardPagerFragment()
        fragment.arguments = bundle
        return fragment
    }

    // One page is still shown when there are no items
    override fun getItemCount(): Int {
        return if (carrousel.isEmpty()) {
            1
        } else {
            carrousel.size
        }
    }
}
