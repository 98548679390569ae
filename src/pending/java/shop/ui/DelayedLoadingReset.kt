package shop.ui

import v.o2_2

class DelayedLoadingReset(
    private val civility: o2_2,
    private val fragment: ShopHomeFragment,
) {
    /**
     * The loading flag is cleared only after the call on civility returns, so it stays set while
     * that call suspends.
     */
    suspend operator fun invoke() {
        civility.f(0)
        fragment.viewModel.isLoading.value = false
    }
}
