/*
 * Turns an ApiResult2 of consumption data into screen updates on a ConsumptionFragment: the
 * loading state on Empty, an error or the already-held data on Failure, and on Success analytics
 * events, a page view and a render. Only kind 0 does this work, and every kind returns Unit. The
 * fragment's consumption field carries state from one result to the next. A Failure re-renders it
 * when it is non-null. A Success replaces and renders it only when the new value is non-null and
 * not equal to it. The page-view labels are chosen from the selected equipment's usage code,
 * falling back to the fragment's equipmentType, each split by UrlResolver.useSoshTheme.
 */
package consumption

import com.orange.care.conso.model.Consumption
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.mysosh.R
import app.config4.UrlResolver
import app.billing.ErableException
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import session.AppSession
import session.getContractsViewModel
import app.util5.NetworkState

/**
 * With kind 0, target is a ConsumptionFragment and input an ApiResult2 of consumption data; the
 * result is Unit.
 */
class ConsumptionCallback(
    private val target: Any,
    private val kind: Int
) : ((Any?) -> Any?) {

    /**
     * The result carries no data: both branches of the when yield Unit, so callers get Unit
     * whatever the kind or input.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            // The target is cast without a check, so a kind-0 instance built around any other
            // object throws on its first call.
            0 -> {
                (target as ConsumptionFragment).run {
                    // A null or non-ApiResult2 input throws at this cast; Loading leaves the
                    // screen as it is until an Empty, Failure or Success arrives.
                    when (val result = input as ApiResult2<*>) {
                        is ApiResult2.Empty -> { setLoading(false, true) }
                        is ApiResult2.Loading -> {}
                        is ApiResult2.Failure -> {
                            result.cause.toString()
                            if (consumption != null) {
                                // échec, mais des données déjà chargées sont disponibles
                                firstLoad = false
                                // firstLoad is cleared before the held data is rendered again, so
                                // a failed refresh is shown as the held content rather than an
                                // error.
                                renderConsumption()
                            } else {
                                // Reached only when nothing has been loaded yet; a contract not
                                // found for contractId gives null and falls through to the
                                // cause-based branches.
                                val contract = AppSession.getContractsViewModel().findContractItem(contractId)
                                val errorTitle: String?
                                val errorMessage: String?
                                if (contract?.status == ContractItemStatus.EN_CREATION) {
                                    // This test comes before the cause test, so a contract still
                                    // in creation gets the "soon available" texts whatever
                                    // exception caused the failure.
                                    errorTitle = resources.getString(R.string.consumption_soon_available)
                                    errorMessage = resources.getString(R.string.consumption_soon_available_subtext)
                                } else if (result.cause is ErableException) {
                                    val throwable: ErableException = result.cause as ErableException
                                    val messages = throwable.error?.messages
                                    // The title prefers the short text from the error payload; if
                                    // error or messages is null it falls back to userMessage,
                                    // while the subtitle is always userSubMessage.
                                    errorTitle = if (messages != null) messages.short else throwable.userMessage
                                    errorMessage = throwable.userSubMessage
                                } else {
                                    // Any other cause gives showError a null title and a null
                                    // message.
                                    errorTitle = null
                                    errorMessage = null
                                }

                                showError(errorTitle, errorMessage)
                            }
                        }
                        is ApiResult2.Success -> {
                            // Data served from the cache and fresh data are logged under different
                            // event categories, both with the contract id and OK status.
                            if (result.source == DataSource.CACHE) {
                                AppSession.analyticsTracker.track(AnalyticsTracker.EventCategory.SUIVI_CONSO_CACHE, contractId, AnalyticsTracker.EventStatus.OK, null, null)
                            } else {
                                AppSession.analyticsTracker.track(AnalyticsTracker.EventCategory.SUIVI_CONSO, contractId, AnalyticsTracker.EventStatus.OK, null, null)
                            }

                            // The loading state and firstLoad are updated on every Success, even
                            // when the data below is null or unchanged and nothing is rendered.
                            setLoading(true, true)
                            // firstLoad follows current connectivity, so an offline Success keeps
                            // it false.
                            firstLoad = NetworkState.isConnected()

                            // A null payload passes this cast and then skips the page view and the
                            // render.
                            val newConsumption = result.data as Consumption?
                            newConsumption.toString()

                            // The != comparison uses Consumption.equals, so a value equal to the
                            // held one sends no page view and does not render again.
                            if (newConsumption != null &&
                                    consumption != newConsumption) {
                                consumption = newConsumption
                                val univers = "transverse"
                                val rubrique: String?
                                var sousRubrique = "suivi_conso"
                                val pageName: String?
                                val raishinRef: String?

                                val equipment = findEquipment()
                                // A missing equipment or usage code becomes "" through orEmpty,
                                // which matches none of the code tests, so the choice falls to
                                // equipmentType.
                                val usageCode = equipment?.usageCode
                                // Order matters: usage codes are checked before equipmentType.
                                // Each case is split on UrlResolver.useSoshTheme into oem_ and myh_
                                // page names. The "54" test matches any code starting with 54.
                                if (usageCode.orEmpty() == "31001" && !UrlResolver.useSoshTheme) {
                                    pageName = "oem_and_detail_suivi_conso_principal"
                                    rubrique = "detail_suivi_conso_principal"
                                    raishinRef = "RcZNx51a"
                                } else if (usageCode.orEmpty() == "31001") {
                                    pageName = "myh_and_detail_suivi_conso_principal"
                                    rubrique = "detail_suivi_conso_principal"
                                    raishinRef = "BEKoa6br"
                                } else if (usageCode.orEmpty() == "11001" && !UrlResolver.useSoshTheme) {
                                    pageName = "oem_and_detail_suivi_conso_internet"
                                    rubrique = "detail_suivi_conso_internet"
                                    raishinRef = "BoQ28fMN"
                                } else if (usageCode.orEmpty() == "11001") {
                                    pageName = "myh_and_detail_suivi_conso_internet"
                                    rubrique = "detail_suivi_conso_internet"
                                    raishinRef = "FeATFLJp"
                                } else if (usageCode.orEmpty() == "21001" && !UrlResolver.useSoshTheme) {
                                    pageName = "oem_and_detail_suivi_conso_tv"
                                    rubrique = "detail_suivi_conso_tv"
                                    raishinRef = "rDM1ZicF"
                                } else if (usageCode.orEmpty() == "21001") {
                                    pageName = "myh_and_detail_suivi_conso_tv"
                                    rubrique = "detail_suivi_conso_tv"
                                    raishinRef = "Cj5cCfaz"
                                } else if ((usageCode.orEmpty().startsWith("54") ||
                                                usageCode.orEmpty().startsWith("54") ||
                                                usageCode.orEmpty().startsWith("54")) &&
                                        !UrlResolver.useSoshTheme) {
                                    pageName = "oem_and_detail_suivi_conso_fixe"
                                    rubrique = "detail_suivi_conso_fixe"
                                    raishinRef = "llFTvEwJ"
                                } else if (usageCode.orEmpty().startsWith("54") ||
                                        usageCode.orEmpty().startsWith("54") ||
                                        usageCode.orEmpty().startsWith("54")) {
                                    // This is the themed case of the "54" branch above: it keeps
                                    // the fixe rubrique but uses a voip page name. For example,
                                    // usage code "5412" gives oem_and_detail_suivi_conso_fixe when
                                    // useSoshTheme is false and myh_and_detail_suivi_conso_voip
                                    // when it is true.
                                    pageName = "myh_and_detail_suivi_conso_voip"
                                    rubrique = "detail_suivi_conso_fixe"
                                    raishinRef = "cdkIrHF0"
                                } else if (equipmentType == "void" && !UrlResolver.useSoshTheme) {
                                    pageName = "oem_and_detail_suivi_conso_vod"
                                    rubrique = "detail_suivi_conso_vod"
                                    raishinRef = "PWS2AYa6"
                                } else if (equipmentType == "void") {
                                    pageName = "myh_and_detail_suivi_conso_vod"
                                    rubrique = "detail_suivi_conso_vod"
                                    raishinRef = "AzvgRDb3"
                                } else if (equipmentType == "fixe" && !UrlResolver.useSoshTheme) {
                                    // The "fixe" equipmentType branches reuse the rubrique and
                                    // reference values of the "54" branches; only the themed page
                                    // name differs, fixe here and voip there.
                                    pageName = "oem_and_detail_suivi_conso_fixe"
                                    rubrique = "detail_suivi_conso_fixe"
                                    raishinRef = "llFTvEwJ"
                                } else if (equipmentType == "fixe") {
                                    pageName = "myh_and_detail_suivi_conso_fixe"
                                    rubrique = "detail_suivi_conso_fixe"
                                    raishinRef = "cdkIrHF0"
                                } else {
                                    // When nothing matches, all three stay null and the page view
                                    // below is still sent with these nulls.
                                    pageName = null
                                    rubrique = null
                                    raishinRef = null
                                }

                                // Page view tracking
                                AnalyticsTracker.trackPageView(296, univers, rubrique, sousRubrique, pageName, contractId, raishinRef, null)

                                // The render comes after the page view and happens only for a
                                // changed, non-null consumption.
                                renderConsumption()
                            }
                        }
                    }
                }
                Unit
            }
            // The app builds only kind 0 (ConsumptionFragment); the pager's scroll callback merged
            // under this class runs inside its library.
            else -> Unit
        }
    }
}
