package com.orange.care.equipment.ui.mlkit

import java.nio.ByteBuffer

/** Receives the camera frames of a [CameraSource]. */
interface VisionImageProcessor {

    /** Processes one NV21 frame and draws its results on [graphicOverlay]. */
    fun processByteBuffer(data: ByteBuffer, width: Int, height: Int, rotationDegrees: Int, graphicOverlay: GraphicOverlay)

    fun stop()
}
