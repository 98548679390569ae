/*
 * Bridges Google Play services activity recognition into an ActivityMonitor. start registers a
 * receiver for a private broadcast action, then asks the client for updates through a
 * PendingIntent carrying that action; stop removes the updates and unregisters the receiver. The
 * PendingIntent and receiver are built once in init and reused by every start and stop pair. Each
 * broadcast is turned into an ActivityInformation and passed to the inherited listener. Both start
 * and stop are synchronized on the instance.
 */
package app.activity.detector

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import activity.monitor.ActivityMonitor
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.v3d.abstractgls.activity.ActivityInformation

/**
 * Lint's missing-permission check is suppressed for the whole class, and requestActivityUpdates
 * and removeActivityUpdates run here without any permission check of their own.
 */
@SuppressLint("MissingPermission")
class ActivityDetector(
    context: Context, activityServicesCallback: ActivityMonitor.ActivityInfoListener
) : ActivityMonitor(context, activityServicesCallback) {
    /** [ActivityRecognitionClient] */
    private val client: ActivityRecognitionClient = ActivityRecognition.getClient(context)

    /** [PendingIntent] for [ActivityRecognitionResult].  */
    private val pendingIntent: PendingIntent

    /** [BroadcastReceiver] for client  */
    private val receiver: ActivityReceiver

    /**
     * The intent is limited to this app's package, and FLAG_MUTABLE lets Play services add the
     * result extras that the receiver later extracts.
     */
    init {
        // Create PendingIntent & Receiver
        pendingIntent = PendingIntent.getBroadcast(
            context,
            239,
            Intent("com.v3d.library.location.activity_detection").setPackage(context.packageName),
            PendingIntent.FLAG_MUTABLE
        )
        // A single receiver instance is kept so that stop unregisters exactly the object that
        // start registered.
        receiver = ActivityReceiver()
    }

    /**
     * Stop the tracking of activity.
     */
    @Synchronized
    public fun stop() {
        // Updates are removed by matching this same PendingIntent instance, which is why it is
        // created once rather than on each call.
        client.removeActivityUpdates(pendingIntent)

        // Unregister the receiver
        try {
            // This throws IllegalArgumentException when the receiver is not registered, for
            // example when stop runs before start or runs twice.
            context.unregisterReceiver(receiver)
        } catch (_: IllegalArgumentException) {
            // If receiver has already be unregistered
        }

    }

    /**
     * Start the tracking of activity.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Synchronized
    public fun start() {
        // Register the receiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13, receivers registered at runtime take an exported flag, so this path
            // goes through ContextCompat.
            ContextCompat.registerReceiver(
                context,
                receiver,
                IntentFilter("com.v3d.library.location.activity_detection"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } else {
            // Before Android 13 the receiver is registered with no export flag, and the class
            // annotation silences the lint warning about this.
            context.registerReceiver(
                receiver,
                IntentFilter("com.v3d.library.location.activity_detection")
            )
        }

        // The interval is 20000 ms, about 20 seconds, and the receiver is registered first so that
        // a receiver already exists when the first update arrives.
        client.requestActivityUpdates(20000, pendingIntent)
    }


    /** Receive data from the client  */
    inner class ActivityReceiver : BroadcastReceiver() {
        override fun onReceive(pContext: Context, pIntent: Intent) {
            // An intent without result extras gives null, so nothing is delivered to the listener.
            val activityRecognitionResult: ActivityRecognitionResult? =
                if (ActivityRecognitionResult.hasResult(pIntent)) {
                    ActivityRecognitionResult.extractResult(pIntent)
                } else {
                    null
                }
            val activityInformation: ActivityInformation? = activityRecognitionResult?.run {
                // Only the most probable activity is kept, together with its confidence and the
                // result time; for example, WALKING at confidence 80 becomes ActivityType.WALKING
                // with confidence 80.
                ActivityInformation(
                    ActivityInformation.Status.SUCCESS,
                    when (mostProbableActivity.type) {
                        // ON_BICYCLE maps to IN_BICYCLE, and any type not listed here, such as
                        // DetectedActivity.UNKNOWN, falls through to UNKNOWN.
                        DetectedActivity.ON_BICYCLE -> ActivityInformation.ActivityType.IN_BICYCLE
                        DetectedActivity.IN_VEHICLE -> ActivityInformation.ActivityType.IN_VEHICLE
                        DetectedActivity.ON_FOOT -> ActivityInformation.ActivityType.ON_FOOT
                        DetectedActivity.RUNNING -> ActivityInformation.ActivityType.RUNNING
                        DetectedActivity.STILL -> ActivityInformation.ActivityType.STILL
                        DetectedActivity.TILTING -> ActivityInformation.ActivityType.TILTING
                        DetectedActivity.WALKING -> ActivityInformation.ActivityType.WALKING
                        else -> ActivityInformation.ActivityType.UNKNOWN
                    },
                    mostProbableActivity.confidence,
                    time
                )
            }

            // The listener comes from ActivityMonitor and receives only results that could be
            // extracted.
            activityInformation?.also { listener.onActivityInfo(activityInformation) }
        }
    }
}
