package com.orange.care.equipment.ui.mlkit

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * A view drawn over the camera preview: holds the graphics of the last detection, scaled from the
 * camera image size to the view size.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** Guards [graphics], which the detection callbacks fill while the view draws them. */
    val lock = Any()
    val graphics = ArrayList<Graphic2>()

    var scaleFactor = 1.0f
        private set
    var offsetX = 0f
        private set
    var offsetY = 0f
        private set

    private var imageWidth = 0
    private var imageHeight = 0

    /** A shape drawn on the overlay, in view coordinates computed from the overlay's scale and offsets. */
    abstract class Graphic2(val overlay: GraphicOverlay) {
        abstract fun draw(canvas: Canvas?)
    }

    fun clear() {
        synchronized(lock) { graphics.clear() }
        postInvalidate()
    }

    /** Sets the size of the camera images, so that their coordinates are scaled to the view. */
    fun setImageSourceInfo(width: Int, height: Int) {
        synchronized(lock) {
            imageWidth = width
            imageHeight = height
        }
        postInvalidate()
    }

    private fun updateTransformation() {
        if (width <= 0 || height <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return
        }
        val viewAspectRatio = width.toFloat() / height
        val imageAspectRatio = imageWidth.toFloat() / imageHeight
        offsetX = 0f
        offsetY = 0f
        // The image fills the view, the overflowing side is cut evenly on both ends.
        if (viewAspectRatio > imageAspectRatio) {
            scaleFactor = width.toFloat() / imageWidth
            offsetY = (width.toFloat() / imageAspectRatio - height) / 2
        } else {
            scaleFactor = height.toFloat() / imageHeight
            offsetX = (height.toFloat() * imageAspectRatio - width) / 2
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            updateTransformation()
            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }
}
