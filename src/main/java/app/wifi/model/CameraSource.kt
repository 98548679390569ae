@file:Suppress("DEPRECATION")

package app.wifi.model

import com.orange.care.equipment.ui.mlkit.GraphicOverlay
import com.orange.care.equipment.ui.mlkit.VisionImageProcessor

import android.app.Activity
import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Opens the back camera, shows its preview on a surface and hands every preview frame to
 * [frameProcessor].
 */
class CameraSource(private val activity: Activity, val graphicOverlay: GraphicOverlay) {

    /** Guards [frameProcessor], which is replaced while frames arrive. */
    val processorLock = Any()
    var frameProcessor: VisionImageProcessor? = null

    private var camera: Camera? = null
    var previewWidth = 0
        private set
    var previewHeight = 0
        private set
    /** How far the frames are turned from the display orientation, in degrees. */
    var rotationDegrees = 0
        private set

    @Synchronized
    @Throws(IOException::class)
    fun start(surfaceHolder: SurfaceHolder): CameraSource {
        if (camera != null) {
            return this
        }
        val cameraId = (0 until Camera.getNumberOfCameras()).firstOrNull { id ->
            Camera.CameraInfo().also { Camera.getCameraInfo(id, it) }.facing == Camera.CameraInfo.CAMERA_FACING_BACK
        } ?: throw IOException("No back camera")
        val opened = Camera.open(cameraId) ?: throw IOException("Could not open the camera")
        try {
        val parameters = opened.parameters
        // The largest preview size that is not wider than 1280 pixels, or the smallest one there is.
        val sizes = parameters.supportedPreviewSizes.orEmpty()
        val size = sizes.filter { it.width <= MAX_PREVIEW_WIDTH }.maxByOrNull { it.width * it.height }
            ?: sizes.minByOrNull { it.width * it.height }
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height)
        }
        parameters.previewFormat = ImageFormat.NV21
        if (parameters.supportedFocusModes.orEmpty().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        opened.parameters = parameters
        previewWidth = opened.parameters.previewSize?.width ?: 0
        previewHeight = opened.parameters.previewSize?.height ?: 0

        val info = Camera.CameraInfo().also { Camera.getCameraInfo(cameraId, it) }
        val displayDegrees = when (activity.windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        rotationDegrees = (info.orientation - displayDegrees + 360) % 360
        opened.setDisplayOrientation(rotationDegrees)

        opened.setPreviewCallback { data, _ ->
            synchronized(processorLock) {
                frameProcessor?.processByteBuffer(ByteBuffer.wrap(data), previewWidth, previewHeight, rotationDegrees, graphicOverlay)
            }
        }
        opened.setPreviewDisplay(surfaceHolder)
        opened.startPreview()
        } catch (e: Exception) {
            opened.release()
            throw e
        }
        camera = opened
        return this
    }

    /** Stops the preview and closes the camera; [start] opens it again. */
    @Synchronized
    fun stop() {
        camera?.let {
            it.stopPreview()
            it.setPreviewCallback(null)
            try {
                it.setPreviewDisplay(null)
            } catch (e: IOException) {
                // the camera is released below anyway
            }
            it.release()
        }
        camera = null
    }

    /** Stops the camera and the frame processor for good. */
    fun release() {
        graphicOverlay.clear()
        synchronized(processorLock) {
            stop()
            frameProcessor?.stop()
            frameProcessor = null
        }
    }

    companion object {
        private const val MAX_PREVIEW_WIDTH = 1280
    }
}
