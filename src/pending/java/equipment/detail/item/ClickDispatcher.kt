package equipment.detail.item

import android.content.DialogInterface
import app.appointment.model.ApiResult2
import analytics4.AnalyticsTracker
import com.orange.care.dashboard.ui.DashboardActivity

class ClickDispatcher(
        private val kind : Int,
        private val listener: DialogInterface.OnClickListener
) : (Any) -> Unit {

    override fun invoke(v: Any) {
        // Kind 0 expects a DashboardStatusPresenter and ignores v. Any other kind expects a
        // DashboardActivity listener and an ApiResult2 argument, or the casts throw.
        when (kind) {
            0 -> {
                with(listener as DashboardStatusPresenter) {
                    val areaId = "contexte"
                    val eventLabel = "sortir_de_veille"
                    AnalyticsTracker.track(432, areaId, eventLabel, screenName, "zone_internet", contractId, null, null)
                    showWeakActionDialog()
                }
            }
            else -> {
                with(listener as DashboardActivity) {
                    // An Empty (or Loading) result calls neither callback.
                    when (val result = v as ApiResult2<*>) {
                        is ApiResult2.Success -> onSuccess()
                        is ApiResult2.Failure -> onError(result.cause)
                        else -> {}
                    }
                }
            }
        }
    }
}
