@file:JvmName("AppSessionMembers")

package session

import albelix.AlbeLixCache
import app.api.ApiSession
import app.billing.ApiClientFactory
import app.billpdf.BillPdfRepository
import app.bills.BillsRepository
import app.dashboard.DashboardRepository
import app.family.CalmeLinRepository
import app.family.FamilyRepository
import app.navigation.links.AppConfig
import app.portfolio.AddContractRepository
import app.portfolio.ContractsViewModel
import app.portfolio.PortfolioContractsRepository
import app.push.api.PushRegistration
import carousel.network.ShopApiFactory
import com.orange.care.notifpanel.NotificationPane
import com.orange.care.portfolio.model.CarrouselItem
import dashboard.DashboardApiProvider
import pm.CoreModule

/*
 * Members of AppSession that its callers use. They belong to AppSession and join it when the
 * start chain comes into src/main: the types they return still wait in src/pending.
 * Each holds one instance for the process (per id where it takes one), created on first use over
 * AppSession.context; sign-out drops none of them, but marks the contracts for a reload (AuthenticationManager.clearSession)
 * so the next user's sign-in loads their own. They share one ApiClientFactory (it holds
 * no state of its own: each call builds a fresh OkHttp client over the shared cache).
 * Kotlin callers import them (import session.getContractsViewModel, ...); drop those imports when
 * the members move into AppSession.
 */

private val apiClientFactory by lazy { ApiClientFactory(AppSession.context!!, AppConfig.baseUrl, true) }

private val contractsViewModel by lazy {
    val context = AppSession.context!!
    ContractsViewModel(context, apiClientFactory)
}

private val familyRepository by lazy {
    val context = AppSession.context!!
    FamilyRepository(context, apiClientFactory)
}

private val addContractRepository by lazy {
    val context = AppSession.context!!
    AddContractRepository(context, apiClientFactory)
}

private val contractRepositories = HashMap<String, PortfolioContractsRepository>()

private val billsRepositories = HashMap<String, BillsRepository>()

private val dashboardRepositories = HashMap<String, DashboardRepository>()

private val rawUrlService by lazy {
    val context = AppSession.context!!
    ApiSession(context, apiClientFactory)
}

private val calmeLinRepository by lazy {
    val context = AppSession.context!!
    CalmeLinRepository(context, apiClientFactory)
}

private val billPdfRepository by lazy {
    val context = AppSession.context!!
    BillPdfRepository(context, apiClientFactory)
}

/** The contracts of the signed-in user and the selected carousel item. */
fun AppSession.getContractsViewModel(): ContractsViewModel = contractsViewModel

fun AppSession.familyRepository(): FamilyRepository = familyRepository

fun AppSession.getAddContractRepository(): AddContractRepository = addContractRepository

/** One repository per contract id. */
fun AppSession.getContractRepository(contractId: String): PortfolioContractsRepository =
    contractRepositories.getOrPut(contractId) {
        val context = AppSession.context!!
        PortfolioContractsRepository(context, contractId, apiClientFactory)
    }

/** The attribute cache. */
fun AppSession.cacheStore(): CoreModule.CacheRepository = CoreModule.cacheRepository()

/** One repository per billing account id. */
fun AppSession.billsRepository(billingAccountId: String): BillsRepository =
    billsRepositories.getOrPut(billingAccountId) {
        val context = AppSession.context!!
        BillsRepository(context, billingAccountId, apiClientFactory)
    }

fun AppSession.billPdfRepository(): BillPdfRepository = billPdfRepository

/** The family advantage (its recommendation push). */
fun AppSession.getCalmeLinRepository(): CalmeLinRepository = calmeLinRepository

/** The carousel of the contracts (a member added by the family screens joins it). */
fun AppSession.carrousel(): MutableList<CarrouselItem> = getContractsViewModel().contracts?.carrousel ?: ArrayList()

/** Adds an item to the carousel and gives the dashboard it shows. */
fun AppSession.addCarrouselItem(item: CarrouselItem): DashboardRepository? {
    carrousel().add(item)
    return getDashboardLoader(item)
}

/** One dashboard per carousel item (its type and its contract or member id); none for an item without id. */
fun AppSession.getDashboardLoader(item: CarrouselItem?): DashboardRepository? {
    val type = item?.type ?: return null
    val id = item.contractId ?: item.memberId ?: return null
    return dashboardRepositories.getOrPut(type.name + "/" + id) {
        DashboardRepository(AppSession.context!!, type.name, id)
    }
}

/** The box's standby was changed: the selected contract's home data is read again on its next showing. */
fun AppSession.notifyStandbyUpdated() {
    getDashboardLoader(getContractsViewModel().findCarrouselItem(getContractsViewModel().selectedCid))?.mustReload()
}

/** Downloads a file from a full URL into the app's files (see AppSession.currentExport). */
fun AppSession.getRawUrlService(): ApiSession = rawUrlService

private val notificationPane by lazy { NotificationPane(AppSession.context!!) }

private val pushRegistration by lazy { PushRegistration(AppSession.context!!, ApiClientFactory(AppSession.context!!, AppConfig.pushNotifUrl, true)) }

/** This device's push subscription. */
fun AppSession.pushRegistration(): PushRegistration = pushRegistration

/** The notification onboarding panel. */
fun AppSession.getNotificationPane(): NotificationPane = notificationPane

private var albeLixCacheHolder: AlbeLixCache? = null

/** The bill summaries cache, created by its first user (the suspended contract screen). */
var AppSession.albeLixCache: AlbeLixCache?
    get() = albeLixCacheHolder
    set(value) {
        albeLixCacheHolder = value
    }

private var dashboardApiHolder: DashboardApiProvider? = null

/** The technician-tracking (work order) API, created by its first user. */
var AppSession.dashboardApi: DashboardApiProvider?
    get() = dashboardApiHolder
    set(value) {
        dashboardApiHolder = value
    }

private var shopApiFactoryHolder: ShopApiFactory? = null

/** The shop API, created by its first user (the shop home screen). */
var AppSession.shopApiFactory: ShopApiFactory?
    get() = shopApiFactoryHolder
    set(value) {
        shopApiFactoryHolder = value
    }
