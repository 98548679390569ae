package app.ui

import android.view.View
import app.appointment.model.ApiResult2
import app.changemobile.ProgrammeClickListener
import app.changemobile.ProgrammeFragment
import com.orange.care.pcm.model.Pcm
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

/**
 * Observer callbacks picked by kind. Kind 1 shows the change-mobile programme of a
 * [ProgrammeFragment]: the progress indicator while loading, the programme (description, dynamic
 * message and the button that opens its link) once received, the generic error screen on failure.
 */
class ObserverCallback(private val target: Any?, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> {
                val fragment = target as ProgrammeFragment
                when (val result = p1 as ApiResult2<*>) {
                    is ApiResult2.Success<*> -> {
                        val pcm = result.data as Pcm
                        fragment.pcm = pcm
                        // Opened once, when the screen was started to go straight to the link.
                        if (fragment.executeLinkAtStart && pcm.link != null) {
                            fragment.executeLinkAtStart = false
                            ProgrammeClickListener(pcm, fragment).onClick(null)
                        }
                        // No programme layout exists: the feedback view carries the programme's texts.
                        fragment.setContentView(R.layout.fragment_generic_error)
                        val feedbackView: Ob1FeedbackView = fragment.requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
                        feedbackView.setStatus(null)
                        feedbackView.setTitleOrGenericMessage(pcm.mobileDescription)
                        feedbackView.setDescriptionOrGenericMessage(pcm.dynamicMessage)
                        val label = pcm.buttonLabel
                        if (pcm.link != null && label != null) {
                            feedbackView.setDefaultButtonTextAndListener(label, ProgrammeClickListener(pcm, fragment))
                        }
                        fragment.setContentShown(true, true)
                    }
                    is ApiResult2.Failure -> {
                        fragment.setContentView(R.layout.fragment_generic_error)
                        val feedbackView: Ob1FeedbackView = fragment.requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
                        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
                        feedbackView.setTitleOrGenericMessage(null)
                        feedbackView.setDescriptionOrGenericMessage((result as? ApiResult2.Error)?.error)
                        fragment.setContentShown(true, true)
                    }
                    else -> fragment.setContentShown(false, true)
                }
            }
        }
    }
}
