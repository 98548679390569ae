/*
 * Shows a card for one phone number, with three list items that the select methods check one at a
 * time. onCreateView reads the number and country from the arguments, builds SpamCardViewModel and
 * subscribes updaters to its live data. It then binds the inflated layout, wires the clicks and
 * sends one analytics event. The select methods and updateAccessibilityDescriptions share the
 * binding field and run as a pair after a tap, so the spoken state follows the checked state.
 * onDestroyView undoes the registrations made in onCreateView and releases the binding.
 */
package app.ui.content

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1RadioButtonListInverted
import app.layout.ScrollLayoutBinding
import app.util5.AppUtils
import app.util5.ClickBinder
import app.navigation.ClickActionLambda
import dashboard2.ViewActionLambda
import analytics4.AnalyticsTracker
import session.AppSession
import session.getContractsViewModel
import app.config4.UrlResolver
import app.carrier.PermissionUtils
import common.AppHolder
import androidx.viewbinding.ViewBindings
class AntispamPhoneCardFragment : Fragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned only in onCreateView after the required arguments are found. It stays uninitialized
     * when that method returns early, which onDestroyView checks.
     */
    lateinit var viewModel: SpamCardViewModel
    /**
     * Non-null only between a successful onCreateView and onDestroyView. Every method here
     * dereferences it with !!, so none of them may run outside that window.
     */
    var binding: ScrollLayoutBinding? = null
    var contactsObserver: ContactsObserver? = null
    /**
     * Copied from the display_number argument; a null value makes onCreateView return no view.
     */
    var displayNumber: String? = null
    /**
     * Read once when the fragment object is created and used for the contacts permission check.
     */
    val appContext: Context = AppHolder.instance.context

    /**
     * Checks the second item and unchecks the third and fourth. The checked item is made
     * unclickable, so tapping it again does nothing, while the other two become clickable. When
     * announce is true, the item's title plus a selected suffix is spoken.
     */
    fun selectApproved(announce: Boolean) {
        binding!!.secondRadioList.checked = true
        binding!!.secondRadioList.isClickable = false
        binding!!.fourthRadioList.checked = false
        binding!!.fourthRadioList.isClickable = true
        binding!!.thirdRadioList.checked = false
        binding!!.thirdRadioList.isClickable = true
        if (announce) {
            binding!!.secondRadioList.announceForAccessibility(
                binding!!.secondRadioList.tvTitle?.text.toString() + " sélectionné"
            )
        }
    }

    /**
     * Pops the activity's back stack when it has entries. Otherwise it hands off to
     * BaseActivity.backPressed, so the host must be a BaseActivity or the cast throws.
     */
    fun navigateBack() {
        if (requireActivity().supportFragmentManager.backStackEntryCount > 0) {
            requireActivity().supportFragmentManager.popBackStack()
            return
        }
        (requireActivity() as BaseActivity).backPressed()
    }

    /**
     * Same pattern as selectApproved, but the third item is the one checked and locked against
     * further taps.
     */
    fun selectMarketing(announce: Boolean) {
        binding!!.secondRadioList.checked = false
        binding!!.secondRadioList.isClickable = true
        binding!!.fourthRadioList.checked = false
        binding!!.fourthRadioList.isClickable = true
        binding!!.thirdRadioList.checked = true
        binding!!.thirdRadioList.isClickable = false
        if (announce) {
            binding!!.thirdRadioList.announceForAccessibility(
                binding!!.thirdRadioList.tvTitle?.text.toString() + " sélectionné"
            )
        }
    }

    /**
     * Rebuilds each item's content description from its title, its current checked state and its
     * position: fourth is 1 of 3, third is 2 of 3, second is 3 of 3. It must run after a select
     * call to speak the new state. The state word and the position text are appended with no
     * separator between them.
     */
    fun updateAccessibilityDescriptions() {
        binding!!.fourthRadioList.contentDescription = StringBuilder().append(
            binding!!.fourthRadioList.tvTitle?.text,
            ", ",
            if (binding!!.fourthRadioList.checked) "sélectionné" else "non sélectionné",
            getString(R.string.a11y_list_element, "1", "3")
        )
        binding!!.thirdRadioList.contentDescription = StringBuilder().append(
            binding!!.thirdRadioList.tvTitle?.text,
            ", ",
            if (binding!!.thirdRadioList.checked) "sélectionné" else "non sélectionné",
            getString(R.string.a11y_list_element, "2", "3")
        )
        binding!!.secondRadioList.contentDescription = StringBuilder().append(
            binding!!.secondRadioList.tvTitle?.text,
            ", ",
            if (binding!!.secondRadioList.checked) "sélectionné" else "non sélectionné",
            getString(R.string.a11y_list_element, "3", "3")
        )
    }

    /**
     * Same pattern as selectApproved, but the fourth item is the one checked and locked against
     * further taps.
     */
    fun selectSpam(announce: Boolean) {
        binding!!.secondRadioList.checked = false
        binding!!.secondRadioList.isClickable = true
        binding!!.fourthRadioList.checked = true
        binding!!.fourthRadioList.isClickable = false
        binding!!.thirdRadioList.checked = false
        binding!!.thirdRadioList.isClickable = true
        if (announce) {
            binding!!.fourthRadioList.announceForAccessibility(
                binding!!.fourthRadioList.tvTitle?.text.toString() + " sélectionné"
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Switches the host toolbar's navigation to a close icon with its own description. If the
        // activity has no such toolbar, the whole chain, including the listener, is skipped.
        requireActivity().findViewById<Toolbar>(R.id.toolbar_actionbar)?.apply {
            setNavigationIcon(R.drawable.common_ic_close_white_24dp)
            setNavigationContentDescription(R.string.menu_button_close)
        }?.setNavigationOnClickListener(CloseButtonListener(this))

        // The host activity must be a BottomNavigationActivity, otherwise this cast throws.
        val baseActivity = requireActivity() as BottomNavigationActivity
        baseActivity.setTitle(getString(R.string.phone_card_title))

        val explicitPhoneNumber = arguments?.getString("call_number")
        displayNumber = arguments?.getString("display_number")
        val netIso = arguments?.getString("net_iso_country")
        // Falls back to -1 both when the key is absent and when there are no arguments at all.
        val contactId = arguments?.getLong("contact_id", -1L) ?: -1L
        val notes = arguments?.getString("caller_id")

        val callNumber = explicitPhoneNumber

        // Without a number, a display number and a network country there is nothing to show, so no
        // view is created.
        if (callNumber == null || displayNumber == null || netIso == null) {
            return null
        }

        viewModel = SpamCardViewModel(contactId, callNumber, displayNumber!!, netIso)

        // These six observers use the fragment's own lifecycle rather than the view's, so they
        // outlive a destroyed view. onDestroyView removes them explicitly so that rebuilding the
        // view does not stack duplicates. A null live data field simply skips its subscription.
        viewModel.blockedRecordsLive?.observe(this, Observer(ContactUpdater(viewModel)::invoke))
        viewModel.callLogLive?.observe(this, Observer(NumberInfoUpdater(viewModel)::invoke))
        viewModel.premiumNumberLive?.observe(this, Observer(SpamInfoUpdater(viewModel)::invoke))
        viewModel.spamReportLive?.observe(this, Observer(SpamStatusUpdater(viewModel)::invoke))
        viewModel.numberInfoLive?.observe(this, Observer(PremiumInfoUpdater(viewModel)::invoke))
        viewModel.externalProfileLive?.observe(this, Observer(CallerInfoUpdater(viewModel)::invoke))

        // attachToRoot is false, so the fragment manager attaches the returned root itself.
        val root = inflater.inflate(R.layout.antispam_phone_card_fragment, container, false)

        // Every child view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each lookup below fails fast through missingView, which names the resource of the absent
        // view.
        val approvedCancel = ViewBindings.findChildViewById(root, R.id.antispam_phone_card_fragment_approved_cancel) as Button?
            ?: missingView(R.id.antispam_phone_card_fragment_approved_cancel)
        val approvedRb = ViewBindings.findChildViewById(root, R.id.antispam_phone_card_fragment_approved_rb) as Ob1RadioButtonListInverted?
            ?: missingView(R.id.antispam_phone_card_fragment_approved_rb)
        val approvedValidate = ViewBindings.findChildViewById(root, R.id.antispam_phone_card_fragment_approved_validate) as Button?
            ?: missingView(R.id.antispam_phone_card_fragment_approved_validate)
        val icon = ViewBindings.findChildViewById(root, R.id.antispam_phone_card_fragment_iv) as ImageView?
            ?: missingView(R.id.antispam_phone_card_fragment_iv)
        val label = ViewBindings.findChildViewById(root, R.id.antispam_phone_card_fragment_label) as TextView?
            ?: missingView(R.id.antispam_phone_card_fragment_label)
        val listTitle = ViewBindings.findChildViewById(root, R.id.antispam_phone_card_fragment_list_title) as LinearLayout?
            ?: missingView(R.id.antispam_phone_card_fragment_list_title)
        val marketingRb = ViewBindings.findChildViewById(root, R.id.antispam_phone_card_fragment_marketing_rb) as Ob1RadioButtonListInverted?
            ?: missingView(R.id.antispam_phone_card_fragment_marketing_rb)
        val number = ViewBindings.findChildViewById(root, R.id.antispam_phone_card_fragment_number) as TextView?
            ?: missingView(R.id.antispam_phone_card_fragment_number)
        val spamRb = ViewBindings.findChildViewById(root, R.id.antispam_phone_card_fragment_spam_rb) as Ob1RadioButtonListInverted?
            ?: missingView(R.id.antispam_phone_card_fragment_spam_rb)
        val status = ViewBindings.findChildViewById(root, R.id.antispam_phone_card_fragment_status) as TextView?
            ?: missingView(R.id.antispam_phone_card_fragment_status)
        val title = ViewBindings.findChildViewById(root, R.id.antispam_phone_card_fragment_title) as TextView?
            ?: missingView(R.id.antispam_phone_card_fragment_title)
        // The layout root must be a ScrollView, otherwise this cast throws.
        binding = ScrollLayoutBinding(
            root as ScrollView, approvedCancel, approvedRb, approvedValidate, icon,
            label, listTitle, marketingRb, number, spamRb, status, title
        )

        // Contacts changes are watched only when READ_CONTACTS is granted. The main-looper handler
        // delivers change callbacks on the UI thread. Passing true also reports changes to URIs
        // below the contacts URI.
        if (PermissionUtils.hasPermission(appContext, Manifest.permission.READ_CONTACTS)) {
            contactsObserver = ContactsObserver(Handler(Looper.getMainLooper()), this@AntispamPhoneCardFragment)
            requireContext().contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver!!)
        }

        // Unlike the six subscriptions above, these use the view lifecycle and are dropped
        // automatically when the view is destroyed.
        viewModel.displayNameLive.observe(viewLifecycleOwner, Observer(DisplayNameUpdater(this, 0)::invoke))

        viewModel.blockableLive.observe(viewLifecycleOwner, Observer(ViewModelObserver(this)::invoke))

        with(binding!!) {
            // Shows the caller_id argument, which may be null.
            footerView.text = notes
            contentLayout.contentDescription =
                "${fourthTextView.text}, ${secondTextView.text}${getString(R.string.a11y_list, "3")}"

            // Made a heading but not focusable itself. Its description joins two text views with a
            // three-item list hint.
            AppUtils.markAsHeading(contentLayout)
            contentLayout.isFocusable = false
            (thirdRadioList.checkable as RadioButton?)?.isFocusable = false
            (fourthRadioList.checkable as RadioButton?)?.isFocusable = false
            (secondRadioList.checkable as RadioButton?)?.isFocusable = false

            ClickBinder.bind(primaryButton, ClickActionLambda(this@AntispamPhoneCardFragment, 1))

            (fourthRadioList.checkable as RadioButton?)?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // Each inner RadioButton is kept out of focus and out of the accessibility tree, so
            // the list item alone is focused and its built description is read. A tap updates the
            // checks first and the descriptions second.
            fourthRadioList.setOnClickListener {
                selectSpam(true)
                updateAccessibilityDescriptions()
            }

            (thirdRadioList.checkable as RadioButton?)?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // Unlike the other two items, the third delegates to EnableScreeningListener instead
            // of calling its select method directly.
            thirdRadioList.setOnClickListener(EnableScreeningListener(this@AntispamPhoneCardFragment))

            (secondRadioList.checkable as RadioButton?)?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            secondRadioList.setOnClickListener {
                selectApproved(true)
                updateAccessibilityDescriptions()
            }

            ClickBinder.bind(secondaryButton, ViewActionLambda(this@AntispamPhoneCardFragment, 1))
        }

        // The selected contract id is sent as the event label.
        val trackingLabel = AppSession.getContractsViewModel().selectedCid
        // The tracking id depends on whether the Sosh theme is in use
        val oemTrackingId = "OEM_TRACKING_ID"
        val mySoshTrackingId = "MYSOSH_TRACKING_ID"
        // The tracking id sent is chosen by the UrlResolver theme flag.
        AnalyticsTracker.track(312, "selecteur", "anti_spam_appels_qualification", "anti_spam_appels", null, trackingLabel,
            if (UrlResolver.useSoshTheme) mySoshTrackingId else oemTrackingId,
            null)

        // Returns the same ScrollView that was inflated above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onCreateView may have returned before creating viewModel. In that case nothing was
        // registered, so there is nothing to undo.
        if (!::viewModel.isInitialized) {
            return
        }

        viewModel.blockedRecordsLive?.removeObservers(this)
        viewModel.callLogLive?.removeObservers(this)
        viewModel.premiumNumberLive?.removeObservers(this)
        viewModel.spamReportLive?.removeObservers(this)
        viewModel.numberInfoLive?.removeObservers(this)
        viewModel.externalProfileLive?.removeObservers(this)

        // The content observer exists only if the permission was granted during onCreateView.
        contactsObserver?.let {
            requireContext().contentResolver.unregisterContentObserver(it)
        }

        // Drops the view references so they are not held past the view's life. Any select or
        // description call after this would throw on its !! access.
        binding = null
    }
}
