package consumption

import analytics.PageTracker
import androidx.compose.runtime.h4_2
import androidx.compose.runtime.n4_2
import com.orange.care.conso.model.Consumption
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.mysosh.R
import app.config4.UrlResolver
import app.billing.ErableException
import analytics4.AnalyticsTracker
import app.pager2.a1_2
import app.pager2.n0_2
import app.pager2.r0_2
import n2.w0_2
import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import session.AppSession
import session.getContractsViewModel
import app.util5.NetworkState
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Dispatches on kind. With 0, target is a ConsumptionFragment, input an ApiResult2 of consumption
 * data, and the result is Unit. With any other kind, target is an a1_2, input a Float delta, and
 * the result is a Float.
 */
class ConsumptionCallback(
    private val target: Any,
    private val kind: Int
) : ((Any?) -> Any?) {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as ConsumptionFragment).run {
                    when (val result = input as ApiResult2<*>) {
                        is ApiResult2.Empty -> { setLoading(false, true) }
                        is ApiResult2.Failure -> {
                            result.cause.toString()
                            // On failure, data already loaded is shown again instead of the error.
                            if (consumption != null) {
                                // échec, mais des données déjà chargées sont disponibles
                                firstLoad = false
                                renderConsumption()
                            } else {
                                // A contract in EN_CREATION takes priority over ErableException
                                // details. A contract that is not found falls through to the
                                // checks below.
                                val contract = AppSession.getContractsViewModel().findContractItem(contractId)
                                val errorTitle: String?
                                val errorMessage: String?
                                if (contract?.status == ContractItemStatus.EN_CREATION) {
                                    errorTitle = resources.getString(R.string.consumption_soon_available)
                                    errorMessage = resources.getString(R.string.consumption_soon_available_subtext)
                                } else if (result.cause is ErableException) {
                                    val throwable: ErableException = result.cause
                                    val messages = throwable.error?.messages
                                    // The short text from error.messages is used when present.
                                    // Otherwise userMessage is used.
                                    errorTitle = if (messages != null) messages.short else throwable.userMessage
                                    errorMessage = throwable.userSubMessage
                                } else {
                                    // Any other failure passes a null title and message.
                                    errorTitle = null
                                    errorMessage = null
                                }

                                showError(errorTitle, errorMessage)
                            }
                        }
                        is ApiResult2.Success -> {
                            // Cached and network results are tracked under separate event
                            // categories.
                            if (result.source == DataSource.CACHE) {
                                AppSession.analyticsTracker.track(AnalyticsTracker.EventCategory.SUIVI_CONSO_CACHE, contractId, AnalyticsTracker.EventStatus.OK, null, null)
                            } else {
                                AppSession.analyticsTracker.track(AnalyticsTracker.EventCategory.SUIVI_CONSO, contractId, AnalyticsTracker.EventStatus.OK, null, null)
                            }

                            setLoading(true, true)
                            // firstLoad follows connectivity at the time of this success, whether
                            // or not the data changed.
                            firstLoad = NetworkState.isConnected()

                            val newConsumption = result.data as Consumption?
                            newConsumption.toString()

                            // Data equal to what is already held skips both tracking and
                            // rendering. So an equal repeat emission does not count as a second
                            // page view.
                            if (newConsumption != null &&
                                    consumption != newConsumption) {
                                consumption = newConsumption
                                val univers = "transverse"
                                val rubrique: String?
                                var sousRubrique = "suivi_conso"
                                val pageName: String?
                                val raishinRef: String?

                                val equipment = findEquipment()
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
                                    pageName = "oem_and_detail_suivi_conso_fixe"
                                    rubrique = "detail_suivi_conso_fixe"
                                    raishinRef = "llFTvEwJ"
                                } else if (equipmentType == "fixe") {
                                    pageName = "myh_and_detail_suivi_conso_fixe"
                                    rubrique = "detail_suivi_conso_fixe"
                                    raishinRef = "cdkIrHF0"
                                } else {
                                    // Equipment that matches no case still sends a page view, with
                                    // a null rubrique, page name and ref.
                                    pageName = null
                                    rubrique = null
                                    raishinRef = null
                                }

                                // Page view tracking
                                PageTracker.trackPageView(296, univers, rubrique, sousRubrique, pageName, contractId, raishinRef, null)

                                renderConsumption()
                            }
                        }
                    }
                }
                Unit
            }
            else -> {
                // Applies a scroll delta and returns the part actually used
                val pagerState = target as a1_2
                val initialDelta = input as Float
                var delta: Float = initialDelta
                val currentPosition = r0_2.a(pagerState)
                // The fraction not applied is carried in pagerState.i so small deltas add up
                // across calls. For example, i = 0.3 and delta = 0.4 give 0.7, which rounds to 1
                // and leaves i = -0.3.
                val accumulation = pagerState.i + delta
                val accumulationRounded = accumulation.roundToLong()
                pagerState.i = accumulation - accumulationRounded
                // A delta under 0.0001 in size moves nothing and is returned as is, but its
                // fraction was already stored above.
                if (!(abs(delta) < 0.0001f)) {
                    val targetPosition = currentPosition + accumulationRounded
                    // The target is clamped to [h, g]. For example, with current 100, rounded step
                    // 30 and upper bound 120, the target becomes 120, consumed is 20 and
                    // wasCoerced is true.
                    val coercedPosition = targetPosition.coerceIn(pagerState.h, pagerState.g)
                    val wasCoerced = targetPosition != coercedPosition
                    val consumed = coercedPosition - currentPosition
                    val consumedFloat = consumed.toFloat()
                    pagerState.j = consumedFloat
                    // The direction flags change only when whole pixels moved. A zero step keeps
                    // the previous flags.
                    if (abs(consumed) != 0L) {
                        (pagerState.F as n4_2<Boolean>).value = consumedFloat > 0f
                        (pagerState.G as n4_2<Boolean>).value = consumedFloat < 0f
                    }
                    val layoutInfo = (pagerState.p as n4_2<*>).value as n0_2
                    val consumedInt = consumed.toInt()
                    var scrolledLayoutInfo: n0_2? = null
                    // Both the layout info and b, when b is set, must shift by the negated amount.
                    // If either shift gives null, the else branch below runs instead.
                    val shiftedLayoutInfo = layoutInfo.i(-consumedInt)
                    if (shiftedLayoutInfo != null) {
                        val approachLayoutInfo = pagerState.b
                        if (approachLayoutInfo != null) {
                            val shiftedApproach = approachLayoutInfo.i(-consumedInt)
                            if (shiftedApproach != null) {
                                pagerState.b = shiftedApproach
                                scrolledLayoutInfo = shiftedLayoutInfo
                            }
                        } else {
                            scrolledLayoutInfo = shiftedLayoutInfo
                        }
                    }
                    if (scrolledLayoutInfo != null) {
                        pagerState.h(scrolledLayoutInfo, pagerState.a, true)
                        pagerState.B.value = Unit
                    } else {
                        val scrollPosition = pagerState.d
                        val owner = scrollPosition.a
                        val offsetState = scrollPosition.c as h4_2
                        // Consumed pixels become a page fraction by dividing by owner.p(). For
                        // example, 150 pixels with p = 300 give 0.5. A p of zero gives 0, so there
                        // is no division by zero.
                        val pageDelta = if (owner.p() != 0) consumedInt.toFloat() / owner.p() else 0f
                        offsetState.i(offsetState.c() + pageDelta)
                        ((pagerState.x_3 as n4_2<*>).value as w0_2?)?.d()
                    }
                    // When clamped, only the consumed amount is reported (20 in the example
                    // above), so the caller sees the rest as not used. Otherwise the full original
                    // delta is reported, including its fraction.
                    delta = (if (wasCoerced) consumed else initialDelta).toFloat()
                }
                delta
            }
        }
    }
}
