/*
 * Drives a floating caller-information overlay through the phases of a call. The listener
 * callbacks record a timestamp and pass the new state to the synchronized handleCallState.
 * handleCallState creates the window view on first use, reacts only when the state or the parsed
 * number changes, and dispatches on the CallState ordinal. prepareCall starts a caller lookup and
 * works out roaming from the SIM and network country codes. Results reach callerInfoListener,
 * which sets visibility, labels, spam details and analytics banners; OverlayHandler runs delayed
 * hide and dismiss messages, and clearOverlay removes the view, the pending messages and the
 * service binding.
 */
package com.orange.phone.overlaymode

import analytics.CallAnalytics
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.ViewTreeObserver
import common.AppHolder
import overlay.banner.OverlayBanners
import app.contact.CallerInfoCache
import app.contact.CallerLookupInfo
import com.orange.mysosh.R
import com.orange.phone.premiumnumber.PremiumNumberInfo
import com.orange.phone.settings.multiservice.MultiServiceManager
import contacts.ProfileKpiStore
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.HashSet
import app.lookup.LookupManager
import app.lookup.NormalizedPhoneNumber
import app.overlay.CallState
import app.overlay.OverlayCallCallbacks
import app.overlay.OverlayDragger
import app.overlay.OverlayListener
import overlay.OverlayResources
import app.overlay.OverlaySettings
import app.overlay.OverlayStarter
import app.overlay.OverlayView
import app.settings.SendNumberPrefs
import spam.ConfigSource
import spam.SpamStatus
import spam.WhoSpamsMeInfo
import spam.overlay.EventTagHandler
import app.carrier.CarrierInfo
import app.carrier.ContactLookup
import app.carrier.OperatorUtil

/**
 * The mutable fields below hold the state of one call at a time. The call-state methods write
 * them, and callerInfoListener, dismissIfNeeded and reportCall read them, so the single object
 * returned by getInstance carries each call from start to report.
 */
class CallOverlayController(
    context: Context,
    val callbacks: OverlayCallCallbacks,
    val overlayResources: OverlayResources,
) : OverlayListener {

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it, which
     * is the first thread to call getOverlayHandler after the previous handler was dropped.
     */
    class OverlayHandler(val controller: CallOverlayController) : Handler() {
        /**
         * Weak, so queued messages do not keep a removed view alive. getOverlayHandler points it
         * at the current overlay on every call, and it must be set before any message arrives.
         */
        var overlayRef: WeakReference<OverlayView>? = null

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A message that arrives after the referenced view has been garbage collected is
            // dropped, so neither the hide nor the full teardown runs.
            overlayRef!!.get()?.let { overlay ->
                when (msg.what) {
                    // MSG_DISMISS tears everything down through clearOverlay, including the
                    // service binding; MSG_AUTO_HIDE only hides the view, which a later lookup
                    // result can show again.
                    MSG_DISMISS -> controller.clearOverlay()
                    MSG_AUTO_HIDE -> overlay.hide()
                }
            }
        }

        companion object {
            const val DEFAULT_WHAT = 0
            const val MSG_DISMISS = 42
            const val MSG_AUTO_HIDE = 43
        }
    }

    /**
     * Owns the window manager, layout params and touch listener used to attach the overlay window
     * and make it draggable; getOrCreateView and clearOverlay keep its overlayView in step with
     * the controller's own view.
     */
    val dragger = OverlayDragger(context)
    val eventTagHandler: EventTagHandler = callbacks.callSource

    var overlayView: OverlayView? = null
    var callState: CallState? = null
    /**
     * Previous number handed to handleCallState. It is compared in parsed form, so two formats of
     * the same number do not count as a change.
     */
    var lastNumber: String? = null
    var contactInfo: CallerLookupInfo? = null
    var isRoaming: Boolean = false
    var overlayHandler: OverlayHandler? = null

    var isOutgoing: Boolean = false
    var networkMcc: String? = null
    /**
     * Wall-clock milliseconds, where 0 means not recorded for this call. reportCall reads
     * incomingStartTime, outgoingStartTime and stopTime, then resets those three.
     */
    var incomingStartTime = 0L
    var outgoingStartTime = 0L
    var stopTime = 0L
    var missedCallTime = 0L
    /**
     * Set by prepareCall on API 30 and later, then read and cleared by startFindService. The
     * layout listener only starts the service while this is non-null.
     */
    var pendingNumber: String? = null
    /**
     * Non-null only while serviceConnection is bound, so clearOverlay knows whether it has to
     * unbind and which context to use.
     */
    private var boundContext: Context? = null

    /**
     * Applies a lookup result to the overlay, whether it comes from CallerInfoCache or from the
     * bound service. Only results whose shouldSkipLookup() is true are applied, and only while an
     * overlay with a context exists; otherwise nothing changes.
     */
    val callerInfoListener = CallerInfoCache.CallerInfoListener { cacheNumber, info ->
        if (!info.shouldSkipLookup()) {
            return@CallerInfoListener
        }
        val overlay = overlayView
        if (overlay != null && overlay.context != null) {
            contactInfo = info
            val context = overlay.context
            val number = info.phoneNumber
            val external = info.externalProfile != null
            // For example, a result flagged outgoing with no external profile and no roaming gives
            // false, so the overlay is hidden below. An incoming non-voicemail result is always
            // treated as known.
            val isKnownContact = (!info.isOutgoing && !info.isVoicemail) || external || isRoaming
            // This flag comes from isEmergency. It is true for emergency numbers, and then the
            // external, reverse and premium branches below are skipped and setCallerName gets
            // true.
            val isPremiumNumber = info.isEmergency

            // The host callbacks hear about every applied result, including those that hide the
            // overlay.
            callbacks.onCallStateChanged(context, number, isOutgoing, isKnownContact, info.label, info.isVoicemail, networkMcc)

            if (!isKnownContact) {
                overlay.hide()
                // Hiding also cancels the lookup service's pending messages, so no further updates
                // are queued for this result.
                FindContactInfoService.cancelPendingMessages()
            } else {
                info.toString()
                overlay.show()
                overlay.setBackgroundColor(info)
                if (isOutgoing) {
                    // The default is 10000 ms, and a stored -1 turns auto-hide off. The message
                    // goes to the shared handler, so clearOverlay or a new call start cancels it
                    // through removeCallbacksAndMessages.
                    val delay = OverlaySettings.getInstance(context).getLong(10000L, OUTGOING_CALL_AUTO_HIDING_DELAY_KEY)
                    if (delay != -1L) {
                        getOverlayHandler(overlay).sendEmptyMessageDelayed(OverlayHandler.MSG_AUTO_HIDE, delay)
                    }
                }
                if (isRoaming) {
                    overlay.setLabel(networkMcc)
                }
                overlay.setCallerName(info.phoneNumber, info.displayName, isPremiumNumber)

                val reverse = info.reverseInfo
                val premium = info.premiumInfo
                // Only one source of extra details is used, in this order: external profile, then
                // reverse directory, then premium info alone. External and reverse each also send
                // a banner event.
                if (!isPremiumNumber) {
                    if (external) {
                        context.getString(R.string.category_external_profile)
                        applyPremiumInfo(overlay, context, premium, true)
                        val extInfo = info.externalProfile
                        val bundle = Bundle()
                        if (extInfo != null) {
                            bundle.putString("ext_dir_type", extInfo.directoryType)
                            bundle.putString("provider_name", ProfileKpiStore.stripDomain(extInfo.directoryName))
                        }
                        eventTagHandler.sendEvent(context, OverlayBanners.externalCallerIdBanner, bundle)
                    } else if (reverse != null) {
                        if (isOutgoing) {
                            // On outgoing calls the reverse-directory name is blanked before
                            // bindAction, so the bound action carries no name.
                            reverse.name = ""
                        }
                        overlay.bindAction(context, reverse)
                        applyPremiumInfo(overlay, context, premium, false)
                        eventTagHandler.sendEvent(context, OverlayBanners.reverseDirectoryBanner)
                    } else if (premium != null) {
                        applyPremiumInfo(overlay, context, premium, true)
                    }
                }

                overlay.showStatus(info.phoneNumber)

                val callLogInfo = info.callLogInfo
                val spamInfo = info.spamStatus
                val rangeType = info.rangeType
                val status = if (spamInfo != null) spamInfo.resolveStatus() else null
                val label = if (spamInfo != null) overlay.formatLabel(spamInfo, rangeType) else ""
                val isDeliveryOrTelemarketing = rangeType != null && (rangeType.isDelivery() || rangeType.isTelemarketing())
                // Three flags decide the spam display below. dismissed passes the spam and range
                // data to updateDisplay and sets text2, labelOnly marks an uncertain status that
                // has a label, and displayed additionally calls setEntry.
                var displayed = false
                var labelOnly = false
                var dismissed = false

                // Spam classification runs only for unnamed, non-hidden, non-emergency,
                // non-voicemail results not flagged outgoing, and only while the multi-service
                // antispam switch is on.
                if (!info.isHidden && MultiServiceManager.instance.isAntispamEnabled() && !info.isOutgoing && !info.isEmergency && !info.isVoicemail &&
                    TextUtils.isEmpty(info.displayName)
                ) {
                    // Uncertain status outside delivery and telemarketing ranges. With no call log
                    // entry, an empty label sets dismissed and a non-empty label sets labelOnly.
                    // For example, NO_DATA with label "" and a null callLogInfo gives dismissed
                    // true and labelOnly false.
                    if (!isDeliveryOrTelemarketing && (status == SpamStatus.UNKNOWN || status == SpamStatus.ERROR || status == SpamStatus.NO_DATA)) {
                        if (callLogInfo == null) {
                            dismissed = TextUtils.isEmpty(label)
                            labelOnly = !TextUtils.isEmpty(label)
                        }
                        if (status == SpamStatus.UNKNOWN) {
                            eventTagHandler.sendEvent(context, OverlayBanners.noReportBanner)
                        }
                    } else if (spamInfo != null && spamInfo.userChoice) {
                        // branches follow the SpamStatus declaration order
                        when (spamInfo.resolveStatus().ordinal) {
                            0 -> eventTagHandler.sendEvent(context, OverlayBanners.maliciousUserBanner)
                            1 -> eventTagHandler.sendEvent(context, OverlayBanners.telemarketingUserBanner)
                            2 -> eventTagHandler.sendEvent(context, OverlayBanners.approvedUserBanner)
                        }
                        dismissed = true
                    } else if ((spamInfo != null && spamInfo.isSpam) || isDeliveryOrTelemarketing) {
                        // The entry is displayed only on incoming calls with an online status
                        // (offlineStatus null) that is neither a legal delivery nor a legal
                        // telemarketing range.
                        displayed = !isOutgoing && spamInfo != null && spamInfo.offlineStatus == null && !ConfigSource.isLegalDelivery(spamInfo, rangeType) &&
                            !ConfigSource.isLegalTelemarketing(spamInfo, rangeType)
                        // Community and range banners are sent only in the two start states, so
                        // stop or missed updates for the same number do not repeat them.
                        val isStartCall = callState == CallState.INCOMING_START || callState == CallState.OUTGOING_START
                        var sentCommunityEvent = false
                        if (spamInfo != null && isStartCall) {
                            when (spamInfo.resolveStatus().ordinal) {
                                0 -> {
                                    eventTagHandler.sendEvent(context, OverlayBanners.maliciousCommunityBanner)
                                    sentCommunityEvent = true
                                }
                                1 -> {
                                    eventTagHandler.sendEvent(context, OverlayBanners.telemarketingCommunityBanner)
                                    sentCommunityEvent = true
                                }
                                2 -> {
                                    if (ConfigSource.isLegalDelivery(spamInfo, rangeType)) {
                                        eventTagHandler.sendEvent(context, OverlayBanners.rangeDeliveryBanner)
                                    } else {
                                        eventTagHandler.sendEvent(context, OverlayBanners.approvedCommunityBanner)
                                    }
                                    sentCommunityEvent = true
                                }
                            }
                        }
                        // When no community banner was sent, a legal delivery range wins over a
                        // legal telemarketing range. Only one range banner is sent per result.
                        if (!sentCommunityEvent && ConfigSource.isLegalDelivery(spamInfo, rangeType) && isStartCall) {
                            eventTagHandler.sendEvent(context, OverlayBanners.rangeDeliveryBanner)
                        } else if (!sentCommunityEvent && ConfigSource.isLegalTelemarketing(spamInfo, rangeType) && isStartCall) {
                            eventTagHandler.sendEvent(context, OverlayBanners.rangeTelemarketingBanner)
                        }
                        dismissed = true
                    }
                }

                // For incoming results whose name came from the phone number, a who-spams-me
                // identification is picked. The spammer label from LookupManager is built with
                // code 3, otherwise a summary for ordinal 0 or 1 is built with 2, otherwise a null
                // identification with 1.
                if (!info.isOutgoing && info.externalProfile == null && info.isContactNameFromPhoneNumber) {
                    val premiumInfo = info.premiumInfo
                    // Counts as described when the result is premium and its premium info is
                    // either absent or has a non-empty editor. In that case the identification
                    // step is skipped.
                    val hasPremiumDescription = info.isPremium() && (premiumInfo == null || !TextUtils.isEmpty(premiumInfo.editor))
                    if (!hasPremiumDescription && !info.isEmergency && !info.isVoicemail && !info.isHidden) {
                        val spammerLabel: String? = if (TextUtils.isEmpty(info.phoneNumber)) {
                            null
                        } else {
                            val lookupMgr = LookupManager.getInstance(context)
                            lookupMgr.getSpammerInfo(lookupMgr.parseNumber(info.phoneNumber))
                        }
                        val whoSpamsMeInfo: WhoSpamsMeInfo
                        if (!TextUtils.isEmpty(spammerLabel)) {
                            whoSpamsMeInfo = WhoSpamsMeInfo(spammerLabel, 3)
                        } else {
                            var summary: String? = null
                            if (spamInfo != null) {
                                val ordinal = spamInfo.resolveStatus().ordinal
                                if ((ordinal == 0 || ordinal == 1) && !TextUtils.isEmpty(spamInfo.summary)) {
                                    summary = spamInfo.summary
                                }
                            }
                            whoSpamsMeInfo = if (TextUtils.isEmpty(summary)) {
                                WhoSpamsMeInfo(null, 1)
                            } else {
                                WhoSpamsMeInfo(summary, 2)
                            }
                        }
                        if (!TextUtils.isEmpty(whoSpamsMeInfo.identification)) {
                            // With an identification present, displayed survives only if the main
                            // spam type's category percent is under 50. For example, 70 makes it
                            // false, so setEntry is not called below.
                            displayed = displayed && spamInfo != null && spamInfo.getCategoryPercent(spamInfo.mainSpamType) < 50
                        }
                    }
                }

                info.isPremium()

                // The spam and range data reach updateDisplay only for dismissed results; all
                // other results pass nulls.
                overlay.updateDisplay(if (dismissed) spamInfo else null, if (dismissed) rangeType else null)

                if (dismissed) {
                    overlay.setText2(info.phoneNumber)
                    if (!isOutgoing && displayed) {
                        overlay.setEntry(spamInfo)
                    }
                }
                if (labelOnly && SpamStatus.UNKNOWN != status) {
                    SpamStatus.ERROR.equals(status)
                }
                overlay.setInfo(callLogInfo)
            }
            // Runs for every result that reaches an existing overlay, including results that hid
            // it above.
            overlay.setState(info)
        }
    }

    /**
     * On connection the listener is registered with the service for later results. A result that
     * was already finished is delivered at once, so it is not lost between starting and binding.
     */
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            if (service is FindContactInfoService.LocalBinder) {
                val svc = service.service
                svc.pendingListener = callerInfoListener
                val pending = svc.pendingTask
                if (pending != null) {
                    callerInfoListener.onCallerInfo(svc.phoneNumber, pending)
                    val current = svc.pendingTask
                    val startId = svc.startId
                    // If the delivered result calls for no further lookup, the service is stopped
                    // with its own startId and its queued messages are cancelled.
                    if (current != null && current.shouldSkipLookup()) {
                        svc.stopSelf(startId)
                        FindContactInfoService.cancelPendingMessages()
                    }
                    // The pending result and number are cleared so a reconnection does not deliver
                    // them again.
                    svc.pendingTask = null
                    svc.phoneNumber = null
                }
            }
        }

        // Nothing is reset here; boundContext stays set until clearOverlay unbinds.
        override fun onServiceDisconnected(name: ComponentName) {}
    }

    /**
     * Builds the overlay once per overlay lifetime, that is, until clearOverlay nulls it. Before
     * adding the new view, any view the dragger still holds is detached. An
     * IllegalArgumentException from removeViewImmediate is ignored because the window manager
     * throws it for a view that is not attached.
     */
    fun getOrCreateView(context: Context): OverlayView {
        if (overlayView == null) {
            val view = callbacks.createViewFactory(context, this)
            overlayView = view
            val attached = dragger.overlayView
            if (attached != null) {
                attached.setOnTouchListener(null)
                try {
                    dragger.windowManager.removeViewImmediate(dragger.overlayView)
                } catch (e: IllegalArgumentException) {
                    // view was already detached from the window
                }
                dragger.overlayView = null
            }
            val newView = view.getView()
            dragger.overlayView = newView
            dragger.windowManager.addView(newView, dragger.layoutParams)
            dragger.overlayView.setOnTouchListener(dragger.touchListener)
            overlayView = view
        }
        return overlayView!!
    }

    /**
     * Teardown order is hide, cancel service messages, detach the window view, and reset
     * overlayView and callState, so the next event always counts as a state change. Handler
     * messages are then dropped and the service unbound. A second call finds every field null and
     * does nothing.
     */
    fun clearOverlay() {
        overlayView?.let { view ->
            view.hide()
            FindContactInfoService.cancelPendingMessages()
            val attached = dragger.overlayView
            if (attached != null) {
                attached.setOnTouchListener(null)
                try {
                    dragger.windowManager.removeViewImmediate(dragger.overlayView)
                } catch (e: IllegalArgumentException) {
                    // view was already detached from the window
                }
                dragger.overlayView = null
            }
            overlayView = null
            callState = null
        }
        overlayHandler?.let { handler ->
            handler.removeCallbacksAndMessages(null)
            overlayHandler = null
        }
        boundContext?.let { bound ->
            boundContext = null
            bound.unbindService(serviceConnection)
        }
    }

    override fun onOutgoingCall(context: Context, number: String?) {
        // reportCall treats any non-zero outgoingStartTime as answered and measures the duration
        // from it.
        outgoingStartTime = System.currentTimeMillis()
        handleCallState(context, number, CallState.OUTGOING_START)
    }

    override fun onRinging(context: Context, number: String?) {
        // Stays set until reportCall resets it. onMissedCallCheck reuses it to date the missed
        // call.
        incomingStartTime = System.currentTimeMillis()
        handleCallState(context, number, CallState.INCOMING_START)
    }

    override fun onCallEndedAnswered(context: Context, number: String?) {
        stopTime = System.currentTimeMillis()
        // This ending maps to INCOMING_STOP; the next handler reads stopTime through reportCall.
        handleCallState(context, number, CallState.INCOMING_STOP)
    }

    override fun onCallEndedUnanswered(context: Context, number: String?) {
        stopTime = System.currentTimeMillis()
        // This ending maps to OUTGOING_STOP, which takes the same stop branch as INCOMING_STOP in
        // handleCallState.
        handleCallState(context, number, CallState.OUTGOING_STOP)
    }

    /** The ringing call ended unanswered: it is shown as a missed call dated from its ringing start. */
    override fun onMissedCallCheck(context: Context, number: String?) {
        stopTime = System.currentTimeMillis()
        missedCallTime = stopTime
        // The start time travels as the vararg that the missed-call branch of handleCallState
        // reads as a Long.
        handleCallState(context, number, CallState.NEW_MISSED_CALL, incomingStartTime)
    }

    /**
     * Decides after a call ends whether the overlay stays up. For example, for an unnamed incoming
     * number with antispam on, number sharing allowed and no user spam choice, it stays and shows
     * the number. Outgoing, emergency, voicemail or named results are cleared unless they carry
     * real premium info without reverse data that is not eCall/M2M. Every other path clears.
     */
    fun dismissIfNeeded(overlay: OverlayView) {
        val info = contactInfo
        if (info == null) {
            clearOverlay()
            return
        }
        if (info.isOutgoing || info.isEmergency || info.isVoicemail || !TextUtils.isEmpty(info.displayName)) {
            if (info.reverseInfo != null) {
                info.displayName
                clearOverlay()
                return
            }
            val premium = info.premiumInfo
            if (premium == null || !premium.isPremium || PremiumNumberInfo.isEcallM2mNumber(premium.category)) {
                info.displayName
                clearOverlay()
                return
            }
        }
        if (info.isVoicemail || info.isEmergency) {
            info.displayName
            clearOverlay()
            return
        }
        // Relies on overlayView being set; handleCallState makes sure of this through
        // getOrCreateView before calling here.
        val context = overlayView!!.context
        if (MultiServiceManager.instance.isAntispamEnabled() && SendNumberPrefs.getInstance(context).canSendPhoneNumbers()) {
            val spam = info.spamStatus
            // A spam status the user already chose leaves nothing to ask, so the overlay is
            // cleared.
            if (spam != null && spam.userChoice) {
                clearOverlay()
                return
            }
            overlay.setNumber(info.phoneNumber)
            return
        }
        clearOverlay()
    }

    /**
     * Creates the handler lazily and repoints its weak reference at the given overlay on every
     * call, so messages act on the latest view.
     */
    fun getOverlayHandler(overlay: OverlayView): OverlayHandler {
        if (overlayHandler == null) {
            overlayHandler = OverlayHandler(this)
        }
        overlayHandler?.overlayRef = WeakReference(overlay)
        return overlayHandler!!
    }

    /**
     * From API 30 on, the lookup service is started only after the overlay's first global layout,
     * through a listener that removes itself. If startService throws IllegalStateException, a
     * banner is sent and OverlayStarter is posted to retry after 100 ms. Older versions query
     * CallerInfoCache directly.
     */
    fun prepareCall(context: Context, number: String?) {
        if (Build.VERSION.SDK_INT >= 30) {
            val view = getOrCreateView(context).getView()
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (pendingNumber != null) {
                        if (Build.VERSION.SDK_INT >= 30) {
                            try {
                                startFindService(context)
                            } catch (e: IllegalStateException) {
                                eventTagHandler.sendEvent(context, OverlayBanners.startServiceErrorBanner)
                                Handler(Looper.getMainLooper()).postDelayed(
                                    OverlayStarter(context, this@CallOverlayController), 100L
                                )
                            }
                        }
                    }
                }
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            // Assigned right after the listener is registered. The listener checks it when layout
            // runs, and startFindService clears it.
            pendingNumber = number
        } else {
            CallerInfoCache.instance.lookup(number, callerInfoListener, true)
        }

        val netOp = OperatorUtil.getNetworkOperator(context)
        // The country code is the first three characters, taken only when the operator string has
        // at least five. For example, "20801" gives "208", while a shorter or empty string gives
        // "".
        val network1MccStr = if (netOp.length >= 5) netOp.substring(0, 3) else ""
        val simOp = OperatorUtil.getSimOperator(context)
        val sim1MccStr = if (simOp.length >= 5) simOp.substring(0, 3) else ""
        // Stored for the roaming label and for onCallStateChanged, even when roaming turns out
        // false.
        networkMcc = network1MccStr

        // roaming only when SIM and network MCCs differ and are not both in the free-roaming list
        var isRoam = false
        try {
            // An empty SIM code becomes 0 and so counts as not roaming; non-numeric text throws
            // NumberFormatException, which is also treated as not roaming. For example, SIM "208"
            // and network "310", not both in the list, give true.
            val sim1MccInt = if (TextUtils.isEmpty(sim1MccStr)) 0 else Integer.parseInt(sim1MccStr)
            if (sim1MccInt != -1 && sim1MccInt != 0 && !TextUtils.isEmpty(network1MccStr)) {
                val network1MccInt = Integer.parseInt(network1MccStr)
                if (network1MccInt != 0) {
                    if (sim1MccStr != network1MccStr) {
                        if (OperatorUtil.knownOperators == null) {
                            // The free-roaming list is read from resources once and kept in
                            // OperatorUtil.knownOperators for later calls.
                            OperatorUtil.knownOperators = HashSet(Arrays.asList(*context.resources.getStringArray(R.array.free_roaming_european_mcc_list)))
                        }
                        if (OperatorUtil.knownOperators.contains(sim1MccStr) && OperatorUtil.knownOperators.contains(network1MccStr)) {
                            isRoam = false
                        } else {
                            isRoam = true
                        }
                    } else {
                        isRoam = false
                    }
                } else {
                    isRoam = false
                }
            } else {
                isRoam = false
            }
        } catch (e: NumberFormatException) {
            isRoam = false
        }
        isRoaming = isRoam
    }

    /**
     * A null premium info clears the premium display. Otherwise premium info is shown only during
     * outgoing calls, and incoming calls leave the display as it was.
     */
    fun applyPremiumInfo(overlay: OverlayView, context: Context, premiumInfo: PremiumNumberInfo?, hasPhoneNumber: Boolean) {
        if (premiumInfo == null) {
            overlay.showPremiumInfo(null)
            return
        }

        if (premiumInfo.isSatellite()) {
            if (!TextUtils.isEmpty(premiumInfo.category)) {
                context.getString(R.string.premiumNumbers_satellite_default_category)
            }
        } else if (PremiumNumberInfo.isEcallM2mNumber(premiumInfo.category)) {
            context.getString(R.string.premiumNumbers_m2m_ecall_default_category)
        } else if (premiumInfo.hasExtraCost()) {
            context.getString(R.string.premiumNumbers_type_extra_cost_default_category)
        }

        if (isOutgoing) {
            overlay.showPremiumInfo(premiumInfo)
        }
    }

    /**
     * Sends one call analytics event and resets the timestamps. The contact check uses lastNumber
     * rather than the number argument; the argument is only used for the lookup service info.
     */
    fun reportCall(context: Context, number: NormalizedPhoneNumber?) {
        // null (contacts unreadable) is reported as not a contact
        val isContact = ContactLookup.isKnownContact(context, lastNumber) == true
        val info = contactInfo
        val isPremium = info != null && info.isPremium()
        val isReverse = info != null && info.reverseInfo != null
        val isExternal = info != null && info.externalProfile != null
        val reverse = if (info != null) info.reverseInfo else null
        // The reverse-directory source counts as lrd only when the provider string matches
        // exactly.
        val isLrd = reverse != null && "lrd" == reverse.provider

        val answered = outgoingStartTime != 0L
        // Incoming calls are dated from ringing and outgoing ones from dialing. For example,
        // incomingStartTime 1000, stopTime 9000 and outgoingStartTime 0 give start 1000, duration
        // 0 and ringingTime 8000.
        val start = if (incomingStartTime > 0) incomingStartTime else outgoingStartTime
        val duration = if (answered) stopTime - outgoingStartTime else 0L
        // Outgoing calls report the constant -42. For example, outgoingStartTime 2000 and stopTime
        // 62000 give duration 60000.
        val ringingTime = if (isOutgoing) -42L else (if (answered) outgoingStartTime else stopTime) - incomingStartTime

        CallAnalytics.newCallEvent(
            context, isExternal, isPremium, isReverse, isLrd, isContact, lastNumber, start, duration, ringingTime, !isOutgoing, 1, 3,
            SendNumberPrefs.getInstance(context).canSendPhoneNumbers(), CarrierInfo(context), LookupManager.getInstance(context).getServiceInfo(number)
        )
        // Reset so the next call's report does not mix in this call's times; missedCallTime is
        // left as it is.
        incomingStartTime = 0L
        stopTime = 0L
        outgoingStartTime = 0L
    }

    /**
     * Synchronized so overlapping call events run one at a time against the shared fields. Nothing
     * happens unless the state differs from callState or the parsed number differs from the parsed
     * lastNumber.
     */
    @Synchronized
    fun handleCallState(context: Context, number: String?, state: CallState, vararg args: Any) {
        val overlay = getOrCreateView(context)
        val lookupManager = LookupManager.getInstance(context)
        // The previous number is parsed before it is replaced, so reportCall below receives the
        // number of the call that is ending.
        val lastParsed = lookupManager.parseNumber(lastNumber)
        val currentParsed = lookupManager.parseNumber(number)
        val numbersEqual = currentParsed.equals(lastParsed)
        val stateChanged = state != callState

        state.toString()

        if (stateChanged || !numbersEqual) {
            // branches follow the CallState declaration order
            when (state.ordinal) {
                0 -> {
                    isOutgoing = true
                    prepareCall(context, number)
                    // Drops pending hide or dismiss messages left by the previous call, so the new
                    // overlay is not removed by an old timer.
                    getOverlayHandler(overlay).removeCallbacksAndMessages(null)
                }
                1, 4 -> {
                    reportCall(context, lastParsed)
                    // Only the end of the same call schedules a dismiss. The handler is cleared
                    // first so only one MSG_DISMISS is pending; the delay defaults to 5000 ms, and
                    // -1 turns it off.
                    if (numbersEqual) {
                        dismissIfNeeded(overlay)
                        val handler = overlayHandler
                        val receiver = if (handler != null) {
                            handler.removeCallbacksAndMessages(null)
                            overlayHandler
                        } else {
                            getOverlayHandler(overlay)
                        }
                        val delay = OverlaySettings.getInstance(context).getLong(5000L, END_CALL_AUTO_DISMISS_DELAY_KEY)
                        if (delay != -1L) {
                            receiver!!.sendEmptyMessageDelayed(OverlayHandler.MSG_DISMISS, delay)
                        }
                    }
                }
                2 -> {
                    isOutgoing = false
                    prepareCall(context, number)
                    // Same as the outgoing start apart from isOutgoing, which later controls
                    // auto-hide, premium display and the reverse name.
                    getOverlayHandler(overlay).removeCallbacksAndMessages(null)
                }
                3 -> {
                    overlay.hide()
                }
                5 -> {
                    reportCall(context, lastParsed)
                    // Reports the ended call, then starts a fresh lookup so the overlay can show
                    // the missed number.
                    prepareCall(context, number)
                    val view = overlayView!!
                    // Requires a Long as the first vararg, which onMissedCallCheck provides.
                    args[0] as Long
                    view.setNumber(number)
                }
                6 -> {
                    reportCall(context, lastParsed)
                    // After clearing, callState is set again below, so a repeat of this state with
                    // the same number is ignored.
                    clearOverlay()
                }
                else -> {}
            }
            // Updated only when a branch ran, so repeated events with the same state and number
            // leave these untouched.
            callState = state
            lastNumber = number
        }
    }

    /**
     * Starts the lookup service with the pending number as the PHONE_NUMBER extra and also binds
     * to it so results arrive through serviceConnection. The binding uses the application context,
     * which is kept in boundContext for clearOverlay to unbind.
     */
    fun startFindService(context: Context) {
        val forcedNumber = pendingNumber
        val ctx = AppHolder.instance.context
        val intent = Intent(ctx, FindContactInfoService::class.java)
        intent.putExtra("PHONE_NUMBER", forcedNumber)
        ctx.startService(intent)
        val applicationContext = context.applicationContext
        applicationContext.bindService(
            Intent(applicationContext, FindContactInfoService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
        boundContext = applicationContext
        // Cleared so a later layout pass does not start the service a second time for the same
        // call.
        pendingNumber = null
    }

    companion object {
        /**
         * OverlaySettings keys for the two delays; a stored value of -1 turns the related timer
         * off.
         */
        const val END_CALL_AUTO_DISMISS_DELAY_KEY = "endCallAutoDismissDelay"
        const val OUTGOING_CALL_AUTO_HIDING_DELAY_KEY = "outgoingCallAutoHidingDelay"

        var instance: CallOverlayController? = null

        /**
         * Creates the controller on the first call. Later calls return that same instance and
         * ignore their arguments.
         */
        @JvmStatic
        fun getInstance(context: Context, callbacks: OverlayCallCallbacks, overlayResources: OverlayResources): CallOverlayController {
            if (instance == null) {
                instance = CallOverlayController(context, callbacks, overlayResources)
            }
            return instance!!
        }
    }
}
