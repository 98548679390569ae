package com.orange.care.equipment.ui.mlkit

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import app.wifi.model.CameraSource
import java.io.IOException

/**
 * Shows the preview of a [CameraSource] on a surface; the camera starts once [startRequested] is
 * set and the surface exists.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    private val surfaceView = SurfaceView(context)
    private var surfaceAvailable = false

    var startRequested = false
    var cameraSource: CameraSource? = null
    var overlay: GraphicOverlay? = null

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceAvailable = true
                try {
                    startIfReady()
                } catch (e: IOException) {
                    cameraSource?.release()
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceAvailable = false
            }
        })
        addView(surfaceView)
    }

    @Throws(IOException::class)
    fun startIfReady() {
        val source = cameraSource ?: return
        if (startRequested && surfaceAvailable) {
            source.start(surfaceView.holder)
            // Frames turned by a quarter are as wide as the preview is high.
            if (source.rotationDegrees % 180 == 0) {
                overlay?.setImageSourceInfo(source.previewWidth, source.previewHeight)
            } else {
                overlay?.setImageSourceInfo(source.previewHeight, source.previewWidth)
            }
            overlay?.clear()
            startRequested = false
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).layout(0, 0, right - left, bottom - top)
        }
    }
}
