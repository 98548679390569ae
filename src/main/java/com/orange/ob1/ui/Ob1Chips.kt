/*
 * Draws a checkable pill-shaped chip: a stroked outline of two half-circle arcs joined by two
 * lines, with a centred label that turns bold when on. onMeasure sizes the view from the label
 * text and caches the sizes, outline arcs and thumb rectangle in fields. onDraw then reads those
 * cached fields, so they must be measured before drawing. A tap goes through onTouchEvent to
 * performClick, which flips the state, animates the thumb rectangle, updates the accessibility
 * description and notifies the OnToggledListener, while setChecked and toggle change the state
 * without animating or notifying. The on/off state is saved and restored through a Bundle keyed by
 * the view id.
 */
package com.orange.ob1.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.Checkable
import com.orange.ob1.R

/**
 * A Button subclass that keeps its own on/off flag in isOn and exposes it through Checkable.
 */
class Ob1Chips : Button, Checkable {
    /**
     * Outline stroke width in pixels, used by onDraw and to inset the background arcs.
     */
    private val strokeWidth = 2f
    private var paint: Paint? = null
    private var isOn: Boolean = false
    /**
     * When true, an on chip draws a check mark before its label.
     */
    private var isWithCheck = false

    /**
     * The three outline colours redraw at once when assigned from code; if no XML attribute sets
     * them they stay 0, which draws fully transparent.
     */
    var colorOff: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var colorOn: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var colorDisabled: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private var colorTextOn: Int = 0
    private var colorTextOff: Int = 0
    private var colorTextDisabled: Int = 0
    private var chipTextSize = 0

    private var label: String? = null
    /**
     * Shadows the View enabled state so that isEnabled reads this field; setEnabled keeps both in
     * step.
     */
    private var enabled: Boolean = false
    private val checked: Boolean
        get() = isOn

    private var thumbBounds: RectF? = null
    private var leftBgArc: RectF? = null
    private var rightBgArc: RectF? = null
    private var leftFgArc: RectF? = null
    private var rightFgArc: RectF? = null

    /**
     * Half of the smaller measured side, so each end arc spans a square of 2 × outerRadii.
     */
    private var outerRadii = 0

    /**
     * Sizes cached by onMeasure for onDraw, setPrivateChecked and performClick; they are all 0
     * until the first measure.
     */
    private var myWidth: Int = 0
    private var myHeight: Int = 0
    private var padding: Int = 0
    private var thumbRadii: Int = 0
    private var thumbOffCenterX: Float = 0.toFloat()
    private var thumbOnCenterX: Float = 0.toFloat()

    private var onToggledListener: OnToggledListener? = null

    /**
     * Each constructor runs initView before initProperties, so XML attributes override the
     * built-in defaults.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
        initProperties(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
        initProperties(attrs)
    }
    /**
     * Visits only the attributes actually present in the XML, so the fallback values passed to the
     * getters apply only when a present value cannot be read.
     */
    private fun initProperties(attrs: AttributeSet){
        var typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.Ob1Chips, 0, 0)

        val attrCount = typedArray.indexCount

        var i = 0
        while (i < attrCount) {
            val attr = typedArray.getIndex(i)
            if (attr == R.styleable.Ob1Chips_och_on) {
                isOn = typedArray.getBoolean(R.styleable.Ob1Chips_och_on, false)
            }
            else if (attr == R.styleable.Ob1Chips_och_with_check) {
                isWithCheck = typedArray.getBoolean(R.styleable.Ob1Chips_och_with_check, false)
            }
            else if (attr == R.styleable.Ob1Chips_och_colorOff) {
                // Assigning through the colour setters here also calls invalidate.
                colorOff = typedArray.getColor(R.styleable.Ob1Chips_och_colorOff, Color.parseColor("#FF604F"))
            }
            else if (attr == R.styleable.Ob1Chips_och_colorOn) {
                colorOn = typedArray.getColor(R.styleable.Ob1Chips_och_colorOn, Color.parseColor("#3DE35A"))
            }
            else if (attr == R.styleable.Ob1Chips_och_colorDisabled) {
                colorDisabled = typedArray.getColor(R.styleable.Ob1Chips_och_colorDisabled, Color.parseColor("#DDDDDD"))
            }
            else if (attr == R.styleable.Ob1Chips_och_colorTextOn) {
                colorTextOn = typedArray.getColor(R.styleable.Ob1Chips_och_colorTextOn, Color.BLACK)
            }
            else if (attr == R.styleable.Ob1Chips_och_colorTextOff) {
                colorTextOff = typedArray.getColor(R.styleable.Ob1Chips_och_colorTextOff, Color.WHITE)
            }
            else if (attr == R.styleable.Ob1Chips_och_colorTextDisabled) {
                colorTextDisabled = typedArray.getColor(R.styleable.Ob1Chips_och_colorTextDisabled, Color.WHITE)
            }
            else if (attr == R.styleable.Ob1Chips_och_text) {
                label = typedArray.getString(R.styleable.Ob1Chips_och_text)
            }
            else if (attr == R.styleable.Ob1Chips_android_textSize) {
                // 12sp in pixels: at a scaledDensity of 2 this is 24 px.
                val defaultSp = (12f * resources.displayMetrics.scaledDensity).toInt()
                chipTextSize = typedArray.getDimensionPixelSize(R.styleable.Ob1Chips_android_textSize, defaultSp)
            } else if (attr == R.styleable.Ob1Chips_android_enabled) {
                enabled = typedArray.getBoolean(R.styleable.Ob1Chips_android_enabled, false)
            }
            i++
        }
        // The TypedArray must be recycled after reading; none of its values are used after this
        // call.
        typedArray.recycle()
    }
    private fun initView() {
        // The Button background is replaced so that only the outline drawn in onDraw shows.
        background = ColorDrawable(Color.TRANSPARENT)
        isOn = false
        label = "Label"
        enabled = true

        val defaultSp = (12f * resources.displayMetrics.scaledDensity).toInt()

        chipTextSize = defaultSp

        // One Paint is reused for the outline and the text, so onDraw resets its style, colour and
        // typeface for each pass.
        paint = Paint()
        paint!!.isAntiAlias = true

        leftBgArc = RectF()
        rightBgArc = RectF()
        leftFgArc = RectF()
        rightFgArc = RectF()

        thumbBounds = RectF()
    }

    /**
     * Joins the label and a localized on/off string with ", "; a null label becomes an empty
     * string, so the result then starts with ", ".
     */
    private fun setContentDescription() {
        val label = label ?: ""
        val state = when(isChecked)
        {
            true -> context.getString(R.string.chips_enabled_content_description)
            else -> context.getString(R.string.chips_disabled_content_description)
        }
        val description= listOf(label, state).joinToString(", " )
        contentDescription = description
    }

    /**
     * Snaps the thumb to the right end when checked or the left end otherwise, without animation
     * and without calling the listener.
     */
    private fun setPrivateChecked(checked: Boolean) {
        isOn = checked
        if (checked)
            // Uses the sizes from the last onMeasure, so before the first measure the rectangle
            // collapses to zeros.
            thumbBounds!!.set((myWidth - padding - thumbRadii).toFloat(), padding.toFloat(), (myWidth - padding).toFloat(), (myHeight - padding).toFloat())
        else
            thumbBounds!!.set(padding.toFloat(), padding.toFloat(), (padding + thumbRadii).toFloat(), (myHeight - padding).toFloat())

        setContentDescription()
        invalidate()

    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Each draw uses the current isOn and enabled state: the outline is colorOn or colorOff when
     * enabled and colorDisabled when not.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint!!.textSize = chipTextSize.toFloat()

        if (isEnabled) {
            paint!!.color = when {
                isOn -> colorOn
                else -> colorOff
            }
        } else {
            paint!!.color = colorDisabled
        }


        paint?.isAntiAlias = true
        paint?.style = Paint.Style.STROKE
        paint?.strokeWidth = strokeWidth
        // Top and bottom edges are inset by padding/10 and run between the two end arcs, matching
        // the inset of leftFgArc and rightFgArc.
        canvas.drawLine(outerRadii.toFloat(), padding / 10f, (myWidth - outerRadii).toFloat(), padding / 10f, paint!!)
        canvas.drawLine(outerRadii.toFloat(), myHeight - padding / 10f, (myWidth - outerRadii).toFloat(), myHeight - padding / 10f, paint!!)

        // The left arc starts at the bottom (90°) and sweeps 180° clockwise through the left side;
        // the right arc sweeps −180° through the right side, so together with the lines they close
        // the pill.
        canvas.drawArc(leftFgArc!!, 90f, 180f, false, paint!!)
        canvas.drawArc(rightFgArc!!, 90f, -180f, false, paint!!)

        paint?.style = Paint.Style.FILL

        // Half the width of "N" is used as the baseline offset to roughly centre the text
        // vertically around myHeight/2.
        val textSize = paint!!.measureText("N")/2

        if (isOn) {
            paint!!.color = if(isEnabled) colorTextOn else colorTextDisabled
        } else {
            paint!!.color = if(isEnabled) colorTextOff else colorTextDisabled
        }

        paint!!.typeface = when{
            isOn -> Typeface.create(Typeface.DEFAULT, Typeface.BOLD )
            else -> Typeface.create(Typeface.DEFAULT, Typeface.NORMAL )
        }
        // Integer half of the inner width: with myWidth 200 and padding 20 this is 80, so the text
        // is centred on x = 20 + 80 = 100.
        val centerThumbX = (myWidth - 2 * padding)/2

        val labelText = when{
            // The check mark is part of the measured text, so the whole string, mark included,
            // stays centred.
            isOn&&isWithCheck -> "\u2713 " + label!!
            else -> label!!
        }
        val labelWidth = paint!!.measureText(labelText)/2
        if(!isOn){
            canvas.drawText(labelText, (padding+centerThumbX).toFloat()-labelWidth, myHeight/2f+textSize, paint!!)
        }else{
            canvas.drawText(labelText, (padding+centerThumbX).toFloat()-labelWidth, myHeight/2f+textSize, paint!!)

            // The check mark is drawn again over the same spot in colorOn (or the disabled text
            // colour), so it shows in a different colour from the label.
            if(isWithCheck){
                paint!!.color = if(isEnabled) colorOn else colorTextDisabled
                canvas.drawText("\u2713 ", (padding+centerThumbX).toFloat()-labelWidth, myHeight/2f+textSize, paint!!)
            }
        }


    }

    /**
     * The width comes from the label text and the height from the height spec, and all drawing
     * geometry is derived from the two.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val defaultWidth = when{
            // The default width is chosen by whether the label is empty, and it feeds only the
            // spec-based width below.
            label!!.isNotEmpty() -> resources.getDimensionPixelSize(R.dimen.toggle_text_default_width)
            else -> resources.getDimensionPixelSize(R.dimen.toggle_default_width)
        }
        val defaultHeight = resources.getDimensionPixelSize(R.dimen.toggle_default_height)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var myWidth = when(widthMode)
        {
            MeasureSpec.AT_MOST -> Math.min(defaultWidth, widthSize)
            MeasureSpec.EXACTLY -> widthSize
            else -> defaultWidth
        }

        val bounds = Rect()
        val textpaint = paint!!
        textpaint.textSize = chipTextSize.toFloat()
        // Six digits are added to the label so the chip is wider than its text alone.
        val textStuff = label + "123456"
        textpaint.getTextBounds(textStuff, 0, textStuff.length, bounds)
        // the width follows the label text rather than the measure spec
        myWidth = bounds.width()

        var myHeight = when(heightMode)
        {
            MeasureSpec.AT_MOST -> Math.min(defaultHeight, heightSize)
            MeasureSpec.EXACTLY -> heightSize
            else -> defaultHeight
        }
        setMeasuredDimension(myWidth, myHeight)

        this.myWidth = myWidth
        this.myHeight = myHeight

        // Example: width 200 and height 40 give outerRadii 20; with thumbRadii 0, padding is (40 −
        // 0) / 2 = 20, so the outline lines sit 2 px inside the top and bottom.
        outerRadii = Math.min(myWidth, myHeight) / 2
        padding = (myHeight - thumbRadii) / 2

        // The thumb is placed at each end in turn to record both centres, then left at the end
        // that matches isOn.
        thumbBounds!!.set((myWidth - padding - thumbRadii).toFloat(), padding.toFloat(), (myWidth - padding).toFloat(), (myHeight - padding).toFloat())
        thumbOnCenterX = thumbBounds!!.centerX()

        thumbBounds!!.set(padding.toFloat(), padding.toFloat(), (padding + thumbRadii).toFloat(), (myHeight - padding).toFloat())
        thumbOffCenterX = thumbBounds!!.centerX()

        if (isOn)
            thumbBounds!!.set((myWidth - padding - thumbRadii).toFloat(), padding.toFloat(), (myWidth - padding).toFloat(), (myHeight - padding).toFloat())
        else
            thumbBounds!!.set(padding.toFloat(), padding.toFloat(), (padding + thumbRadii).toFloat(), (myHeight - padding).toFloat())

        // Background arcs are inset by the stroke width at each end.
        leftBgArc!!.set(0f + strokeWidth,0f + strokeWidth, outerRadii * 2f - strokeWidth, myHeight - strokeWidth)
        rightBgArc!!.set(myWidth - outerRadii * 2f + strokeWidth,0f + strokeWidth, myWidth.toFloat() - strokeWidth, myHeight - strokeWidth)

        // Foreground arcs are inset by padding/10 on every side, the same inset as the straight
        // lines in onDraw.
        leftFgArc!!.set(padding / 10f, padding / 10f, outerRadii * 2f - padding / 10f, myHeight - padding / 10f)
        rightFgArc!!.set(myWidth - outerRadii * 2f + padding / 10f, padding / 10f, myWidth.toFloat() - padding / 10f, myHeight - padding / 10f)

    }

    /**
     * Only a Bundle is read here; the super state and isOn are looked up under keys prefixed with
     * the view id, as written by onSaveInstanceState.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            val bundle = state as Bundle?
            val superState = bundle!!.getParcelable<Parcelable>(id.toString() + "_superState")
            super.onRestoreInstanceState(superState)
            // Only isOn is restored, and the thumb rectangle is not moved; it is repositioned from
            // isOn at the next onMeasure.
            isOn = bundle.getBoolean(id.toString() + "_isChipsOn")

        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()

        // The parent state is nested inside this Bundle so that onRestoreInstanceState can pass it
        // back to super.
        bundle.putParcelable(id.toString() + "_superState", super.onSaveInstanceState())

        bundle.putBoolean(id.toString() + "_isChipsOn", isOn)

        return bundle
    }

    /**
     * Consumes down, move and cancel so that the gesture stays with this view, and clicks on up
     * wherever the finger is; when disabled it returns false so the events go elsewhere.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> return true

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_MOVE -> return true

                MotionEvent.ACTION_UP -> {
                    if (isClickable) {
                        performClick()
                    }
                    return true
                }

                else -> return super.onTouchEvent(event)
            }
        } else {
            return false
        }
    }

    /**
     * isOn flips at once while the thumb slides over 250 ms, so colours and the label switch at
     * the start of the animation while each frame moves thumbBounds.
     */
    override fun performClick(): Boolean {
        if (!isOn) {
            // Animates the thumb's left edge from padding to myWidth − padding − thumbRadii,
            // keeping its top, bottom and width.
            val anim = ValueAnimator.ofFloat(padding.toFloat(), (myWidth - padding - thumbRadii).toFloat())
            anim.addUpdateListener { valueAnimator ->
                var value = valueAnimator.animatedValue as Float
                thumbBounds!!.set(value, thumbBounds!!.top, value + thumbRadii, thumbBounds!!.bottom)
                invalidate()
            }
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.duration = 250
            anim.start()

            isOn = true
        } else {

            val anim = ValueAnimator.ofFloat((myWidth - padding - thumbRadii).toFloat(), padding.toFloat())
            anim.addUpdateListener { valueAnimator ->
                var value = valueAnimator.animatedValue as Float
                thumbBounds!!.set(value, thumbBounds!!.top, value + thumbRadii, thumbBounds!!.bottom)
                invalidate()
            }
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.duration = 250
            anim.start()

            isOn = false
        }

        invalidate()

        setContentDescription()

        // The listener sees the new state before super.performClick runs any OnClickListener.
        if (onToggledListener != null) {
            onToggledListener!!.onSwitched(this, isOn)
        }

        // The return value comes from Button.performClick.
        return super.performClick()
    }

    /**
     * Does not animate or notify the OnToggledListener, unlike performClick.
     */
    override fun setChecked(checked: Boolean) {
        setPrivateChecked(checked)
    }

    override fun setEnabled( enabled: Boolean) {
        super.setEnabled(enabled)
        // Keeps this class's enabled field, which isEnabled and onDraw read, in step with the View
        // state.
        this.enabled = enabled;
    }

    fun setLabel(label: String) {
        this.label = label
        setContentDescription()
        // Relayout is needed because onMeasure derives the width from the label.
        requestLayout()
        invalidate()
    }


    fun setOnCheckedChangeListener(onToggledListener: OnToggledListener) {
        this.onToggledListener = onToggledListener
    }

    /**
     * Goes through setChecked, so toggling in code also skips the animation and the listener.
     */
    override fun toggle() {
        setChecked(!checked)
    }

    /**
     * Called from performClick with the chip and its new state after every user toggle.
     */
    interface OnToggledListener {
        fun onSwitched(ob1Chips: Ob1Chips, isOn: Boolean)
    }

}
