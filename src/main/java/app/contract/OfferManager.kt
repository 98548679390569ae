/*
 * Holds one contract's offer data in memory on top of ContractCache, which builds its ValreRexApi
 * client through createApi. fillRamFromCache fills the RAM fields by decoding JSON strings stored
 * under a key prefix plus contractId. saveOffer sets the offer field at once and writes the cache
 * on an IO coroutine. loadPartnerOptionLink fetches from the network through performGetOperation
 * instead and returns LiveData. Most fields are nullable and stay null until a load or an
 * assignment sets them.
 */
package app.contract

import account.api.RetrofitFactory
import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.model.ApiResult2
import app.net2.ApiUtils
import app.net2.ContractCache
import app.net2.RetrofitProvider
import com.orange.care.o2.model.o2.Eligibilities
import com.orange.care.o2.model.o2.LanmeZo
import com.orange.care.o2.model.o2.O2PartnerOptionLink
import com.orange.care.o2.model.o2.O2ResponseAdvantage
import com.orange.care.o2.model.o2.cancellation.O2CancellationOptions
import com.orange.care.o2.model.o2.details.O2Component
import com.orange.care.o2.model.o2.details.LanmeZoDetails
import com.orange.care.o2.model.o2.details.LanmeZoInstalledOption
import com.orange.care.o2.model.o2.nortario.O2DestinationInfosResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o2.api.ValreRexApi
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit
import kotlinx.coroutines.flow.Flow
import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2

class OfferManager(context: Context, contractId: String, serviceProvider: RetrofitProvider) : ContractCache<ValreRexApi>(context, contractId, serviceProvider) {

    /**
     * Passes contractId and the three arguments to getOptionPartners, together with the fixed
     * strings "current" and "oidval". The api field is cast to ValreRexApi for the call.
     */
    fun loadPartnerOptionLink(option: String, name: String, scope: String): LiveData<ApiResult2<O2PartnerOptionLink>> =
            performGetOperation(
                    networkCall = { (api as ValreRexApi).getOptionPartners(contractId, option, name, scope, "current", "oidval") }
            )

    /**
     * Wraps the installed option list in one object so it is encoded and decoded as a unit. The
     * SerialName keeps the serial name fixed whatever the Kotlin class is called.
     */
    @Serializable2
    @SerialName("com.orange.care.o2.business.LanmeZoManager.O2InstalledOptionCache")
    data class O2InstalledOptionCache(val lanmeZoInstalledOptions: ArrayList<LanmeZoInstalledOption>? = null) : Serializable

    var isOfferReloadNeeded: Boolean = false

    var offerLiveData: LiveData<ApiResult2<LanmeZo>>? = null
    var offerSource: Flow<ApiResult2<LanmeZo>>? = null
    var offer: LanmeZo? = null

    var offerDetailsSource: Flow<ApiResult2<LanmeZoDetails>>? = null
    var offerDetails: LanmeZoDetails? = null

    var installedOptionsSource: Flow<ApiResult2<ArrayList<LanmeZoInstalledOption>>>? = null
    var installedOptions: ArrayList<LanmeZoInstalledOption>? = null

    var eligibilitiesSource: Flow<ApiResult2<Eligibilities>>? = null
    var eligibilities: Eligibilities? = null
    var component: O2Component? = null

    var advantageLiveData: LiveData<ApiResult2<O2ResponseAdvantage>>? = null
    var advantage: O2ResponseAdvantage? = null

    var destinationInfos: O2DestinationInfosResponse? = null
    var cancellationOptions: O2CancellationOptions? = null

    /**
     * Reading offerId before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var offerId: String

    override fun createApi(builder: Retrofit.Builder): ValreRexApi = RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, ValreRexApi::class.java)

    /**
     * The base cache is filled first, then each field in turn. A missing key sets that field to
     * null. An exception from any decode ends the method early, so the later fields keep their
     * previous values.
     */
    override suspend fun fillRamFromCache() {
        try {
            super.fillRamFromCache()
            // With contractId "42" the offer is read from key "ID_OFFER-42". The other fields use
            // their own prefixes in the same way.
            offer = getFromCache("ID_OFFER-" + contractId)?.value?.let {
                ApiUtils.json.decodeFromString(LanmeZo.serializer(), it)
            }
            offerDetails = getFromCache("ID_OFFER_DETAILS-" + contractId)?.value?.let {
                ApiUtils.json.decodeFromString(LanmeZoDetails.serializer(), it)
            }
            // The cached value holds the wrapper object, so the list is unwrapped after decoding.
            installedOptions = getFromCache("ID_OFFER_INSTALLED_OPTIONS-" + contractId)?.value?.let {
                ApiUtils.json.decodeFromString(O2InstalledOptionCache.serializer(), it)
            }?.lanmeZoInstalledOptions
            advantage = getFromCache("ID_ADVANTAGES-" + contractId)?.value?.let {
                ApiUtils.json.decodeFromString(O2ResponseAdvantage.serializer(), it)
            }
            destinationInfos = getFromCache("ID_DEST_INFOS-" + contractId)?.value?.let {
                ApiUtils.json.decodeFromString(O2DestinationInfosResponse.serializer(), it)
            }
            cancellationOptions = getFromCache("ID_CANCEL_OPTIONS-" + contractId)?.value?.let {
                ApiUtils.json.decodeFromString(O2CancellationOptions.serializer(), it)
            }
            }
        catch (ex:Exception)
        {
            ex.message
        }

    }


    /**
     * Uses the same "ID_OFFER-" key that fillRamFromCache reads. It clears isShouldReload and then
     * sets the RAM field directly, without waiting for the background cache write.
     */
    fun saveOffer(offer: LanmeZo) {
        val key = "ID_OFFER-" + contractId
        isShouldReload = false
        CoroutineScope(Dispatchers.IO).launch { CacheSaveOffer(this@OfferManager, key, offer).run() }
        this.offer = offer
    }

    /**
     * Returning null adds no extra interceptor for this manager.
     */
    override fun inject(): Interceptor? {
        return null
    }
}
