/*
 * Receives phone-state and outgoing-call broadcasts for the anti-spam overlay and passes them to
 * the AbstractOverlayReceiver base only while the feature is on and the network check returns 5.
 * onRinging stores the normalized ringing number in a companion field; onCallStateChanged compares
 * an answered call against it and, on a match, queues a call log entry on the database write
 * executor. Answered and missed-call endings go to the shared CallOverlayController only when
 * overlay permission is granted.
 */
package com.orange.care.antispam.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.antispam.AntiSpamFeature
import app.lookup.LookupManager
import app.lookup.NormalizedPhoneNumber
import app.overlay.AbstractOverlayReceiver
import callscreen.CallNumberTracker
import com.orange.phone.database.CallLogEntity
import com.orange.phone.database.CallLogRoomDatabase
import com.orange.phone.overlaymode.CallOverlayController
import config.phone.PhoneStateChecker
import directory.BlockingRepository
import directory.DeleteProfileTask
import java.util.Objects
import spam.overlay.EventTagHandler
import spam.overlay.SpamOverlayView

class OdOverlayModeBroadcastReceiver : AbstractOverlayReceiver() {

    override fun getCallSource(): EventTagHandler = EventTagHandler()

    /**
     * Nothing happens for a null or empty number or when no ringing number is pending; a state
     * change that is not answered just clears the pending number.
     */
    override fun onCallStateChanged(ctx: Context, number: String?, outgoing: Boolean, answered: Boolean, location: String?, voicemail: Boolean, networkMcc: String) {
        if (!number.isNullOrEmpty()) {
            if (ringingNumber != null) {
                if (answered) {
                    val normalizedNumber = LookupManager.getInstance(ctx)
                            .parseNumber(number)
                    // Clearing the pending number first means a repeated answered event for the
                    // same call writes no second entry.
                    if (ringingNumber == normalizedNumber) {
                        ringingNumber = null
                        // Le numéro appelant est en statut NORMALIZED alors que le numéro appelé est en non normalisé donc on doit les normaliser avant de les comparer.

                        var incomingNumber = number
                        val callLogType: CallLogEntity.CallType
                        // Voicemail takes precedence: a voicemail flag gives VOICEMAIL even for an
                        // outgoing call, otherwise OUTGOING or INCOMING by direction.
                        callLogType = if (voicemail) CallLogEntity.CallType.VOICEMAIL else if (outgoing) CallLogEntity.CallType.OUTGOING else CallLogEntity.CallType.INCOMING
                        val repository = BlockingRepository.getInstance()
                        // The entity stores the formatted form of the parsed number alongside the
                        // raw number.
                        incomingNumber = LookupManager.getInstance(ctx).parseNumber(incomingNumber).formattedNumber
                        val date = System.currentTimeMillis()
                        val newEvent = CallLogEntity(incomingNumber, number, date, callLogType, location, networkMcc, voicemail, number.isEmpty(), false)
                        CallLogRoomDatabase.databaseWriteExecutor.execute(DeleteProfileTask(repository, newEvent))

                    }
                } else {
                    ringingNumber = null
                }
            }
        }
    }

    /**
     * Outgoing calls trigger no work in this receiver.
     */
    override fun onOutgoingCall(context: Context, phone: String) {

    }

    override fun onRinging(context: Context, phone: String) {

        // The pending number is set before super.onRinging so it is already in place when the base
        // class reacts to the ring.
        ringingNumber = LookupManager.getInstance(context).parseNumber(phone)

        super.onRinging(context, phone)
    }

    override fun onCallEndedUnanswered(context: Context, phone: String) {
    }

    override fun onCallEndedAnswered(context: Context, phone: String) {
        // Without draw-over-other-apps permission the call end is ignored.
        if (Settings.canDrawOverlays(context)) {
            val presenter = CallOverlayController.getInstance(context, this, this)
            presenter.onCallEndedAnswered(context, phone)
        }
    }

    override fun onMissedCallCheck(context: Context, phone: String) {
        if (Settings.canDrawOverlays(context)) {
            val presenter = CallOverlayController.getInstance(context, this, this)
            presenter.onMissedCallCheck(context, phone)
        }
    }

    override fun createViewFactory(ctx: Context, presenter: CallOverlayController): SpamOverlayView {
        return SpamOverlayView(ctx, presenter)
    }


    /**
     * Clearing the tracked number stops getPendingNumber from returning one left over from a
     * finished call.
     */
    override fun onCallIdle() {
        CallNumberTracker.lastNumber = null
    }

    /**
     * Returns null unless the tracker reports a change; otherwise the last tracked number, which
     * may itself be null.
     */
    override fun getPendingNumber(): String? {
        if (!CallNumberTracker.changed) {
            return null
        }
        return CallNumberTracker.lastNumber
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")override fun onReceive(context: Context, intent: Intent) {
        Objects.toString(context)
        Objects.toString(intent)

        if ((intent.action == "android.intent.action.PHONE_STATE"
                        || intent.action == "android.intent.action.NEW_OUTGOING_CALL")
                && (AntiSpamFeature.instance?.enabled ?: true)) {
            if (PhoneStateChecker.getNetworkState(context) == 5) {
                try {
                    super.onReceive(context, intent)
                } catch (e: RuntimeException) {
                    // Failures of the base receiver are ignored
                }
            }
        }
    }

    companion object {

        /**
         * Held in the companion so the value survives between broadcasts and is shared by every
         * receiver instance.
         */
        private var ringingNumber: NormalizedPhoneNumber? = null
    }
}
