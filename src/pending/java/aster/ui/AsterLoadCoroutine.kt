/*
 * Uploads usageName through the aster cache and stores the answer in asterLiveData. Without a
 * cache, the stored value becomes null.
 */
package aster.ui

import cache3.AsterCacheManager

class AsterLoadCoroutine(
    private val viewModel: AsterPostViewModel,
    private val asterId: String?,
    private val usageName: String,
) {
    suspend operator fun invoke() {
        val liveData = viewModel.asterLiveData

        val repository = AsterCacheManager.getCache(asterId)
        liveData.value = repository?.uploadAster(usageName)
    }
}
