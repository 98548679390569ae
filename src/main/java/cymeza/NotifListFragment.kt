/*
 * Shows the notification list screen with three filter chips and an error fallback, and reports
 * display and click events both to analytics and to a shared CymeZaManager. onResume reads the
 * notification code and cid from the fragment arguments, finds the chips in the host activity,
 * starts loading in the view model, and attaches a result observer and the chip listeners. Each
 * chip click selects its own chip, deselects the other two, repopulates the adapter and re-runs
 * refreshNotifs on the manager's cached response. Whichever method first needs the manager creates
 * it in CymeZaHolder, so these calls can run in any order.
 */
package cymeza

import android.text.TextUtils
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import analytics4.AnalyticsTracker
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import app.config4.UrlResolver
import app.navigation.links.AppConfig
import app.notification.CymeZaHolder
import app.notification.viewmodel.CymeZaViewModel
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.notification.business.CymeZaManager
import com.orange.care.notification.model.Notif
import com.orange.care.notification.model.CymeZaResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageAbstract
import com.orange.ob1.ui.Ob1MessageSelectableText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notif.center.CymeZaAdapter

class NotifListFragment : IcsProgressFragment() {

    internal val viewModel: CymeZaViewModel by viewModels()

    /**
     * markAllDisplayed flags this response's notifications; while it is null, that method updates
     * only the manager's response and the badge.
     */
    var notifResponse: CymeZaResponse? = null
    var notifAdapter: CymeZaAdapter? = null
    var notifRecyclerView: RecyclerView? = null
    /**
     * notifCode and notifCid are re-read from the arguments on every onResume, and refreshNotifs
     * compares them through containsNotif.
     */
    var notifCode: String? = null
    var notifCid: String? = null
    var pendingFlag = false
    var needsReload = false
    /**
     * Only the Unread chip sets this to true. refreshNotifs reads it to decide which notifications
     * go into the copy it sends for capping.
     */
    var showingUnreadOnly = false
    var chipAll: Ob1MessageSelectableText? = null
    var chipUnread: Ob1MessageSelectableText? = null
    var chipImportant: Ob1MessageSelectableText? = null

    /**
     * Each chip has one listener instance, kept in a field so the same object is passed to
     * addListener on every resume.
     */
    val allChipListener = AllChipListener()
    val unreadChipListener = UnreadChipListener()
    val importantChipListener = ImportantChipListener()

    // Listen to the Ob1MessageSelectableText 'All' item
    inner class AllChipListener : Ob1MessageAbstract.IOnClickListener {
        // Selecting one chip clears the other two so that only one shows as selected. This chip
        // passes 1 to the adapter, while Unread and Important pass 2 and 3.
        override fun onMessageClick() {
            AnalyticsTracker.trackClick(432, "notification", "toutes", "notification_liste", "toutes", notifCid, null, null)
            chipAll?.isSelected = true
            chipUnread?.isSelected = false
            chipImportant?.isSelected = false
            notifAdapter?.populateItems(1)
            showingUnreadOnly = false
            // The first caller builds the shared manager from the provider's context, and later
            // calls reuse the instance in CymeZaHolder, so the !! below reads either that new
            // instance or an earlier one.
            if (CymeZaHolder.cymeZaManager == null) {
                val context = ProviderRegistry.getProvider()!!.getContext()
                CymeZaHolder.cymeZaManager =
                    CymeZaManager(context, ApiClientFactory(context, AppConfig.baseUrl, true))
            }
            val manager = CymeZaHolder.cymeZaManager!!
            // The refresh runs only when the manager already holds a response; with none cached, a
            // chip change affects only the adapter.
            manager.response?.also { refreshNotifs(it) }
        }
    }

    // Listen to the Ob1MessageSelectableText 'Unread' item
    inner class UnreadChipListener : Ob1MessageAbstract.IOnClickListener {
        override fun onMessageClick() {
            AnalyticsTracker.trackClick(432, "notification", "nonlues", "notification_liste", "nonlues", notifCid, null, null)
            chipUnread?.isSelected = true
            chipAll?.isSelected = false
            chipImportant?.isSelected = false
            notifAdapter?.populateItems(2)
            // The flag is set before the refresh call below because refreshNotifs reads it to
            // filter the copy.
            showingUnreadOnly = true
            if (CymeZaHolder.cymeZaManager == null) {
                val context = ProviderRegistry.getProvider()!!.getContext()
                CymeZaHolder.cymeZaManager =
                    CymeZaManager(context, ApiClientFactory(context, AppConfig.baseUrl, true))
            }
            val manager = CymeZaHolder.cymeZaManager!!
            manager.response?.also { refreshNotifs(it) }
        }
    }

    // Listen to the Ob1MessageSelectableText 'Important' item
    inner class ImportantChipListener : Ob1MessageAbstract.IOnClickListener {
        override fun onMessageClick() {
            AnalyticsTracker.trackClick(432, "notification", "importantes", "notification_liste", "importantes", notifCid, null, null)
            chipImportant?.isSelected = true
            chipAll?.isSelected = false
            chipUnread?.isSelected = false
            notifAdapter?.populateItems(3)
            showingUnreadOnly = false
            if (CymeZaHolder.cymeZaManager == null) {
                val context = ProviderRegistry.getProvider()!!.getContext()
                CymeZaHolder.cymeZaManager =
                    CymeZaManager(context, ApiClientFactory(context, AppConfig.baseUrl, true))
            }
            val manager = CymeZaHolder.cymeZaManager!!
            manager.response?.also { refreshNotifs(it) }
        }
    }

    /**
     * Replaces the fragment content with the generic error layout, so the list views are gone
     * until the content is set again.
     */
    fun showError(msgTitle: String?, msgDescription: String?) {
        // before inflating a fixed layout, drop the recycler view reference
        notifRecyclerView = null
        // main (only) layout
        setContentView(R.layout.fragment_generic_error)
        // error view
        val feedbackView: Ob1FeedbackView = requireView().findViewById(R.id.fragment_generic_error_fv_feeback)
        feedbackView.setStatus(null)
        feedbackView.setTitleOrGenericMessage(msgTitle)
        feedbackView.setDescriptionOrGenericMessage(msgDescription)
        // toggle whole fragment
        setContentShown(true, true)
    }

    /**
     * Does nothing when the response contains the notification named by notifCode and notifCid.
     * Otherwise it sends a possibly filtered copy for 'display' capping and reports each hidden
     * notification to analytics.
     */
    fun refreshNotifs(resp: CymeZaResponse) {
        if (!containsNotif(notifCode, notifCid, resp)) {
            val respCopy = resp.copy()
            if (showingUnreadOnly) {
                // Keeps only notifications whose alreadyClicked is exactly false, so a null flag
                // is dropped as well; for flags false, true and null, one notification is kept.
                respCopy.notifs = resp.notifs?.filter { it.alreadyClicked == false }?.toTypedArray()
            } else {
                respCopy.notifs = resp.notifs
            }
            // record the 'display' capping in the background
            CoroutineScope(Dispatchers.IO).launch {
                if (CymeZaHolder.cymeZaManager == null) {
                    val context = ProviderRegistry.getProvider()!!.getContext()
                    CymeZaHolder.cymeZaManager =
                        CymeZaManager(context, ApiClientFactory(context, AppConfig.baseUrl, true))
                }
                val manager = CymeZaHolder.cymeZaManager!!
                manager.trackCapping(respCopy, "display")
            }
            // track the hidden notifications as displayed
            resp.notifs?.also { notifs ->
                val toHideList = notifs.filter { it.toHide == true }
                toHideList.forEach { notif ->
                    context?.also { ctx ->
                        AnalyticsTracker.trackNotif(
                            "display",
                            "care-digital_global-app_tabbar_notif",
                            notif.notificationCode,
                            notif.getImgResParsed(ctx),
                            notif.advTracker
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends the capping event to the manager with the full response, then reports the same
     * cappingType for this notification to analytics.
     */
    fun trackNotifClick(cappingType: String, cymeZaResponse: CymeZaResponse, notification: Notif) {
        if (CymeZaHolder.cymeZaManager == null) {
            val context = ProviderRegistry.getProvider()!!.getContext()
            CymeZaHolder.cymeZaManager =
                CymeZaManager(context, ApiClientFactory(context, AppConfig.baseUrl, true))
        }
        val manager = CymeZaHolder.cymeZaManager!!
        manager.trackCapping(cymeZaResponse, cappingType)
        // This local value shadows the notifCode field, which stays unchanged. With code "N1" and
        // secondary code "S2" it becomes "N1,S2"; with no secondary code it is just "N1".
        val notifCode = if (notification.secondaryCode != null) {
            notification.notificationCode + "," + notification.secondaryCode
        } else {
            notification.notificationCode
        }
        // requireContext throws when the fragment is detached, unlike the context?. guard in
        // refreshNotifs, which silently skips.
        requireContext().also {
            AnalyticsTracker.trackNotif(
                cappingType,
                "care-digital_global-app_tabbar_notif",
                notifCode,
                notification.getImgResParsed(it),
                notification.advTracker
            )
        }
    }

    fun markAllDisplayed() {
        // flag as 'alreadyDisplayed'
        notifResponse?.notifs?.forEach {
            // Comparing the nullable flags with == false skips notifications whose flags are null.
            // For example, alreadyDisplayed false with toHide null is left unflagged.
            if (it.alreadyDisplayed == false && (it.toHide == false)) {
                it.alreadyDisplayed = true
            }
        }
        if (CymeZaHolder.cymeZaManager == null) {
            val context = ProviderRegistry.getProvider()!!.getContext()
            CymeZaHolder.cymeZaManager =
                CymeZaManager(context, ApiClientFactory(context, AppConfig.baseUrl, true))
        }
        val manager = CymeZaHolder.cymeZaManager!!
        // Both the manager's shared response and this fragment's copy are marked, so the two stay
        // in step for later reads.
        manager.response?.setAllDisplayed()
        notifResponse?.setAllDisplayed()
        // clear the notification badge of the hosting activity
        (activity as? BottomNavigationActivity)?.clearBadgeForNotif()
    }

    override fun onResume() {
        super.onResume()
        // basic init
        needsReload = false
        notifCode = requireArguments().getString("NOTIF_CODE_KEY")
        notifCid = requireArguments().getString("NOTIF_CID_KEY")
        // find the filter chips
        chipAll = activity?.findViewById(R.id.chips_all)
        chipUnread = activity?.findViewById(R.id.chips_unread)
        chipImportant = activity?.findViewById(R.id.chips_important)
        // load notifications in the view model scope
        viewModel.viewModelScope.launch {
            viewModel.loadNotifications()
        }
        // observe the LiveData
        viewModel.notifications.removeObservers(viewLifecycleOwner)
        viewModel.notifications.observe(viewLifecycleOwner, CymeZaResultHandler(this))
        // listen to the 3 chips
        chipAll?.addListener(allChipListener)
        chipUnread?.addListener(unreadChipListener)
        chipImportant?.addListener(importantChipListener)
        // page tracking
        AnalyticsTracker.trackPage(
            312,
            null,
            "notification_liste",
            "notification",
            null,
            notifCid,
            if (UrlResolver.useSoshTheme) "DYCLcOq4" else "KKGIBFyk",
            null
        )
    }

    companion object {
        @JvmStatic
        fun containsNotif(notifCode: String?, cid: String?, notifResponse: CymeZaResponse?): Boolean {
            if (!TextUtils.isEmpty(notifCode) && notifResponse != null) {
                val notifs = notifResponse.notifs
                if (notifs != null) {
                    for (notif in notifs) {
                        if (notif.notificationCode == notifCode) {
                            if (TextUtils.isEmpty(cid) || notif.cid == cid) {
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }
    }

}
