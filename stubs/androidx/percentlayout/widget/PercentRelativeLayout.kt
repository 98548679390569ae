// Stand-in for androidx.percentlayout (not served): a RelativeLayout whose children's
// LayoutParams carry a width and height percentage (a fraction of the parent) applied at measure.
package androidx.percentlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

open class PercentRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    override fun generateLayoutParams(attrs: AttributeSet?) = LayoutParams(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        for (i in 0 until childCount) {
            val params = getChildAt(i).layoutParams as? LayoutParams ?: continue
            val info = params.percentLayoutInfo
            if (info.widthPercent >= 0) params.width = (width * info.widthPercent).toInt()
            if (info.heightPercent >= 0) params.height = (height * info.heightPercent).toInt()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    class LayoutParams(context: Context, attrs: AttributeSet?) : RelativeLayout.LayoutParams(context, attrs) {
        val percentLayoutInfo = PercentLayoutInfo()
    }

    /** Negative means "not set". */
    class PercentLayoutInfo {
        @JvmField var widthPercent = -1f
        @JvmField var heightPercent = -1f
    }
}
