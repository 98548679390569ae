package shop.ui

import androidx.compose.foundation.ScrollState

class DelayedLoadingReset(
    private val civility: ScrollState,
    private val fragment: ShopHomeFragment,
) {
    /**
     * The scroll-up flag is cleared only after the call on civility returns, so it stays set while
     * that call suspends.
     */
    suspend operator fun invoke() {
        civility.scrollTo(0)
        fragment.viewModel.appBarVisible.value = false
    }
}
