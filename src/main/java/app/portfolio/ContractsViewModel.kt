/*
 * Keeps a user's contracts portfolio in memory, loads it from the contracts API through the
 * inherited cache manager, and answers lookups about carrousel items, contract lines, family
 * members and the selected or default contract. fetchCarrousel either re-emits the in-memory
 * Contracts or starts a request whose result contractsMap stores in the contracts field and under
 * the "ID_CONTRACTS" cache key; fillRamFromCache restores that same field from the cache. Nearly
 * every lookup reads the contracts field, so results stay null, false or empty until one of those
 * paths has filled it. A carrousel item points at a contract either directly by contractId or by a
 * memberId, which is resolved in the first family to that member's first associated contract.
 */
package app.portfolio

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.liveData
import app.appointment.model.ApiResult2
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.orange.care.cache.model.AttributeCache
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.care.portfolio.model.CarrouselItem
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.model.PortfolioItemState
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.portfolio.model.PortfolioType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import portfolio.api.ContractsApi
import retrofit2.Retrofit
import session.AppSession

import session.getContractsViewModel
class ContractsViewModel(context: Context, retrofitProvider: RetrofitProvider) : AbstractCacheManager<ContractsApi>(context, retrofitProvider) {

    companion object {

        // Serves the contracts kept in memory, or loads them again when nothing is loaded yet or a reload was asked for
        @JvmStatic
        fun fetchCarrousel(viewModel: ContractsViewModel): LiveData<ApiResult2<Contracts>> {
            // Reuse is allowed only when a LiveData already exists and no reload is pending. If
            // contracts is still null here, the existing contractsLiveData is returned unchanged,
            // so callers share the request already running.
            if (viewModel.contractsLiveData != null && !viewModel.isShouldReload) {
                val contracts = viewModel.contracts
                if (contracts != null) {
                    // A fresh LiveData wraps the in-memory contracts, so a new observer gets one
                    // Success emission without a network call.
                    viewModel.contractsLiveData = liveData(Dispatchers.IO) {
                        emit(ApiResult2.Success(data = contracts))
                    }
                }
            } else {
                // The flag is cleared before the request, so later calls reuse the result until
                // reload() sets the flag again.
                viewModel.isShouldReload = false
                // contractsMap is handed over as the way a loaded result is kept, in the contracts
                // field and under "ID_CONTRACTS".
                viewModel.contractsLiveData = viewModel.performGetOperation(viewModel::contracts, viewModel::contractsMap) {
                    viewModel.api.getContracts("oidval", "current", "telco,security", true, true, true, suggestDisplay = "carrousel")
                }
            }
            // The assertion holds because the first branch runs only with a non-null
            // contractsLiveData and the second always assigns one.
            return viewModel.contractsLiveData!!
        }

        @JvmStatic
        fun hasLegacySecurity(contractItem: ContractItem?): Boolean {
            // Any security block whose version is not exactly "2", including a null version,
            // counts as legacy, so for a present security block this is the opposite of
            // hasSecurityV2.
            return contractItem?.security != null && contractItem.security.version != "2"
        }

        @JvmStatic
        fun hasSecurityV2(contractItem: ContractItem?): Boolean {
            return contractItem?.security != null && contractItem.security.version != null && contractItem.security.version == "2"
        }

        @JvmStatic
        fun isObsMarket(contractItem: ContractItem?): Boolean {
            // A null contract item or a missing telco block gives false here and in the two checks
            // below.
            return contractItem?.telco != null && contractItem.telco.marketType == TelcoMarketType.OBS
        }

        @JvmStatic
        fun isProMarket(contractItem: ContractItem?): Boolean {
            return contractItem?.telco != null && contractItem.telco.marketType == TelcoMarketType.PRO
        }

        @JvmStatic
        fun isParnasse(contractItem: ContractItem?): Boolean {
            return contractItem?.telco != null && contractItem.telco.subType == PortfolioItemType.PARNASSE
        }
    }

    @JvmField
    var selectedCarrouselItem: CarrouselItem? = null
    /**
     * Written by contractsMap and fillRamFromCache; every getter and lookup below reads it.
     */
    internal var contracts: Contracts? = null
    var selectedCid: String? = null
    private var defaultCid: String? = null
    private var selectedMemberId: String? = null
    /**
     * Null until the first fetchCarrousel call; afterwards it always holds the last LiveData that
     * was handed out.
     */
    private var contractsLiveData: LiveData<ApiResult2<Contracts>>? = null
    /** The LiveData the last reload observed, so the next reload removes that observer. */
    private var reloadLiveData: LiveData<ApiResult2<Contracts>>? = null

    val isPotentialPro: Boolean
        get() {
            // Gives false whenever contracts or its identity is missing.
            if (null != contracts && null != contracts?.identity)
                return contracts?.identity?.isPotentialPro!!
            else
                return false
        }

    val isCaraibeProfile: Boolean
        get() {
            if (null != contracts && null != contracts?.identity && null != contracts?.identity?.profiles)
                // True only when the identity's profiles list contains CARAIBE.
                return contracts?.identity?.profiles?.contains(PortfolioType.CARAIBE)!!
            else
                return false

        }

    val isAntiSpamEligible: Boolean
        get() {
            if (null != contracts?.identity)
                return contracts?.identity?.isEligibleToAntiSpam!!
            else
                return false
        }

    val isVimEligible : Boolean
    get() = contracts?.isVimEligible == true

    fun getIdTracking(): String? {
        return contracts?.identity?.idTracking
    }

    // reload Contracts list from Network
    fun reload() {
        // Set first so that fetchCarrousel takes the network branch instead of reusing the
        // in-memory contracts.
        isShouldReload = true
        // Runs on the main thread because LiveData observers must be added and removed there.
        MainScope().launch {
            // ProcessLifecycleOwner stays active for the life of the process, so without this
            // removal every reload would leave one more observer attached.
            reloadLiveData?.removeObservers(ProcessLifecycleOwner.get())
            reloadLiveData = fetchCarrousel(this@ContractsViewModel)
            // The empty observer only makes the LiveData active, which is what starts a liveData
            // builder block.
            reloadLiveData?.observe(ProcessLifecycleOwner.get()) { }
        }
    }

    fun getCarrousel(): List<CarrouselItem> {
        return contracts?.carrousel ?: ArrayList()
    }

    /** True while no contract line is known (contracts not loaded, or none in them). */
    fun hasNoContract(): Boolean = contracts?.contractItems.isNullOrEmpty()

    /** True when the contracts bring no carrousel item to choose from. */
    fun isCarrouselDisabled(): Boolean = contracts?.carrousel.isNullOrEmpty()

    fun getContractIdAt(position: Int): String {
        // Returns an empty string when the position or its contract cannot be resolved;
        // getOfferNameAt does the same.
        return contractItemAt(position)?.cid ?: ""
    }

    fun getOfferNameAt(position: Int): String {
        return contractItemAt(position)?.offerName ?: ""
    }

    fun contractItemAt(position: Int): ContractItem? {
        // For example, an item with no contractId but memberId "m1" resolves to the first
        // associated contract of member "m1" in the first family, and that string is matched
        // against the cids.
        val contractId = (contracts?.carrousel?.getOrNull(position)?.contractId
                ?: contracts?.carrousel?.getOrNull(position)?.memberId?.let {
                    getFirstFamily()?.members?.firstOrNull { member -> member.id == it }?.getFirstAssociatedContractString()
                })
        return contracts?.contractItems?.firstOrNull { it.cid == contractId }
    }

    fun findCarrouselItem(contractOrMemberId: String?): CarrouselItem? {
        if (contractOrMemberId == null) return null
        // A direct contractId match wins. Otherwise the first member of the first family holding
        // that contract is found, and the carrousel item with that member's id is returned.
        return contracts?.carrousel?.filter {
            (it.contractId == contractOrMemberId)
        }?.firstOrNull() ?: run {
            // we found nothing, maybe the contract belongs to a family member
            val firstFamily = getFirstFamily()
            val firstMember = firstFamily?.members?.firstOrNull { it.hasContract(contractOrMemberId) }
            if (firstMember != null) {
                return contracts?.carrousel?.filter {
                    (it.memberId == firstMember.id)
                }?.firstOrNull()
            }
            null
        }
    }

    fun findMlbExternalId(cid: String?): String? {
        // Takes the first contract with this cid, its first "mlb" service, then that service's
        // first instance that has an externalId.
        val mlbInstance = contracts?.contractItems?.firstOrNull { it.cid == cid }
                ?.services?.firstOrNull { it.code == "mlb" }
                ?.instances?.firstOrNull { it?.externalId != null }

        return mlbInstance?.externalId
    }

    fun findContractItem(contractIdOrMemberId: String?): ContractItem? {
        return contracts?.getContractItemFromCid(contractIdOrMemberId)
    }

    override fun createApi(builder: Retrofit.Builder): ContractsApi {
        // Uses the shared ApiUtils.json instance, the same one fillRamFromCache decodes the cached
        // contracts with.
        return builder.addConverterFactory(ApiUtils.json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
                .build()
                .create(ContractsApi::class.java)
    }

    // if selectedCarrouselItem is null, use first item
    fun getSelectedCarrouselItem(): CarrouselItem? {
        // The carrousel is read through AppSession.getContractsViewModel() rather than from this
        // instance's contracts.
        val list = AppSession.getContractsViewModel().getCarrousel()
        // Only fills an empty selection; once set, the selection stays until selectCarrouselItem
        // or the field itself changes it.
        if (selectedCarrouselItem == null && list.isNotEmpty()) selectedCarrouselItem = list[0]
        return selectedCarrouselItem
    }

    fun selectCarrouselItem(contractItem: ContractItem) {
        // try to find in carousel the carrousel printing this contract
        val carrouselItem = contracts?.carrousel?.firstOrNull { it.contractId == contractItem.cid }
        // When neither the contract id nor a member id matches, the current selection is left
        // unchanged.
        if (carrouselItem != null) {
            // if found, use it as selected
            selectedCarrouselItem = carrouselItem
        } else {
            // if not, try to find any printing this contract using a member id
            contracts?.carrousel?.firstOrNull { carrouselItem ->
                val memberId = contractItem.associatedFamilyMembers?.firstOrNull { !it.id.isNullOrEmpty() }?.id
                memberId != null && carrouselItem.memberId == memberId
            }?.let {
                selectedCarrouselItem = it
            }
        }
    }

    // Returns the active contractItem related to the selectedCarrouselItem
    fun getActiveContractItem(): ContractItem? {
        // A contractId takes precedence over a memberId. Each call to getSelectedCarrouselItem may
        // also pick the first carrousel item as the default.
        val activeContractItemId = if (getSelectedCarrouselItem()?.contractId != null)
            getSelectedCarrouselItem()?.contractId
        else {
            if (getSelectedCarrouselItem()?.memberId != null) {
                getFirstFamily()?.members?.firstOrNull { it.id == getSelectedCarrouselItem()?.memberId }?.getFirstAssociatedContractString()
            } else {
                null
            }
        }
        return contracts?.contractItems?.firstOrNull { it.cid == activeContractItemId }
    }

    // Returns the cid of the first contractItem with state == LOGGED, if there is one
    fun getLoggedContractItem(): String? {
        // Only the telco state LOGGED counts; contracts without a telco block are skipped.
        return contracts?.contractItems?.firstOrNull { it.telco?.state == PortfolioItemState.LOGGED }?.cid
    }

    // Returns the defaultCid or else the cid of the default contractItem of the contracts
    fun getDefaultCid(): String? {
        // A stored defaultCid wins over the default contract item that the contracts themselves
        // report.
        return if (defaultCid != null) {
            defaultCid
        } else {
            contracts?.getDefaultContractItem()?.cid
        }
    }

    fun getDefaultContractItem(): ContractItem? {
        val defaultCid = getDefaultCid()
        // Gives null while contracts are not loaded, whatever getDefaultCid returned.
        return if (contracts == null) null else contracts?.getContractItemFromCid(defaultCid)
    }

    fun getFirstFamily(): Family? {
        return contracts?.families?.firstOrNull()
    }

    fun findFamilyMember(carrouselItem: CarrouselItem?): FamilyMember? {
        return getFirstFamily()?.members?.firstOrNull { it.id == carrouselItem?.memberId }
    }

    fun getDisplayName(cid: String?): String {
        val contractItem = contracts?.contractItems?.firstOrNull { it.cid == cid }
        // The holder's first name is the fallback when no associated family member can be found.
        val fullName = contractItem?.holder?.firstName?.toString() ?: ""
        // Unlike most lookups here, every family is searched. The first family holding the first
        // associated member supplies that member's firstName, or "" when it is null.
        if (contractItem?.associatedFamilyMembers?.isNotEmpty() == true) {
            val memberId = contractItem?.associatedFamilyMembers?.firstOrNull()?.id
            contracts?.families?.let {
                for (i in it) {
                    val familyMember = i.members?.firstOrNull { it.id == memberId }
                    if (familyMember != null) {
                        return familyMember.firstName ?: ""
                    }
                }
            }
        }
        return fullName
    }


    fun getLastMemberName(cid: String?): String? {
        // Only the last contract with this cid that has associated members is considered.
        val contractItem : ContractItem? = contracts?.contractItems?.lastOrNull {
            it.cid == cid
            && !it.associatedFamilyMembers.isNullOrEmpty()
        }

        // run { return null } leaves the whole function when no member id is available.
        val memberId = contractItem?.associatedFamilyMembers?.firstOrNull()?.id ?: run { return null }

        val family = contracts?.families?.lastOrNull {
            f: Family -> f.members?.any { it.id == memberId } ?: false
        } ?: run { return null }

        // last cannot fail here, because this family was chosen only when one of its members has
        // memberId.
        return family.members?.last { it.id == memberId }?.firstName
    }

    fun getContracts(): Contracts? {
        return contracts
    }

    /** Keeps the loaded contracts in memory and in the cache under "ID_CONTRACTS" (read by fillRamFromCache). */
    suspend fun contractsMap(contracts: Contracts) {
        this.contracts = contracts
        // The key is the one fillRamFromCache reads back.
        manageGetResponse(contracts, "ID_CONTRACTS")
    }

    override fun inject() : Interceptor?
    {
        return null
    }

    override suspend fun fillRamFromCache() {
        try {
            super.fillRamFromCache()
            // The cached value is a JSON string decoded with ApiUtils.json; a missing entry or a
            // missing value sets contracts to null.
            val attributeCache = getFromCache("ID_CONTRACTS") as AttributeCache?
            contracts = if (null != attributeCache && null != attributeCache.value)
            {
                ApiUtils.json.decodeFromString(Contracts.serializer(), attributeCache.value!!)
            }
            else{
                null
            }
        } catch (e: Exception) {
            e.message
        }
    }


}
