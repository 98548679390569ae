/*
 * Acts as a function object that handles a notification-list ApiResult for NotifListFragment. On
 * success it stores the response on the fragment and then takes one of two paths. It either opens
 * the notification named by the fragment's code and cid, at most once, or it builds or refreshes
 * the list, its adapter and the filter chips. On failure, an AuthException shows an empty-state
 * screen, and other errors are shown only if no response has been stored yet. The state it reads
 * and writes, such as needsReload, pendingFlag, notifResponse and the recycler view, lives on the
 * fragment.
 */
package cymeza

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2 as ApiResult
import app.billing.ApiClientFactory
import app.billing.AuthException
import app.billing.ErableException
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import app.notification.CymeZaHolder
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.notification.business.CymeZaManager
import com.orange.care.notification.model.CymeZaResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import notif.center.CymeZaAdapter

class CymeZaResultHandler(private val fragment: NotifListFragment) : (ApiResult<*>) -> Unit {
    override fun invoke(result: ApiResult<*>) {

        if (result is ApiResult.Success) {

            // The cast expects Success data to be a CymeZaResponse; any other data throws
            // ClassCastException.
            val cymeZaResp = result.data as CymeZaResponse
            // needsReload is false only until the first result of either kind, so
            // refreshNotifs runs once.
            if (!fragment.needsReload) {
                fragment.refreshNotifs(cymeZaResp)
            }
            fragment.needsReload = true

            // The screen is updated only when the response differs from the stored one by equals,
            // or when no list view exists yet, for example after an AuthException cleared it. An
            // identical repeat response with a view present does nothing.
            if (cymeZaResp != fragment.notifResponse || null == fragment.notifRecyclerView) {
                fragment.notifResponse = cymeZaResp
                // Deep-link path: taken when the response holds the notification named by the
                // fragment's code and cid.
                if (NotifListFragment.containsNotif(fragment.notifCode, fragment.notifCid, cymeZaResp)) {
                    val code: String? = fragment.notifCode
                    val cid: String? = fragment.notifCid
                    // An empty cid matches any cid, so with code "A" and no cid, the first
                    // notification with code "A" is picked.
                    val notif = cymeZaResp.notifs?.firstOrNull() {
                        it.notificationCode == code && (TextUtils.isEmpty(cid) || it.cid == cid)
                    }
                    // pendingFlag lets this path run at most once per fragment; removing the
                    // argument keys means the fragment's arguments no longer name this
                    // notification.
                    if (null != notif && !fragment.pendingFlag) {
                        fragment.pendingFlag = true
                        fragment.requireArguments().remove("NOTIF_CODE_KEY")
                        fragment.requireArguments().remove("NOTIF_CID_KEY")
                        // The shared manager is created with the provider's context only if none
                        // is set yet; the !! requires a registered context provider.
                        if (null == CymeZaHolder.cymeZaManager) {
                            val context = ProviderRegistry.getContextProvider()!!.getContext()
                            CymeZaHolder.cymeZaManager =
                                CymeZaManager(
                                    context,
                                    ApiClientFactory(
                                        context,
                                        AppConfig.baseUrl,
                                        true
                                    )
                                )
                        }
                        // If the shared manager already holds a response, the matching
                        // notification in it is marked as clicked.
                        val response = CymeZaHolder.cymeZaManager!!.response
                        if (null != response) {
                            val n = response.updateNotif(notif)
                            n?.alreadyClicked = true
                        }
                        // A one-item response wraps notif so that the display and click tracking
                        // cover only this notification; display is tracked before click.
                        val fakeResponse = CymeZaResponse(arrayOf(notif))
                        fragment.trackNotifClick("display", fakeResponse, notif)
                        fragment.trackNotifClick("click", fakeResponse, notif)

                        AnalyticsTracker.trackEvent(432, "notification", "lire_notification", "notification_liste",
                            "notification", fragment.notifCid, null, null)
                        // Opens the notification's link in the host activity with the same labels
                        // as the tracked event, passing notifCid as the contract id.
                        val linkOpener = LinkOpener(notif.link)
                        linkOpener.open(
                            fragment.requireActivity(),
                            "notification",
                            "lire_notification",
                            "notification_liste",
                            "notification",
                            contractId = fragment.notifCid
                        )
                    }
                } else {
                    // First display: inflate the list layout, attach a LinearLayoutManager and
                    // create an adapter bound to the stored response.
                    if (null == fragment.notifRecyclerView) {
                        fragment.setContentView(R.layout.notif_center_fragment)
                        fragment.notifRecyclerView = fragment.requireView().findViewById(R.id.notif_center_fragment_rv)
                        fragment.notifRecyclerView?.layoutManager = LinearLayoutManager(fragment.context)
                        fragment.markAllDisplayed()
                        fragment.notifAdapter = CymeZaAdapter(fragment.requireActivity(), fragment.notifResponse, fragment.notifRecyclerView!!)
                        fragment.notifRecyclerView!!.adapter = fragment.notifAdapter

                    } else {
                        // When the list already exists, the new response is handed to the adapter
                        // instead of rebuilding the view.
                        fragment.markAllDisplayed()
                        fragment.notifAdapter?.response = fragment.notifResponse
                    }
                    // Both branches then populate the items, show the content and attach the chip
                    // listeners.
                    fragment.notifAdapter?.populateItems(1)
                    fragment.setContentShown(true, true)
                    fragment.chipAll?.addListener(fragment.allChipListener )
                    fragment.chipUnread?.addListener(fragment.unreadChipListener)
                    fragment.chipImportant?.addListener(fragment.importantChipListener)
                }
            }
        } else if (result is ApiResult.Failure) {
            val throwable = result.cause
            // This is set on failure too, so a later success skips refreshNotifs.
            fragment.needsReload = true
            if (throwable is AuthException) {
                // Clearing the recycler view makes the next success rebuild the list layout,
                // because the comparison above treats a null view as a change.
                fragment.notifRecyclerView = null
                fragment.setContentView(R.layout.fragment_generic_error)
                val oFeedbackView = fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                oFeedbackView.setStatus(null)
                oFeedbackView.setTitleOrGenericMessage(fragment.getString(R.string.notification_center_no_notifs))
                oFeedbackView.tvTitle.setTextAppearance(com.orange.ob1.R.style.textstyle_oBodyBigBold)
                fragment.setContentShown(true, true)
            } else if (null == fragment.notifResponse) {
                // ErableException carries its own user-facing messages; any other throwable gets
                // the generic error strings.
                if (throwable is ErableException) {
                    fragment.showError(throwable.userMessage, throwable.userSubMessage)
                } else {
                    fragment.showError(fragment.getString(R.string.generic_error_title), fragment.getString(R.string.generic_error))
                }
            }
        }
    }

}
