package com.orange.care.equipment.ui.mlkit

import android.app.ActivityManager
import android.content.Context
import android.os.SystemClock
import app.wifi.model.BarcodeFailureListener
import app.wifi.model.BarcodeResultHandler
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask

/**
 * Runs a detector on the camera frames, one at a time (frames that come while a detection runs
 * are dropped), and keeps the latency figures the result handler updates.
 */
abstract class VisionProcessorBase<T>(context: Context) : VisionImageProcessor {

    val activityManager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    var frameCount = 0
    /** Frames handled in the current one-second interval. */
    var pendingCount = 0
    var totalTimeMs = 0L
    var max = 0L
    var min = Long.MAX_VALUE
    var totalReferenceMs = 0L
    var referenceMax = 0L
    var referenceMin = Long.MAX_VALUE

    private val intervalTimer = Timer()
    private var isShutdown = false
    private var busy = false

    init {
        intervalTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                pendingCount = 0
            }
        }, 0, 1000)
    }

    protected abstract fun detectInImage(image: InputImage): Task<T>

    override fun processByteBuffer(data: ByteBuffer, width: Int, height: Int, rotationDegrees: Int, graphicOverlay: GraphicOverlay) {
        if (isShutdown || busy) {
            return
        }
        busy = true
        val image = InputImage.fromByteBuffer(data, width, height, rotationDegrees, InputImage.IMAGE_FORMAT_NV21)
        val startTimeMs = SystemClock.elapsedRealtime()
        @Suppress("UNCHECKED_CAST")
        val processor = this as VisionProcessorBase<List<Barcode>>
        (detectInImage(image) as Task<List<Barcode>>)
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { results ->
                if (!isShutdown) {
                    BarcodeResultHandler(startTimeMs, startTimeMs, processor, graphicOverlay)(results)
                }
            }
            .addOnFailureListener(TaskExecutors.MAIN_THREAD, BarcodeFailureListener(graphicOverlay, processor))
            .addOnCompleteListener(TaskExecutors.MAIN_THREAD) { busy = false }
    }

    override fun stop() {
        isShutdown = true
        intervalTimer.cancel()
    }
}
