/*
 * Looks up caller information for a phone number. Each start with an intent enqueues a one-time,
 * expedited, network-constrained WorkManager job and observes that job's WorkInfo through a
 * ContactInfoObserver tied to this service's lifecycle. It also posts two delayed messages to a
 * handler. The wake message checks the job and, if it has not finished, asks CallerInfoCache for
 * the number directly. The stop message ends the service and clears pending messages, and
 * onTimeout does the same. The handler lives in the companion object, so cancelPendingMessages
 * works without an instance.
 */
package com.orange.phone.overlaymode

import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message

import androidx.lifecycle.LifecycleService
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

import app.settings.TimerPrefs
import app.contact.CallerLookupInfo
import app.contact.CallerInfoCache
import app.overlay.ServiceCallback
import app.overlay.ContactInfoObserver

class FindContactInfoService() : LifecycleService() {

    /**
     * The same binder is returned from every onBind, and clients read the service through it.
     */
    private val binder = LocalBinder()
    /**
     * Each start that has an intent overwrites this value, so stopSelf(startId) stops the service
     * only if no later start has arrived.
     */
    var startId: Int = 0
    var phoneNumber: String? = null
    var pendingTask: CallerLookupInfo? = null
    var pendingListener: Any? = null

    inner class LocalBinder : Binder() {
        val service: FindContactInfoService get() = this@FindContactInfoService
    }

    override fun onBind(intent: Intent): IBinder? {
        // LifecycleService's onBind advances the service lifecycle, so the super call must stay.
        super.onBind(intent)
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The super call moves the lifecycle to started, which lets the LiveData observer below
        // receive updates.
        super.onStartCommand(intent, flags, startId)
        // A null intent does nothing, and START_NOT_STICKY is still returned.
        intent?.let {
            this.startId = startId
            // The phone number may be null, in which case the unique work name becomes
            // "FIND_CONTACT_INFO_WORK/null".
            val phoneNumber = it.getStringExtra(PHONE_NUMBER)
            // Under DROP_WORK_REQUEST, a request that cannot get expedited quota is dropped
            // instead of running as regular work.
            val findContactInfoWorkRequest = OneTimeWorkRequest.Builder(FindContactInfoWorkRequest::class.java)
                .setInputData(Data.Builder().putString(PHONE_NUMBER, phoneNumber).build())
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST)
                .build()

            // With REPLACE, a second start for the same number cancels the earlier unfinished job
            // under this name.
            val workerTag = "FIND_CONTACT_INFO_WORK/$phoneNumber"
            WorkManager.getInstance(this)
                .beginUniqueWork(workerTag, ExistingWorkPolicy.REPLACE, findContactInfoWorkRequest)
                .enqueue()
            // The job is observed by request id rather than unique name, so the observer sees only
            // this request.
            val findContactInfoWorkLiveData =
                WorkManager.getInstance(this).getWorkInfoByIdLiveData(findContactInfoWorkRequest.id)
            val contactInfoObserver = ContactInfoObserver(this, phoneNumber)
            findContactInfoWorkLiveData.observe(this, contactInfoObserver)

            // Each start replaces the shared handler, so cancelPendingMessages reaches only
            // messages posted through the newest one.
            val looper: Looper = Looper.myLooper()!!
            handler = ServiceHandler(looper)
            handler?.apply {
                // Checks the state of the work after a delay
                val messageWakeup = Message.obtain()
                messageWakeup.what = MESSAGE_ID_WAKE_WORKER
                val dataWakeup = Bundle()
                dataWakeup.putString(WORK_REQUEST_TAG, workerTag)
                dataWakeup.putString(PHONE_NUMBER, phoneNumber)
                messageWakeup.data = dataWakeup
                sendMessageDelayed(
                    messageWakeup, TimerPrefs.instance.queryTaskBeforeCallTimeout.toLong()
                )
                // We send a Message to handle the time out case
                val message = Message.obtain()
                message.what = MESSAGE_ID_STOP
                sendMessageDelayed(
                    message, TimerPrefs.instance.serverTimeoutMs.toLong()
                )
            }
        }
        // With START_NOT_STICKY, the service is not recreated after the process is killed.
        return START_NOT_STICKY
    }

    // Handler that receives messages from the thread
    inner class ServiceHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            when {
                msg.what == MESSAGE_ID_STOP -> {
                    // We stop manually the Service in case the Worker doesn't respond in time
                    stopSelf(startId)
                    // This removes any wake message still queued, so no direct lookup starts after
                    // the service has stopped.
                    cancelPendingMessages()
                }
                msg.what == MESSAGE_ID_WAKE_WORKER -> {
                    // We check whether the work enqueued under this unique name has finished
                    val workerTag = msg.data.getString(WORK_REQUEST_TAG)
                    workerTag?.let {
                        // If no work exists under the name, none() returns true on the empty list
                        // and the direct lookup still runs.
                        val future = WorkManager.getInstance(this@FindContactInfoService)
                            .getWorkInfosForUniqueWork(it)
                        // The query runs on WorkManager's background executor, so its result is
                        // awaited. When it shows the work finished, nothing further happens here.
                        if (future.get().none { info -> info.state.isFinished }) {
                            // The work has not finished yet, so the number is looked up directly
                            val phoneNumber = msg.data.getString(PHONE_NUMBER)
                            CallerInfoCache.instance.lookup(
                                phoneNumber,
                                ServiceCallback(this@FindContactInfoService),
                                false
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onTimeout(startId: Int) {
        // The platform calls onTimeout when the service's run-time limit expires, and the cleanup
        // here matches the stop message.
        stopSelf(startId)
        cancelPendingMessages()
        super.onTimeout(startId)
    }

    companion object {
        var handler: ServiceHandler? = null
        fun cancelPendingMessages() {
            handler?.apply {
                removeMessages(MESSAGE_ID_WAKE_WORKER)
                removeMessages(MESSAGE_ID_STOP)
            }
        }
    }

}

/**
 * This key is internal so the worker reads the same input-data key.
 */
internal const val PHONE_NUMBER = "PHONE_NUMBER"
private const val WORK_REQUEST_TAG = "WORK_REQUEST_TAG"
/**
 * removeMessages matches messages by these what codes, so they must differ from each other.
 */
private const val MESSAGE_ID_WAKE_WORKER = 4242
private const val MESSAGE_ID_STOP = 4343
