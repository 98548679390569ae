package app.location.ui

import app.appointment.model.ApiResult2 as ApiResult
import app.billing.AuthException
import com.orange.care.equipment.model.NetworkQuality
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import java.util.Objects

/**
 * kind picks the branch: 0 (the only one built) handles network-quality results. The other kinds
 * were lambdas of other classes merged into this one (Compose text selection, SoldeNixFragment's
 * payment means, which SoldeNixFragment observes itself); nothing builds them.
 */
class RepairStateLambda(private val target: Any, private val kind: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val fragment = target as MobileNetworkRepairFragment
                val result = arg as ApiResult<*>
                when (result) {
                    is ApiResult.Loading -> {}
                    is ApiResult.Success -> {
                        val quality = result.data as NetworkQuality
                        Objects.toString(fragment.networkQuality)
                        fragment.networkQuality = quality
                        fragment.updateContent()
                    }
                    is ApiResult.Empty -> {}
                    is ApiResult.Failure -> {
                        // Both failure paths swap in the generic error layout. Auth failures only
                        // set INFO status, while others pass null title and description.
                        if (result.cause is AuthException) {
                            fragment.setContentView(R.layout.fragment_generic_error)
                            // setContentView must run first, or requireView holds no feedback
                            // view to find.
                            val feedbackView: Ob1FeedbackView = fragment.requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
                            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
                            fragment.setContentShown(true, true)
                        } else {
                            fragment.setContentView(R.layout.fragment_generic_error)
                            val feedbackView: Ob1FeedbackView = fragment.requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
                            feedbackView.setTitleOrGenericMessage(null)
                            feedbackView.setDescriptionOrGenericMessage(null)
                            fragment.setContentShown(true, true)
                        }
                    }
                }
                return Unit
            }
            else -> return Unit
        }
    }
}
