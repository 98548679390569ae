/*
 * Renders each loading result for a WifiZen screen into a WifiZenFragment, or, for any other
 * index, clears the back stack and opens the appointment date screen. For index 0, invoke is fed
 * each ApiResult2. Failure swaps in a generic error layout. Empty calls setContentShown(false,
 * true) only while nothing is loaded. Success inflates the WifiZen layout, fills in the repeater
 * counts, picks which feedback block stays visible and binds the click handlers. Loading is
 * ignored. The fragment's wifiZen field is the state shared between calls: Failure clears it, and
 * Success compares against it to skip rebuilding for unchanged data.
 */
package app.appointment.ui

import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.appointment.model.ApiResult2
import app.billing.ErableException
import app.config4.UrlResolver
import app.util5.bind
import app.util5.DateUtils2
import appointment2.ContactDetailsFragment
import appointment2.NewAppointmentDateFragment
import analytics4.AnalyticsTracker
import com.orange.care.equipment.model.wifizen.WifiZen
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1CapsuleTextView
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageView
import session.AppSession
import session.getContractsViewModel

/**
 * index picks the behaviour: 0 renders the WifiZen load state, any other value navigates
 * from a ContactDetailsFragment. f must have the type its index expects, or the cast throws
 * ClassCastException.
 */
internal class WifiZenStateHandler(private val f: Any, private val index: Int) : Function1<Any?, Any?> {
    override fun invoke(state: Any?): Any? {
        when (index) {
            // Observer of the WifiZen loading state
            0 -> {
                val fragment = f as WifiZenFragment
                when (val result = state as ApiResult2<*>) {
                    is ApiResult2.Failure -> {
                        val cause = result.cause
                        val code = result.code
                        // Clearing wifiZen after showing the error layout means the next Success
                        // always rebuilds the WifiZen layout, even if it carries the same data as
                        // before the failure.
                        fragment.setContentView(R.layout.fragment_generic_error)
                        fragment.wifiZen = null
                        val feedbackView =
                            fragment.view?.findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                        // Only 503, 412 and 404 set a status here; any other code keeps the
                        // feedback view's default status. A 404 is handled last, so it overrides
                        // the back button set up just above: for code 404 the status becomes INFO
                        // and the same button gets the discover-offer text and the comparator
                        // handler instead of going back.
                        if (code == 503) {
                            feedbackView?.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
                        }
                        if (code == 412) {
                            feedbackView?.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
                        }
                        feedbackView?.btDefault?.visibility = View.VISIBLE
                        feedbackView?.btDefault?.text = fragment.getString(R.string.ob1_button_back)
                        feedbackView?.btDefault?.bind(FinishOrClickHandler(0, fragment))
                        if (code == 404) {
                            feedbackView?.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
                            feedbackView?.btDefault?.visibility = View.VISIBLE
                            feedbackView?.btDefault?.text = fragment.getString(R.string.wifizen_discover_offer_bt)
                            feedbackView?.btDefault?.bind(WifiZenComparatorHandler(fragment))
                        }
                        // Only an ErableException carries a server-provided title and description
                        val title: String?
                        val description: String?
                        if (cause is ErableException) {
                            // For any other cause both values stay null, and the setters below
                            // receive null.
                            title = cause.userMessage
                            description = cause.userSubMessage
                        } else {
                            title = null
                            description = null
                        }
                        feedbackView?.setTitleOrGenericMessage(title)
                        feedbackView?.setDescriptionOrGenericMessage(description)
                        fragment.setContentShown(true, true)
                    }
                    is ApiResult2.Loading -> {}
                    is ApiResult2.Empty -> {
                        // Once a WifiZen has been shown, an Empty result leaves it on screen; only
                        // the first load, or one after a Failure, reaches setContentShown(false,
                        // true).
                        if (fragment.wifiZen == null)
                            fragment.setContentShown(false, true)
                    }
                    is ApiResult2.Success -> {
                        val wifiZen = result.data as WifiZen
                        // The early return is decided by ==, so it depends on WifiZen's equals. An
                        // equal result does not re-inflate the layout and does not fire the page
                        // analytics again.
                        if (fragment.wifiZen == wifiZen) return Unit
                        fragment.wifiZen = wifiZen
                        fragment.setContentView(R.layout.fragment_wifi_zen)

                        // Try to get user name for main title
                        var title = fragment.view?.findViewById<TextView>(R.id.fragment_wifi_zen_tv_title)
                        // Id-Contrat
                        val contractId = fragment.contractId
                        // The personalised title needs both a carrousel item for the contract and
                        // a family member for it; if either lookup returns null, the title from
                        // the layout stays.
                        AppSession.getContractsViewModel().findCarrouselItem(contractId)?.let { carrouselItem ->
                            // Membre de la famille lié au contrat
                            AppSession.getContractsViewModel().findFamilyMember(carrouselItem)?.let { familyMember ->
                                title?.text =
                                    fragment.getString(R.string.wifizen_page_title_1, "${familyMember.firstName}")
                            }
                        }
                        // The max-repeaters message starts hidden. It is shown further down only
                        // when the subscribed count equals the maximum.
                        val maxRepeaterMessage =
                            fragment.view?.findViewById<Ob1MessageView>(R.id.fragment_wifi_zen_omv_max_repeaters)
                        maxRepeaterMessage?.visibility = View.GONE
                        fragment.capsuleView = fragment.view?.findViewById(R.id.fragment_wifi_zen_octv_repeaters)
                        fragment.capsuleView?.let { localView ->
                            val subRepeater = fragment.wifiZen?.subscribedRepeaters
                            // A missing maximum counts as 3. For example, with 2 subscribed and no
                            // maximum, the capsule text gets "2/3".
                            val maxRepeater = fragment.wifiZen?.maximumNumberRepeaters ?: 3
                            localView.text =
                                fragment.getString(R.string.wifizen_capsule_text, "$subRepeater/$maxRepeater")
                        }
                        // This block runs only when subscribedRepeaters is non-null. Zero gives
                        // the INACTIVE capsule and any other count gives SUCCESS. With 3
                        // subscribed and a maximum of 3 (or none), the max message is shown with
                        // "3".
                        fragment.wifiZen?.subscribedRepeaters?.let { subRepeater ->
                            if (subRepeater == 0) {
                                fragment.capsuleView?.setStatus(Ob1CapsuleTextView.CapsuleStatus.INACTIVE)
                            } else {
                                fragment.capsuleView?.setStatus(Ob1CapsuleTextView.CapsuleStatus.SUCCESS)
                            }
                            val maxRepeater = fragment.wifiZen?.maximumNumberRepeaters ?: 3
                            if (subRepeater == maxRepeater) {
                                maxRepeaterMessage?.visibility = View.VISIBLE
                                maxRepeaterMessage?.tvTitle?.text = fragment.getString(
                                    R.string.wifizen_message_title,
                                    fragment.wifiZen?.subscribedRepeaters.toString()
                                )
                            }
                        }
                        // State Loading is the default
                        fragment.loadingView = fragment.view?.findViewById(R.id.fragment_wifi_zen_ll_question)
                        // These four views are looked up again on every rebuild, because
                        // setContentView above replaced the previous layout and the old references
                        // would point at detached views.
                        fragment.errorView = fragment.view?.findViewById(R.id.fragment_wifi_zen_ll_wifiok)
                        fragment.wifiKoView = fragment.view?.findViewById(R.id.fragment_wifi_zen_ll_wifiko)
                        fragment.messageView = fragment.view?.findViewById(R.id.fragment_wifi_zen_omv_error)
                        // loadingView holds the question block, errorView the Wi-Fi OK block and
                        // wifiKoView the Wi-Fi KO block. Only the question block starts visible,
                        // and the feedback state below decides which block remains.
                        fragment.errorView?.visibility = View.GONE
                        fragment.wifiKoView?.visibility = View.GONE
                        fragment.loadingView?.visibility = View.VISIBLE
                        val removeRepeaterButton =
                            fragment.view?.findViewById<Button>(R.id.fragment_wifi_zen_bt_less_repeater)
                        val addRepeaterButton =
                            fragment.view?.findViewById<Button>(R.id.fragment_wifi_zen_bt_more_repeater)

                        val subRpt = fragment.wifiZen?.subscribedRepeaters
                        // With no subscribed repeater there is nothing to remove, so the remove
                        // button is hidden. A null count leaves it visible.
                        if (subRpt != null && subRpt == 0 && removeRepeaterButton != null) {
                            removeRepeaterButton.visibility = View.GONE
                        }

                        val subscribedRepeaters = fragment.wifiZen?.subscribedRepeaters
                        val maximumNumber = fragment.wifiZen?.maximumNumberRepeaters ?: 3
                        // At the maximum, the add button becomes a purchase button bound to
                        // RepeaterOrderClickHandler. Otherwise it asks for a repeater. A null
                        // subscribed count never equals an Int, so it takes the ask path.
                        if (subscribedRepeaters == maximumNumber) {
                            addRepeaterButton?.text = fragment.getString(R.string.wifizen_btn3_buy)
                            addRepeaterButton?.bind(RepeaterOrderClickHandler(0, fragment))
                        } else {
                            addRepeaterButton?.bind(AskRepeaterClickHandler(0, fragment))
                        }
                        removeRepeaterButton?.bind(RemoveRepeaterClickHandler(0, fragment))
                        fragment.view?.findViewById<View>(R.id.fragment_wifi_zen_bt_know_repeater)
                            ?.bind(WifiZenLinkHandler(fragment))
                        // If feedback is required, the question block stays visible and the
                        // acknowledgement display is tracked with the repeater count in its label,
                        // for example "wifi_serenite_2_repeteurs". Otherwise the question block is
                        // hidden. Which block then shows depends on lastFeedbackDate and
                        // satisfied: with no feedback date, all three blocks stay hidden.
                        if (fragment.wifiZen?.feedbackRequired == true) {
                            fragment.loadingView?.visibility = View.VISIBLE
                            AnalyticsTracker.trackEvent(
                                496,
                                "wifi_serenite", "affichage_acquittement",
                                "wifi_serenite_${fragment.wifiZen?.subscribedRepeaters ?: 0}_repeteurs",
                                "affichage_acquittement", null, null, null
                            )
                        } else {
                            fragment.loadingView?.visibility = View.GONE
                            if (fragment.wifiZen?.lastFeedbackDate != null) {
                                if (fragment.wifiZen?.satisfied == true) {
                                    // Satisfied feedback shows the Wi-Fi OK block, with the
                                    // formatted feedback date in its message. The non-null cast
                                    // means the layout must contain this message view. The HTML
                                    // link text below opens the contract flow.
                                    fragment.errorView?.visibility = View.VISIBLE
                                    (fragment.view?.findViewById<Ob1MessageView>(R.id.fragment_wifi_zen_omv_wifiok) as Ob1MessageView)
                                        .tvTitle.text =
                                        fragment.getString(
                                            R.string.wifizen_page_message_wifiok,
                                            DateUtils2.formatDateFr(fragment.wifiZen?.lastFeedbackDate)
                                        )
                                    fragment.view?.findViewById<TextView>(R.id.fragment_wifi_zen_tv_rdv_wifiok)?.let { tv ->
                                        tv.text = Html.fromHtml(
                                            fragment.getString(R.string.wifizen_page_rdv_wifiok),
                                            Html.FROM_HTML_MODE_COMPACT
                                        )
                                        tv.bind(ContractLinkClickHandler(0, fragment))
                                    }
                                } else {
                                    // Unsatisfied feedback shows the Wi-Fi KO block with the same
                                    // date formatting. Its HTML link text is bound to
                                    // RdvLinkClickHandler instead of the contract handler.
                                    fragment.wifiKoView?.visibility = View.VISIBLE
                                    (fragment.view?.findViewById<Ob1MessageView>(R.id.fragment_wifi_zen_omv_wifiko) as Ob1MessageView)
                                        .tvTitle.text =
                                        fragment.getString(
                                            R.string.wifizen_page_message_wifiko,
                                            DateUtils2.formatDateFr(fragment.wifiZen?.lastFeedbackDate)
                                        )
                                    fragment.view?.findViewById<TextView>(R.id.fragment_wifi_zen_tv_rdv_wifiko)?.let { tv ->
                                        tv.text = Html.fromHtml(
                                            fragment.getString(R.string.wifizen_page_rdv_wifiko),
                                            Html.FROM_HTML_MODE_COMPACT
                                        )
                                        tv.bind(RdvLinkClickHandler(0, fragment))
                                    }
                                }
                            }
                        }
                        // These three buttons are bound on every rebuild, whichever feedback block
                        // ended up visible.
                        fragment.view?.findViewById<Button>(R.id.fragment_wifi_zen_bt_ok)
                            ?.bind(AcknowledgeClickHandler(fragment, 0))
                        fragment.view?.findViewById<Button>(R.id.fragment_wifi_zen_bt_ko)
                            ?.bind(FinishOrClickHandler(0, fragment))
                        fragment.view?.findViewById<Button>(R.id.fragment_wifi_zen_bt_appointment)
                            ?.bind(ContractLinkClickHandler(0, fragment))
                        fragment.setContentShown(true, true)
                        // The page view is tracked once per rebuild, with the repeater count in
                        // its label (0 when unknown). The theme flag picks which of the two fixed
                        // codes is sent.
                        AnalyticsTracker.trackPage(
                            376, "hp_parcours",
                            "wifi_serenite_${fragment.wifiZen?.subscribedRepeaters ?: 0}_repeteurs",
                            "wifi_serenite", null, null,
                            if (UrlResolver.useSoshTheme) "y1syeH3Q" else "XERnYjSM", null
                        )
                    }
                }
                return Unit
            }
            // Click: clears the back stack and shows the next screen in the root container
            else -> {
                // The back stack is popped inclusively from its bottom, which empties it. The new
                // fragment is then added to root_container, tagged with its class name. Both
                // operations are queued in this order on the activity's fragment manager. Because
                // add is used, views already in the container are not removed by this transaction.
                val screen = f as ContactDetailsFragment
                val supportFragmentManager = screen.requireActivity().supportFragmentManager
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(
                    R.id.root_container,
                    NewAppointmentDateFragment(),
                    NewAppointmentDateFragment::class.java.name
                )
                transaction.commit()
                return Unit
            }
        }
    }
}
