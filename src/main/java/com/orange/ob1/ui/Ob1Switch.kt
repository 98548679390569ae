/*
 * Draws a pill-shaped on/off toggle on a Canvas and flips it when tapped, with an animated thumb
 * circle and a state label beside it. onMeasure fixes the size and computes every radius, padding,
 * arc rectangle and the two end positions of the thumb; onDraw only reads these fields, together
 * with isOn and the colors. A tap goes from onTouchEvent to performClick, which flips isOn, starts
 * a ValueAnimator that slides thumbBounds, and notifies the OnToggledListener. setChecked takes a
 * separate path that snaps the thumb without animating and never calls the listener. The checked
 * flag survives recreation through a Bundle keyed by the view id.
 */
package com.orange.ob1.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.Checkable
import app.jobs.JobTagFormatter
import com.orange.ob1.R

/**
 * Ob1Switch is a customizable two-state toggle view that users can touch to switch between on and off.
 */
class Ob1Switch : Button, Checkable {

    companion object {
        /**
         * Length in milliseconds of the thumb slide started in performClick.
         */
        const val SWITCH_BUTTON_ANIMATION_TIME = 250
    }

    /**
     * Called only from performClick, after isOn already holds the new state.
     */
    fun interface OnToggledListener {
        fun onSwitched(ob1Switch: Ob1Switch, isOn: Boolean)
    }

    private var onToggledListener: OnToggledListener? = null
    private lateinit var paint: Paint
    private var textSize: Int = 0
    private lateinit var leftBgArc: RectF
    private lateinit var rightBgArc: RectF
    private lateinit var leftFgArc: RectF
    private lateinit var rightFgArc: RectF
    private lateinit var thumbBounds: RectF
    private var padding: Int = 0
    /**
     * Half the smaller side of the view; the radius of the rounded ends, set in onMeasure.
     */
    private var outerRadii: Int = 0
    /**
     * Radius of the thumb circle, and also the width and height given to thumbBounds.
     */
    private var thumbRadii: Int = 0
    private var myWidth: Int = 0
    private var myHeight: Int = 0
    /**
     * The thumb centers at the on and off ends, kept so onDraw can turn the current thumb position
     * into a 0..1 ratio.
     */
    private var thumbOnCenterX: Float = 0.toFloat()
    private var thumbOffCenterX: Float = 0.toFloat()

    private var isOn: Boolean = false
    private var labelOn: String? = ""
    private var labelOff: String? = ""
    private var colorTextOn: Int = 0
    private var colorTextOff: Int = 0
    private var colorTextDisabled: Int = 0
    private var colorSwitchEnabled: Int = 0
    private var colorSwitchDisabled: Int = 0
    /**
     * Kept apart from View's own flag; isEnabled reads this field, and the styled-attribute path
     * sets only this field.
     */
    private var enabled: Boolean = false

    /**
     * Each public color setter redraws at once, so colors can be changed after inflation.
     */
    var colorDisabled: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var colorOn: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var colorOff: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Setting this moves the thumb straight to its end position with no animation, so it needs
     * myWidth, myHeight, padding and thumbRadii from a previous onMeasure.
     */
    private var privateChecked: Boolean
        get() = isOn
        set(isChecked) {
            isOn = isChecked
            if (isChecked) {
                thumbBounds.set(
                    (myWidth - padding - thumbRadii).toFloat(),
                    padding.toFloat(),
                    (myWidth - padding).toFloat(),
                    (myHeight - padding).toFloat()
                )
            } else {
                thumbBounds.set(
                    padding.toFloat(),
                    padding.toFloat(),
                    (padding + thumbRadii).toFloat(),
                    (myHeight - padding).toFloat()
                )
            }
            setContentDescription()
            invalidate()
        }

    constructor(context: Context) : super(context) {
        // initView must run first: it creates the lateinit Paint and RectF objects and writes
        // defaults that initProperties may then override.
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
        initProperties(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
        initProperties(attrs)
    }

    /**
     * Goes through setChecked, so the thumb snaps and no listener fires, unlike a tap.
     */
    override fun toggle() {
        setChecked(!isChecked())
    }

    override fun isChecked(): Boolean {
        return privateChecked
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Paints the track, then the label, then the thumb. The track color depends on enabled and
     * isOn, and the thumb position comes from thumbBounds, which the animator may be moving.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.textSize = textSize.toFloat()

        when {
            isEnabled -> {
                if (isOn) {
                    paint.color = colorOn
                } else {
                    paint.color = colorOff
                }
            }
            else -> {
                paint.color = colorDisabled
            }
        }

        // Paint keeps its default FILL style, so each 180-degree arc with useCenter false fills a
        // half-disc. The left one sweeps clockwise from the bottom through the left side, the
        // right one counter-clockwise through the right side, and the rectangle between them
        // closes the pill.
        canvas.drawArc(leftBgArc, 90f, 180f, false, paint)
        canvas.drawArc(rightBgArc, 90f, -180f, false, paint)
        canvas.drawRect(outerRadii.toFloat(), 0f, (myWidth - outerRadii).toFloat(), myHeight.toFloat(), paint)

        // Second pill inset by padding/10 on each side, drawn in the same color.
        canvas.drawArc(leftFgArc, 90f, 180f, false, paint)
        canvas.drawArc(rightFgArc, 90f, -180f, false, paint)
        canvas.drawRect(outerRadii.toFloat(), padding / 10f, (myWidth - outerRadii).toFloat(), myHeight - padding / 10f, paint)

        var color: Int
        canvas.drawArc(leftBgArc, 90f, 180f, false, paint)
        canvas.drawArc(rightBgArc, 90f, -180f, false, paint)
        canvas.drawRect(outerRadii.toFloat(), 0f, (myWidth - outerRadii).toFloat(), myHeight.toFloat(), paint)

        canvas.drawArc(leftFgArc, 90f, 180f, false, paint)
        canvas.drawArc(rightFgArc, 90f, -180f, false, paint)
        canvas.drawRect(outerRadii.toFloat(), padding / 10f, (myWidth - outerRadii).toFloat(), myHeight - padding / 10f, paint)

        // Half the width of one glyph stands in as the vertical offset that lowers the baseline so
        // the text sits roughly centered around myHeight / 2.
        val offsetY = paint.measureText("N") / 2

        if (isOn) {
            color = if (isEnabled) colorTextOn else colorTextDisabled
            paint.color = color
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            // Centers the on label in the free space left of the thumb. With width 100, thumbRadii
            // 17 and padding 11: cx = (5.5 + 44 - 11) / 2 = 19.25, so the text is centered at x =
            // 30.25.
            val cx = (padding.toFloat() / 2.toFloat() + (myWidth - padding * 2 - thumbRadii * 2) - padding) / 2.toFloat()
            canvas.drawText(labelOn!!, padding + cx - paint.measureText(labelOn) / 2, myHeight.toFloat() / 2 + offsetY, paint)
        } else {
            color = if (isEnabled) colorTextOff else colorTextDisabled
            paint.color = color
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            // Centers the off label right of the thumb's off position. With the same numbers: cx =
            // (100 - 11 - 50.5) / 2 = 19.25, so the text is centered at x = 50.5 + 19.25 = 69.75.
            val cx = (myWidth.toFloat() - padding - (padding.toFloat() / 2.toFloat() + padding + thumbRadii * 2)) / 2.toFloat()
            canvas.drawText(labelOff!!, padding.toFloat() / 2.toFloat() + padding + thumbRadii * 2 + cx - paint.measureText(labelOff) / 2, myHeight.toFloat() / 2 + offsetY, paint)
        }

        // 0 when the thumb is at the off end and 1 at the on end. With the off center at 19.5 and
        // the on center at 80.5, a thumb at 50 gives 30.5 / 61 = 0.5, so the alpha is 127.
        val ratio = (thumbBounds.centerX() - thumbOffCenterX) / (thumbOnCenterX - thumbOffCenterX)
        val alpha = (ratio * 255).toInt()
        val thumbColor = Color.argb(alpha, Color.red(colorOff), Color.green(colorOff), Color.blue(colorOff))
        paint.color = thumbColor
        canvas.drawCircle(thumbBounds.centerX(), thumbBounds.centerY(), thumbRadii.toFloat(), paint)

        // A second circle with the same center and radius is drawn over the first in the switch
        // color.
        color = if (isEnabled) colorSwitchEnabled else colorSwitchDisabled
        paint.color = color
        canvas.drawCircle(thumbBounds.centerX(), thumbBounds.centerY(), thumbRadii.toFloat(), paint)
    }

    /**
     * Picks the size from the measure specs, then derives every geometry field that onDraw and
     * performClick rely on. Any change to these formulas shifts the labels, the thumb and the
     * alpha ratio together.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textDefaultWidth = resources.getDimensionPixelSize(
            when {
                // A wider default is used when either label has text. setLabelOn and setLabelOff
                // do not request a new layout, so a label set afterwards takes effect only at the
                // next measure.
                labelOn!!.isNotEmpty() || labelOff!!.isNotEmpty() -> R.dimen.toggle_text_default_width
                else -> R.dimen.toggle_default_width
            })

        val minHeight = resources.getDimensionPixelSize(R.dimen.toggle_default_height) // Default height for the toggle

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        myWidth = when (widthMode) {
            MeasureSpec.AT_MOST -> Math.min(textDefaultWidth, widthSize)
            MeasureSpec.EXACTLY -> widthSize
            else -> textDefaultWidth
        }

        myHeight = when (heightMode) {
            MeasureSpec.AT_MOST -> Math.min(minHeight, heightSize)
            MeasureSpec.EXACTLY -> heightSize
            else -> minHeight
        }

        setMeasuredDimension(myWidth, myHeight)

        // With an exact 100 x 40: outerRadii = 20, thumbRadii = (40 / 2.3) truncated = 17, and
        // padding = (40 - 17) / 2 = 11 in integer division.
        outerRadii = Math.min(myWidth, myHeight) / 2
        thumbRadii = (Math.min(myWidth, myHeight) / 2.3f).toInt()
        padding = (myHeight - thumbRadii) / 2

        // Thumb center when switched on
        thumbBounds.set(
            (myWidth - padding - thumbRadii).toFloat(),
            padding.toFloat(),
            (myWidth - padding).toFloat(),
            (myHeight - padding).toFloat()
        )

        // With the example numbers the on bounds are 72..89, so the center is 80.5. The off bounds
        // below are 11..28, with center 19.5.
        thumbOnCenterX = thumbBounds.centerX()

        // Thumb center when switched off
        thumbBounds.set(
            padding.toFloat(),
            padding.toFloat(),
            (padding + thumbRadii).toFloat(),
            (myHeight - padding).toFloat()
        )

        thumbOffCenterX = thumbBounds.centerX()

        // thumbBounds was just used as a scratch rectangle for both ends, so it is reset to the
        // end matching isOn. This also places the thumb correctly after onRestoreInstanceState,
        // which only sets isOn.
        if (isOn) {
            thumbBounds.set(
                (myWidth - padding - thumbRadii).toFloat(),
                padding.toFloat(),
                (myWidth - padding).toFloat(),
                (myHeight - padding).toFloat()
            )
        } else {
            thumbBounds.set(
                padding.toFloat(),
                padding.toFloat(),
                (padding + thumbRadii).toFloat(),
                (myHeight - padding).toFloat()
            )
        }

        // The end arcs use squares whose side is the smaller view dimension. For 100 x 40 they are
        // 0..40 and 60..100.
        leftBgArc.set(0f, 0f, (outerRadii * 2).toFloat(), myHeight.toFloat())
        rightBgArc.set((myWidth - outerRadii * 2).toFloat(), 0f, myWidth.toFloat(), myHeight.toFloat())
        // The same squares shrunk by padding/10 (1.1 px in the example) for the inner pill.
        leftFgArc.set(padding / 10f, padding / 10f, (outerRadii * 2 - padding / 10f).toFloat(), (myHeight - padding / 10f))
        rightFgArc.set((myWidth - outerRadii * 2).toFloat() + padding / 10f, padding / 10f, myWidth - padding / 10f, myHeight - padding / 10f)
    }

    /**
     * Any state that is not a Bundle is ignored, and super is not called for it.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            val superState = state.getParcelable<Parcelable>("${getId()}_superState")
            super.onRestoreInstanceState(superState)
            // The keys are built here as the id followed by the suffix. The values are found only
            // if JobTagFormatter.joinIntAndString in onSaveInstanceState produces that same
            // string.
            isOn = state.getBoolean("${getId()}_isSwitchOn")
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable(JobTagFormatter.joinIntAndString(getId(), "_superState"), super.onSaveInstanceState())
        bundle.putBoolean(JobTagFormatter.joinIntAndString(getId(), "_isSwitchOn"), isOn)
        return bundle
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While disabled, returns false so the gesture is not consumed. While enabled, DOWN, MOVE
        // and CANCEL are consumed so that UP reaches this view.
        return when {
            isEnabled -> {
                val action = event.action
                when (action) {
                    MotionEvent.ACTION_DOWN -> true //We return true here because we want this view to receive MotionEvent.ACTION_UP
                    // Toggles on any release, wherever the finger ends up.
                    MotionEvent.ACTION_UP -> {
                        performClick()
                        true
                    }
                    MotionEvent.ACTION_MOVE -> true
                    MotionEvent.ACTION_CANCEL -> true
                    else -> super.onTouchEvent(event)
                }
            }
            else -> false
        }
    }

    @SuppressLint("Recycle")
    override fun performClick(): Boolean {
        // The animator moves only the thumb's left edge, between padding and myWidth - padding -
        // thumbRadii. Top and bottom stay as onMeasure set them.
        val thumbBase = padding.toFloat()
        if (!isOn) {
            val valueAnimator = ValueAnimator.ofFloat(
                thumbBase,
                (myWidth - padding - thumbRadii).toFloat()
            )
            valueAnimator.addUpdateListener { valueAnimator1 ->
                val value = valueAnimator1.animatedValue as Float
                thumbBounds.set(value, thumbBounds.top, value + thumbRadii, thumbBounds.bottom)
                invalidate()
            }
            valueAnimator.interpolator = AccelerateDecelerateInterpolator()
            valueAnimator.duration = SWITCH_BUTTON_ANIMATION_TIME.toLong()
            valueAnimator.start()
            // isOn flips right away while the animation is still running, so onDraw shows the new
            // track color and label at once and the thumb alpha follows the thumb's position.
            isOn = true
        } else {
            val valueAnimator = ValueAnimator.ofFloat(
                (myWidth - padding - thumbRadii).toFloat(),
                thumbBase
            )
            valueAnimator.addUpdateListener { valueAnimator12 ->
                val value1 = valueAnimator12.animatedValue as Float
                thumbBounds.set(value1, thumbBounds.top, value1 + thumbRadii, thumbBounds.bottom)
                invalidate()
            }
            valueAnimator.interpolator = AccelerateDecelerateInterpolator()
            valueAnimator.duration = SWITCH_BUTTON_ANIMATION_TIME.toLong()
            valueAnimator.start()
            isOn = false
        }

        invalidate()
        setContentDescription()
        // The listener runs before super.performClick, so it sees the new state before any
        // OnClickListener does.
        onToggledListener?.onSwitched(this, isOn)

        return super.performClick()
    }

    /**
     * Snaps without animation and without notifying onToggledListener.
     */
    override fun setChecked(isChecked: Boolean) {
        privateChecked = isChecked
    }

    /**
     * Updates both View's flag and the private field that isEnabled returns.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this.enabled = enabled
    }

    fun setLabelOff(labelOff: String) {
        this.labelOff = labelOff
    }

    fun setLabelOn(labelOn: String) {
        this.labelOn = labelOn
    }

    fun setOnCheckedChangeListener(onToggledListener: OnToggledListener) {
        this.onToggledListener = onToggledListener
    }

    /**
     * Only attributes actually present in the XML are visited. Colors that are not set keep 0, a
     * fully transparent color.
     */
    private fun initProperties(attrs: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.Ob1Toggle,
            0, 0
        )
        val attrCount = a.indexCount
        for (i in 0 until attrCount) {
            val attr = a.getIndex(i)
            when {
                // Writes isOn directly. thumbBounds is placed to match it in onMeasure.
                attr == R.styleable.Ob1Toggle_on -> isOn = a.getBoolean(attr, false)
                attr == R.styleable.Ob1Toggle_colorOff -> colorOff = a.getColor(attr, Color.parseColor("#CCCCCC"))
                attr == R.styleable.Ob1Toggle_colorOn -> colorOn = a.getColor(attr, Color.parseColor("#3DE35A"))
                attr == R.styleable.Ob1Toggle_colorDisabled -> colorDisabled = a.getColor(attr, Color.parseColor("#CCCCCC"))
                attr == R.styleable.Ob1Toggle_colorTextOn -> colorTextOn = a.getColor(attr, Color.parseColor("#000000"))
                attr == R.styleable.Ob1Toggle_colorTextOff -> colorTextOff = a.getColor(attr, Color.parseColor("#000000"))
                attr == R.styleable.Ob1Toggle_colorTextDisabled -> colorTextDisabled = a.getColor(attr, Color.parseColor("#FFFFFF"))
                attr == R.styleable.Ob1Toggle_colorSwitchEnabled -> colorSwitchEnabled = a.getColor(attr, Color.parseColor("#FFFFFF"))
                attr == R.styleable.Ob1Toggle_colorSwitchDisabled -> colorSwitchDisabled = a.getColor(attr, Color.parseColor("#FFFFFF"))
                attr == R.styleable.Ob1Toggle_textOff -> labelOff = a.getString(attr)
                attr == R.styleable.Ob1Toggle_textOn -> labelOn = a.getString(attr)
                // The fallback repeats initView's default of 12 scaled pixels.
                attr == R.styleable.Ob1Toggle_android_textSize -> {
                    val defaultTextSize = (resources.displayMetrics.scaledDensity * 12f).toInt()
                    textSize = a.getDimensionPixelSize(R.styleable.Ob1Toggle_android_textSize, defaultTextSize)
                }
                // Sets only the private field, not View's enabled flag.
                attr == R.styleable.Ob1Toggle_android_enabled -> enabled = a.getBoolean(attr, false)
            }
        }
        a.recycle()
    }

    private fun initView() {
        // Defaults for code-created views. The XML path overrides them afterwards.
        isOn = false
        labelOn = ""
        labelOff = ""
        enabled = true
        textSize = (resources.displayMetrics.scaledDensity * 12f).toInt()

        paint = Paint()
        paint.isAntiAlias = true

        leftBgArc = RectF()
        rightBgArc = RectF()
        leftFgArc = RectF()
        rightFgArc = RectF()
        thumbBounds = RectF()
    }

    /**
     * Builds text such as "<label>, <state string>". Both the label and the state follow isOn, so
     * an empty label leaves the text starting with ", ".
     */
    private fun setContentDescription() {
        val toggleName = when {
            isOn -> {
                labelOn
            }
            else -> {
                labelOff
            }
        }

        val toggleState = when {
            isChecked() -> {
                context.getString(R.string.switch_enabled_content_description)
            }
            else -> {
                context.getString(R.string.switch_disabled_content_description)
            }
        }

        contentDescription = listOf(toggleName, toggleState).joinToString(separator = ", ")
    }
}
