package app.barcode

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.google.mlkit.vision.barcode.common.Barcode
import com.orange.care.equipment.ui.mlkit.GraphicOverlay
import kotlin.math.max
import kotlin.math.min

/**
 * Graphic instance for rendering barcode position, size, and ID within an associated graphic
 * overlay view.
 */
class BarcodeOverlayGraphic(overlay: GraphicOverlay?, val barcode: Barcode?) :
  GraphicOverlay.Graphic2(overlay!!) {

  /**
   * Created once in init and reused on every draw.
   */
  val strokePaint: Paint
  val textPaint: Paint
  val fillPaint: Paint

  init {

    // Set up shared paint for containers
    fillPaint = Paint()
    fillPaint.color = Color.WHITE
    fillPaint.style = Paint.Style.FILL

    // Set up paint for lines
    strokePaint = Paint()
    strokePaint.color = Color.WHITE
    strokePaint.style = Paint.Style.STROKE
    strokePaint.strokeWidth = OVERLAY_STROKE_WIDTH

    // Set up paint for text
    textPaint = Paint()
    textPaint.color = Color.BLACK
    textPaint.textSize = BARCODE_TEXT_SIZE
  }

  override fun draw(canvas: Canvas?) {
    val thisBarcode = barcode ?: throw IllegalStateException("Attempting to draw a null barcode.")

    // Calculate reference rectangle from barcode
    val rect = RectF(thisBarcode.boundingBox)

    // Convert image pixel capture size to view pixel display size
    val left = rect.left * overlay.scaleFactor - overlay.offsetX
    val right = rect.right * overlay.scaleFactor - overlay.offsetX

    // Keep left as the smaller horizontal coordinate
    rect.left = min(left, right)
    rect.right = max(left, right)
    rect.top = rect.top * overlay.scaleFactor - overlay.offsetY
    rect.bottom = rect.bottom * overlay.scaleFactor - overlay.offsetY

    // Draw element rectangle
    canvas?.drawRect(rect, strokePaint)

    // Draw label rectangle and text on top
    val str = thisBarcode.rawValue
    val textWidth = textPaint.measureText(str)
    // Label box sits on the frame's top edge, 54 + 2*4 = 62 px tall and textWidth + 8 px wide. It
    // starts 4 px left of the frame to cover the stroke.
    canvas?.drawRect(
      rect.left - OVERLAY_STROKE_WIDTH,
      rect.top - (BARCODE_TEXT_SIZE + 2 * OVERLAY_STROKE_WIDTH),
      rect.left + textWidth + 2 * BARCODE_TEXT_PADDING,
      rect.top,
      fillPaint
    )
    // Throws if rawValue is null. The baseline is 4 px above the frame, inside the label box.
    canvas?.drawText(thisBarcode.rawValue!!, rect.left, rect.top - BARCODE_TEXT_PADDING, textPaint)
  }

  companion object {
    /**
     * Pixel values, passed straight to Paint.
     */
    const val BARCODE_TEXT_SIZE = 54.0f
    const val BARCODE_TEXT_PADDING = 4.0f
    const val OVERLAY_STROKE_WIDTH = 4.0f
  }
}
