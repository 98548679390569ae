package app.net2

import android.content.Context

/**
 * Cache manager bound to a contract, identified by [pContractId] and [contractId].
 */
abstract class ContractCache<T>(context: Context?, var pContractId: String, provider: RetrofitProvider?) :
    AbstractCacheManager<T>(context!!, provider!!) {
    /**
     * This starts equal to pContractId, but both are var and can diverge later.
     */
    var contractId: String = pContractId

    override suspend fun fillRamFromCache() {
        super.fillRamFromCache()

        contractId?.let {
        }
    }

}
