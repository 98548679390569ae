/*
 * Fragment that shows an error in an Ob1FeedbackView, reading its title, message, status and
 * optional button labels from the arguments. newInstance writes those arguments and onCreateView
 * reads them back by key, so both sides must use the same key strings.
 */
package com.orange.care.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FeedbackView.FeedbackStatus

class GenericErrorFragment : Fragment() {

    companion object Factory {
        /**
         * A null parameter leaves its key absent instead of storing null, and the containsKey
         * checks in onCreateView rely on that. The procuration flag is always written as false,
         * and no button label is set here.
         */
        fun newInstance(title: String?, message: String?, errorStatus: FeedbackStatus? = null): GenericErrorFragment {
            val fragment = GenericErrorFragment()
            val args = Bundle()
            title?.let { args.putString("extra_title", it) }
            message?.let { args.putString("extra_message", it) }
            errorStatus?.let { args.putSerializable("extra_status", errorStatus)}
            args.putBoolean("extra_redirect_to_procuration", false)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_generic_error, container, false)

        val feedBackView: Ob1FeedbackView = v.findViewById(R.id.fragment_generic_error_fv_feeback)

        if(requireArguments().containsKey("extra_status"))
            feedBackView.setStatus((requireArguments().getSerializable("extra_status") as FeedbackStatus))

        // With both title and message, each goes in its own field. With only a message, it becomes
        // the title and the description line is hidden. With neither, only the description is
        // hidden.
        if (requireArguments().containsKey("extra_title") && requireArguments().containsKey("extra_message")) {
            feedBackView.setTitleOrGenericMessage(requireArguments().getString("extra_title"))
            feedBackView.setDescriptionOrGenericMessage(requireArguments().getString("extra_message"))
        } else {
            feedBackView.tvSimpleDescription.visibility = View.GONE
            if (requireArguments().containsKey("extra_message")) {
                feedBackView.setTitleOrGenericMessage(requireArguments().getString("extra_message"))
            }
        }

        if (requireArguments().containsKey("extra_btn_confirm")) {
            // The confirm listener receives the procuration flag, which defaults to false when the
            // key is absent.
            val isProcurationContract = requireArguments().getBoolean("extra_redirect_to_procuration", false)
            requireArguments().getString("extra_btn_confirm")?.let {
                feedBackView.setMainButtonTextAndListener(it, ProcurationLinkClickListener(isProcurationContract, it, this))
            }
        }

        if (requireArguments().containsKey("extra_btn_cancel")) {
            requireArguments().getString("extra_btn_cancel")?.let {
                feedBackView.setDefaultButtonTextAndListener(it, CancelClickListener(it, this))
            }
        }
        return v
    }
}
