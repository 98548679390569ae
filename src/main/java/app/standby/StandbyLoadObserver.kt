/*
 * Observer for the standby load result, invoked once per emitted ApiResult2. Success hands the
 * data to a StandbyLevelUpdater on the main thread. Failure stops both switch loaders and replaces
 * the level description. Results that are neither Success nor Failure are ignored.
 */
package app.standby

import android.os.Handler
import android.os.Looper
import android.view.View
import app.appointment.model.ApiResult2
import app.billing.ErableException
import com.orange.care.mlb.model.StandbyValue
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

/**
 * Applies a standby result. Success schedules the level update. Failure marks the level
 * unavailable and, when there is no Elbedex model, also shows a generic error screen.
 */
class StandbyLoadObserver(
    private val fragment: StandbyFragment
) : Function1<ApiResult2<out StandbyValue>, Unit> {

    override fun invoke(it: ApiResult2<out StandbyValue>) {

        when (it) {
            is ApiResult2.Success -> {
                val levelUpdater =
                    StandbyLevelUpdater(fragment, it.data, false)
                // A zero delay still queues the update behind the current main-thread message, so
                // setContentShown below runs before the level is applied.
                Handler(Looper.getMainLooper()).postDelayed(
                    levelUpdater,
                    0L
                )

                fragment.setContentShown(true, true)
            }
            is ApiResult2.Failure -> {
                // Both loaders are stopped so neither switch keeps spinning after a failed load.
                fragment.standbySwitchList?.showLoading(false)
                fragment.planningSwitchList?.showLoading(false)
                // This fixed text replaces the level description whether or not an error screen
                // follows.
                fragment.veilleItem1?.setDescription("Niveau de veille non disponible")
                // the standby level is left unchanged on error
                if (fragment.homelanVm.homelanManager.elbedexModel == null) {

                    // Both messages stay null unless the cause is an ErableException, so any other
                    // failure passes null to the feedback view.
                    var userMessage: String? = null
                    var userSubMessage: String? = null

                    if (it.cause is ErableException) {
                        userMessage = it.cause.userMessage
                        userSubMessage = it.cause.userSubMessage
                    }

                    // The whole content is swapped for the generic error layout, so the standby
                    // switches are no longer shown.
                    fragment.setContentView(R.layout.fragment_generic_error)
                    fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                        .apply {

                            setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
                            setTitleOrGenericMessage(userMessage)
                            setDescriptionOrGenericMessage(userSubMessage)
                            // The default button is hidden, so this error screen offers no action.
                            btDefault.visibility = View.GONE

                        }
                    fragment.setContentShown(true, true)
                }
                fragment.setContentShown(true, true)
            }
            else -> Unit
        }
    }

}
