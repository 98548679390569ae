/*
 * Builds a confirmation screen from two optional serialized arguments, a post response and an
 * error. It inflates a feedback view and wires its default button to a ClickAction of kind 0. It
 * then fills status, title and description from the error first and from the response second. When
 * both are present, the response overwrites the title and status, and usually the description as
 * well. Page tracking runs on every resume.
 */
package aster.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.billing.ErableException
import app.util5.bind
import analytics4.AnalyticsTracker
import com.orange.care.aster.model.AsterPostResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

class AsterConfirmFragment : Fragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(R.string.aster_confirm)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // requireArguments throws when the fragment has no arguments bundle. A missing key gives
        // null, and the nullable casts keep that null, so either argument may be absent.
        val asterResponse = requireArguments().getSerializable("param_aster_response") as AsterPostResponse?
        val errorResponse = requireArguments().getSerializable("param_erable_error") as ErableException?

        val rootView = inflater.inflate(R.layout.fragment_subscribe_confirm, null)

        rootView.findViewById<Ob1FeedbackView>(R.id.fragment_subscribe_confirm_fv_feedback).apply {
            btDefault.visibility = View.VISIBLE
            btDefault.setText(R.string.aster_modify_ok_button)

            // Set default click listener
            btDefault.bind(ClickAction(this@AsterConfirmFragment, 0))

            if (errorResponse != null) {
                setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
                // The pair's first value becomes the title and its second the description. A null
                // error leaves message null, so both texts are cleared.
                val message = errorResponse.error?.extractMessageFromError()
                tvTitle.text = message?.first
                tvSimpleDescription.text = message?.second
            }

            asterResponse?.run {
                // Ceiling entries are checked first, and services are searched only when ceiling
                // is null or has no calls entry. Example: with a null ceiling and one service
                // whose category is "calls", the result is true.
                var hasCallAddress = ceiling?.any { it.category == "calls" } ?: false
                if (hasCallAddress.not()) {
                    hasCallAddress = services?.any { it.category == "calls" } == true
                }

                // A partial result gives a WARNING status with partial titles. Otherwise the
                // status is SUCCESS with the ok titles and label.
                if (this.isPartial) {
                    tvTitle.setText(
                        if (hasCallAddress) {
                            R.string.aster_modify_partial_calls_title
                        } else {
                            R.string.aster_modify_partial_purchases_title
                        },
                    )

                    setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)

                    val sb = StringBuilder()
                    services?.forEach {
                        // The check against false skips entries whose isUpdate is null or true, so
                        // only named entries marked as not updated are listed, each on its own
                        // bullet line.
                        if (it.isUpdate == false && it.name != null) {
                            sb
                                .append("\u2022 ")
                                .append(it.name)
                                .append("\n")
                        }
                    }

                    val disabledText = sb.toString()

                    // When no service qualifies, the description keeps any earlier text, such as
                    // the error message.
                    if (disabledText.isNotEmpty()) {
                        tvSimpleDescription.text = getString(R.string.aster_modify_partial_label, disabledText)
                    }
                } else {
                    tvTitle.setText(
                        if (hasCallAddress) {
                            R.string.aster_modify_ok_calls_title
                        } else {
                            R.string.aster_modify_ok_purchases_title
                        },
                    )

                    tvSimpleDescription.setText(R.string.aster_modify_ok_label)
                    setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
                }
            }
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning to the screen records the page again.
        AnalyticsTracker.trackPage(508, "maitriser_vos_usages_confirmation", "", null, null, null, null, null)
    }
}
