/*
 * Loads, caches and updates a family through a Retrofit FamilyApi on top of AbstractCacheManager.
 * loadFamily fetches through performGetOperation, whose save step stores the result in the
 * in-memory family field and writes it as JSON under the "ID_FAMILY" cache key. fillRamFromCache
 * reads that same key back, so a decoded family can be available before any network call. The two
 * update methods send JSON bodies built by toRequestBody and set isShouldReload, which the next
 * successful loadFamily save step clears again.
 */
package app.family

import android.content.Context
import androidx.lifecycle.LiveData
import app.appointment.model.ApiResult2 as ApiResult
import app.config4.UrlResolver
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import session.AppSession
import session.addCarrouselItem
import session.carrousel
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.orange.care.cache.model.AttributeCache
import com.orange.care.family.model.AssociatedContractsBody
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.model.MemberBody
import com.orange.care.family.model.PersonalInfoBody
import com.orange.care.portfolio.model.CarrouselItem
import com.orange.care.portfolio.model.CarrouselItemType
import family.api.FamilyApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import okhttp3.Interceptor
import pm.CoreModule
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Retrofit

class FamilyRepository(context: Context, retrofitProvider: RetrofitProvider): AbstractCacheManager<FamilyApi>(context, retrofitProvider) {
    companion object {

        /**
         * Clears the session carrousel on every call, so passing false leaves it empty; with true
         * it adds one member item, using an empty first name and null id for a null member, and
         * loads its dashboard only if the add returns an item.
         */
        fun addMemberCarrouselItem(member: FamilyMember?, addMemberCarrouselItem: Boolean) {
            AppSession.carrousel().clear()
            if (addMemberCarrouselItem) {
                AppSession.addCarrouselItem(CarrouselItem(CarrouselItemType.member, member?.firstName ?: "", member?.id))?.loadDashboard()
            }

        }

        /**
         * Each type gets its own branch because the smart cast lets encodeToString pick that
         * type's serializer at compile time; any other type throws IllegalArgumentException.
         */
        fun toRequestBody(body: Any) : RequestBody {
            val jsonBody = when (body) {
                is PersonalInfoBody -> {
                    ApiUtils.json.encodeToString(body)
                }

                is AssociatedContractsBody -> {
                    ApiUtils.json.encodeToString(body)
                }

                is MemberBody -> {
                    ApiUtils.json.encodeToString(body)
                }
                else -> throw IllegalArgumentException("Unsupported type for request body")
            }
            return RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonBody)
        }
    }

    /**
     * Replaced by each loadFamily call and returned to that caller.
     */
    private var familyLiveData: LiveData<ApiResult<Family>>? = null
    /**
     * Filled by loadFamily's save step or by fillRamFromCache; stays null until one of them
     * succeeds.
     */
    var family: Family? = null

    /**
     * Returns null when no family is loaded yet, as well as when the id does not match.
     */
    fun findMember(memberId: String?): FamilyMember? {
        return family?.getMemberById(memberId)
    }

    /**
     * The cache write runs in a detached IO coroutine, so family is assigned and returned before
     * the JSON reaches the cache; cacheable is forwarded as getFamilies' second argument.
     */
    fun loadFamily(cacheable: Boolean = true): LiveData<ApiResult<Family>> {
        familyLiveData = performGetOperation(
                getAttrFun = ::family,
                saveCallResult = {
                    isShouldReload = false
                    CoroutineScope(Dispatchers.IO).launch {
                        CoreModule.cacheRepository().save(AttributeCache("ID_FAMILY", ApiUtils.json.encodeToString(Family.serializer(), it)))
                    }
                    family = it
                },
                networkEvenIfEquals = true
        ) {

            (api as FamilyApi).getFamilies(true, cacheable)
        }

        // Safe to assert non-null because the assignment just above always sets it.
        return familyLiveData!!
    }


    /**
     * Uses the shared ApiUtils.json configuration, the same one used to encode request bodies and
     * cached families.
     */
    override fun createApi(builder: Retrofit.Builder) : FamilyApi {
        val json = ApiUtils.json
        return builder
            .addConverterFactory(json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
            .build()
            .create(FamilyApi::class.java)
    }

    override fun inject(): Interceptor? {
        val baseUrl = UrlResolver.cachedBaseUrl
        return null
    }

    /**
     * The request is keyed by family.id and the member's id; isShouldReload is set once
     * getGenericNetworkResponse returns, whether the ApiResult holds a success or an error.
     */
    suspend fun updateAssociatedContracts(family: Family, originalMember: FamilyMember): ApiResult<FamilyMember> {
        val json = ApiUtils.json
        val body = AssociatedContractsBody.fromMember(originalMember)
        // Copy the body through a JSON round trip
        val newBody = json.decodeFromString(AssociatedContractsBody.serializer(), json.encodeToString(AssociatedContractsBody.serializer(), body))
        return getGenericNetworkResponse {
            (api as FamilyApi).updateAssociatedContracts(family.id, originalMember.id, toRequestBody(newBody))
        }.also { isShouldReload = true }
    }

    /**
     * Same flow as updateAssociatedContracts, but built from PersonalInfoBody.
     */
    suspend fun updatePersonalInfo(family: Family, originalMember: FamilyMember): ApiResult<FamilyMember> {
        val json = ApiUtils.json
        val body = PersonalInfoBody.fromMember(originalMember)
        // Copy the body through a JSON round trip
        val newBody = json.decodeFromString(PersonalInfoBody.serializer(), json.encodeToString(PersonalInfoBody.serializer(), body))
        return getGenericNetworkResponse {
            (api as FamilyApi).updatePersonalInfo(family.id, originalMember.id, toRequestBody(newBody))
        }.also { isShouldReload = true }
    }

    override suspend fun fillRamFromCache() {
        // Any failure here is swallowed, leaving family at its previous value when reading or
        // decoding throws.
        try {
            super.fillRamFromCache()
            // Reads the entry written by loadFamily; a missing entry or a null value leaves family
            // as null.
            val lastfamily = getFromCache("ID_FAMILY") as AttributeCache?
            family = if (lastfamily != null) {
                lastfamily?.value?.let { ApiUtils.json.decodeFromString(Family.serializer(), it) }
            } else {
                null
            }
        }catch (e : Exception) {
            e.message
        }
    }
}
