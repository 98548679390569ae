/*
 * Shows a success confirmation screen filled entirely from argument strings. It has a feedback
 * view with a title, a description, optional second lines and an optional button, plus an optional
 * promotional block that can open a link. Each time the fragment resumes, it sends one analytics
 * event when an item name is supplied. It also tells a hosting ConfirmationActivity to finish on
 * back.
 */
package confirm

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.textfield.ClickCallback
import app.util5.ClickBinder
import app.util5.AppUtils
import util.StringUtils.isNotEmpty
import androidx.core.content.ContextCompat
import com.orange.care.core.ui.common.ConfirmationActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1CommercialPush
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.utils.Ob1UIUtils

class ConfirmFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.fragment_common_confirm,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // Arguments are read on every resume, so the event is sent again each time the fragment
        // returns to the foreground.
        val itemName = arguments?.getString("bundle_key_analytics_item_name")
        val itemId = arguments?.getString("bundle_key_analytics_item_id")
        val itemCategory = arguments?.getString("bundle_key_analytics_item_category")
        val idTracking = arguments?.getString("bundle_key_analytics_id_tracking")

        // Only the item name is required here; the id, category and tracking id may each be null.
        if (itemName != null) {
            AnalyticsTracker.trackEvent(376, itemId, itemName, itemCategory, null, null, idTracking, null)
        }

        val activity = activity
        if (activity is ConfirmationActivity) {
            activity.finishOnBack = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity
        activity?.setTitle(R.string.aster_confirm)

        val fvFeedback = view.findViewById<Ob1FeedbackView>(R.id.fragment_common_confirm_fv_feedback)
        val commercialPush = view.findViewById<Ob1CommercialPush>(R.id.fragment_common_confirm_push)

        val message = arguments?.getString("bundle_key_message")
        val message2 = arguments?.getString("bundle_key_message_2")
        val messageAction = arguments?.getString("bundle_key_message_action")
        val messageAction2 = arguments?.getString("bundle_key_message_action_2")
        val expertText = arguments?.getString("bundle_key_message_button_title")

        fvFeedback.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)

        fvFeedback.tvTitle.text = message
        fvFeedback.tvSimpleDescription.text = messageAction

        // The second title and description keep their layout visibility unless their text is
        // non-empty; null and empty both skip.
        if (!TextUtils.isEmpty(message2)) {
            fvFeedback.tvTitle2.visibility = View.VISIBLE
            fvFeedback.tvTitle2.text = message2
        }

        if (!TextUtils.isEmpty(messageAction2)) {
            fvFeedback.tvSimpleDescription2.visibility = View.VISIBLE
            fvFeedback.tvSimpleDescription2.text = messageAction2
        }

        // Click handling is bound only when the button is made visible with text.
        if (isNotEmpty(expertText)) {
            fvFeedback.btDefault.text = expertText
            fvFeedback.btDefault.visibility = View.VISIBLE
            ClickBinder.bind(fvFeedback.btDefault, ClickCallback(this, 2))
        }

        val title = arguments?.getString("bundle_key_push_title")
        val desc = arguments?.getString("bundle_key_push_desc")
        val button = arguments?.getString("bundle_key_push_button")
        // getInt returns 0 for an absent key, so img is null only when there are no arguments at
        // all.
        val img = arguments?.getInt("bundle_key_push_img")
        val link = arguments?.getString("bundle_key_push_link")

        if (title != null && desc != null && button != null && img != null) {
            commercialPush.visibility = View.VISIBLE
            commercialPush.setTitleAndLabel(title, desc)
            commercialPush.setAction(button)
            // The icon is taken from the theme's smartphone attribute and tinted with the main
            // color, independent of the img value.
            commercialPush.ivIcon?.apply { setImageDrawable(ContextCompat.getDrawable(requireContext(), AppUtils.getThemeResourceId(requireContext(), R.attr.icon_device_smartphone))) }
            commercialPush.ivIcon?.apply { setColorFilter(Ob1UIUtils.getRessourceColor(requireContext(), R.attr.ob1_color_main1)) }
            // Without a link argument, the action button is shown but gets no click listener here.
            if (link != null) {
                commercialPush.btAction?.setOnClickListener(LinkClickListener(link, this))
            }
        }
    }

}
