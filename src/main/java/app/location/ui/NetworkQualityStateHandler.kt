package app.location.ui

import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2 as ApiResult
import app.billing.AuthException
import app.config4.UrlResolver
import com.orange.care.equipment.model.NetworkQuality
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

class NetworkQualityStateHandler(
    val fragment: MobileNetworkHomeFragment
): (ApiResult<*>) -> Unit {
    /**
     * Empty leaves the content hidden. Every Failure shows the error layout, whether or not the
     * cause is an AuthException.
     */
    override fun invoke(result: ApiResult<*>) {
        fragment.apply {
            when (result) {
                is ApiResult.Loading -> {}
                is ApiResult.Empty ->
                    setContentShown(false, true)

                is ApiResult.Success -> {
                    // Throws ClassCastException if a Success carries any other data type.
                    val networkQualityResult = result.data as NetworkQuality
                    networkQuality.toString()
                    // The new result replaces any earlier one before the views are rebound.
                    networkQuality = networkQualityResult
                    bindViews()
                }

                is ApiResult.Failure -> {
                    val cause = result.cause
                    val view_id = 304
                    var labelPrefix: String
                    // The error label prefix depends on the theme flag.
                    if (UrlResolver.useSoshTheme)
                        labelPrefix =
                            "gp8JuHNT"
                    else
                        labelPrefix = "smj3gws0"

                    AnalyticsTracker.trackError(
                        tagId = view_id, chapter1 = null, chapter2 = "hp_reseau_erreur_technique", chapter3 = "reseau",
                        contractId = viewModel.deviceId, trackingId = labelPrefix
                    )

                    // Both branches show the same error layout. An auth failure sets INFO status,
                    // while other failures reset title and description to generic messages. The
                    // view is looked up after setContentView and skipped if absent.
                    if (cause is AuthException) {
                        setContentView(R.layout.fragment_generic_error)

                        view?.findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                            ?.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)

                        setContentShown(true, true)
                    } else {
                        setContentView(R.layout.fragment_generic_error)

                        view?.findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                            ?.let {
                                it.setTitleOrGenericMessage(null)
                                it.setDescriptionOrGenericMessage(null)
                            }

                        setContentShown(true, true)
                    }
                }
            }
        }
    }
}
