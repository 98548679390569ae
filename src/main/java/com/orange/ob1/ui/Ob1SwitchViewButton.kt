/*
 * Builds one segment of a segmented switch as a horizontal LinearLayout: it inflates a container
 * layout, centres an item view inside it, and draws a rounded GradientDrawable background whose
 * rounded corners depend on whether the segment sits left, centre or right. Touch and focus events
 * on the clickable wrapper are forwarded to the Listener, which drives the visual state through
 * focus, press, check and uncheck. Each of these replaces the background with a new drawable in
 * that state's colours and then runs that state's optional decorator on the item view. check and
 * uncheck also update isChecked and rebuild the accessibility text.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.orange.ob1.R

class Ob1SwitchViewButton(
    context: Context,
    var position: Int,
    var positionType: PositionType,
    var listener: Listener,
    layoutId: Int,
    var prepareDecorator: SwitchViewButtonDecorator,
    var checkedDecorator: ViewDecorator?,
    var pressedDecorator: ViewDecorator?,
    var uncheckedDecorator: ViewDecorator?,
    var focusedDecorator: ViewDecorator?,
    var checkedBackgroundColor: Int,
    var checkedBorderColor: Int,
    var pressedBackgroundColor: Int,
    var pressedBorderColor: Int,
    var borderRadius: Float,
    var borderWidth: Float,
    var uncheckedBackgroundColor: Int,
    var uncheckedBorderColor: Int,
    var focusedBackgroundColor: Int,
    var focusedBorderColor: Int,
    var numEntries: Int
) : LinearLayout(context) {

    /**
     * Found inside the inflated layout, so it can only be looked up after initView has run; it
     * receives the click, touch and focus listeners.
     */
    val clickableWrapper: LinearLayout

    /**
     * Width 0 plus CHIP_WEIGHT means that inside a horizontal LinearLayout the width comes from
     * the weight, so segments of equal weight share the row evenly.
     */
    var toggleHeight = LayoutParams.MATCH_PARENT
    var toggleWidth = 0
    /**
     * Assigned in initView before any decorator runs; check and uncheck cast it to
     * AppCompatTextView, so the layout passed as layoutId must inflate to one.
     */
    lateinit var view: View
    var isChecked: Boolean = false

    private val isFirst: Boolean
        get() = positionType == PositionType.LEFT

    enum class PositionType {
        LEFT,
        CENTER,
        RIGHT
    }

    interface Listener {
        fun onSwitchViewClicked(button: Ob1SwitchViewButton)

        /**
         * The returned value is passed back from the wrapper's touch listener; true consumes the
         * event, which can stop the click listener from firing.
         */
        fun onSwitchViewTouched(button: Ob1SwitchViewButton, event: MotionEvent): Boolean

        fun onFocusChanged(button: Ob1SwitchViewButton, hasFocus: Boolean)
    }

    interface SwitchViewButtonDecorator {
        fun decorate(switchViewButton: Ob1SwitchViewButton, view: View, position: Int)
    }

    interface ViewDecorator {
        fun decorate(view: View, position: Int)
    }

    /**
     * The order matters: initView creates view and the wrapper, and the decorators need both.
     * prepareDecorator receives the button itself, then uncheckedDecorator applies the starting
     * unchecked look.
     */
    init {
        initView(layoutId)
        clickableWrapper = findViewById(R.id.clickable_wrapper)
        setLayoutParams(LinearLayout.LayoutParams(toggleWidth, toggleHeight, CHIP_WEIGHT))
        orientation = HORIZONTAL
        background = getBackgroundDrawable(uncheckedBackgroundColor, uncheckedBorderColor)
        clickableWrapper.setOnFocusChangeListener { _, hasFocus ->
            this@Ob1SwitchViewButton.listener.onFocusChanged(
                this@Ob1SwitchViewButton,
                hasFocus
            )
        }
        clickableWrapper.setOnTouchListener { _, event ->
            this@Ob1SwitchViewButton.listener.onSwitchViewTouched(
                this@Ob1SwitchViewButton,
                event
            )
        }
        prepareDecorator.decorate(this, view, position)
        uncheckedDecorator?.decorate(view, position)
    }

    private fun getBackgroundDrawable(color: Int, borderColor: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(color)
        drawable.cornerRadii = getCornerRadii()
        // With width 0 no stroke is set. The width is truncated to whole pixels, so 1.8 gives a
        // stroke of 1.
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth.toInt(), borderColor)
        }
        return drawable
    }

    /**
     * GradientDrawable reads eight values as x/y pairs for top-left, top-right, bottom-right and
     * bottom-left. CENTER has all corners square.
     */
    private fun getCornerRadii(): FloatArray {
        when (positionType) {
            PositionType.LEFT -> return getLeftCornerRadii()
            PositionType.RIGHT -> return getRightCornerRadii()
            else -> return floatArrayOf(
                0f,
                0f,
                0f,
                0f,
                0f,
                0f,
                0f,
                0f
            )
        }
    }

    /**
     * Rounds only the top-left and bottom-left corners, so the outer edge of the row is rounded.
     */
    private fun getLeftCornerRadii(): FloatArray {
        return floatArrayOf(
            borderRadius,
            borderRadius,
            0f,
            0f,
            0f,
            0f,
            borderRadius,
            borderRadius
        )
    }

    /**
     * Rounds only the top-right and bottom-right corners.
     */
    private fun getRightCornerRadii(): FloatArray {
        return floatArrayOf(
            0f,
            0f,
            borderRadius,
            borderRadius,
            borderRadius,
            borderRadius,
            0f,
            0f
        )
    }

    /**
     * Installed only from uncheck, so the wrapper gets no click callback until uncheck has run at
     * least once. check leaves an installed listener in place.
     */
    private fun initClickListener() {
        clickableWrapper.setOnClickListener { listener.onSwitchViewClicked(this) }
    }

    // Inflates the container layout and places the item view inside it, vertically centered.
    private fun initView(layoutId: Int) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ob1_switch_view_button, this, true)
        val relativeLayoutContainer = findViewById<View>(R.id.relative_layout_container) as RelativeLayout
        val params = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        // Outer edges get the wider 30 dp margin: LEFT uses 30/20, RIGHT uses 20/30, CENTER uses
        // 20/20.
        when (positionType) {
            PositionType.LEFT -> params.setMargins(
                dp2px(context, TEXT_LEFT_MARGIN_LEFT),
                0,
                dp2px(context, TEXT_LEFT_MARGIN_RIGHT),
                0
            )
            PositionType.RIGHT -> params.setMargins(
                dp2px(context, TEXT_RIGHT_MARGIN_LEFT),
                0,
                dp2px(context, TEXT_RIGHT_MARGIN_RIGHT),
                0
            )
            else -> params.setMargins(
                dp2px(context, TEXT_CENTER_MARGIN_LEFT),
                0,
                dp2px(context, TEXT_CENTER_MARGIN_RIGHT),
                0
            )
        }
        this.view = LayoutInflater.from(context).inflate(layoutId, relativeLayoutContainer, false)
        relativeLayoutContainer.addView(view, params)
    }

    /**
     * Integer arithmetic truncates the result. At densityDpi 480, 30 dp gives 14400 / 160 = 90 px.
     * At 420, 20 dp gives 8400 / 160 = 52 px.
     */
    fun dp2px(context: Context, dp: Int): Int {
        return context.resources.displayMetrics.densityDpi * dp / 160
    }

    fun focus() {
        background = getBackgroundDrawable(focusedBackgroundColor, focusedBorderColor)
        focusedDecorator?.decorate(view, position)
    }

    fun press() {
        background = getBackgroundDrawable(pressedBackgroundColor, pressedBorderColor)
        pressedDecorator?.decorate(view, position)
    }

    fun check() {
        background = getBackgroundDrawable(checkedBackgroundColor, checkedBorderColor)
        isChecked = true
        setContentDescription()
        checkedDecorator?.decorate(view, position)
    }

    fun uncheck() {
        background = getBackgroundDrawable(uncheckedBackgroundColor, uncheckedBorderColor)
        isChecked = false
        setContentDescription()
        initClickListener()
        uncheckedDecorator?.decorate(view, position)
    }

    /**
     * Joins the item text, the choice label, the one-based position, the "over" label, numEntries
     * and the enabled or disabled label. Text "Day" at position 1 of 3 reads "Day <choice> 2
     * <over> 3, <enabled>" when checked.
     */
    fun setContentDescription() {
        clickableWrapper.contentDescription =
            (view as AppCompatTextView).text.toString() + " " + context.getString(
                R.string.ob1_switch_view_choice_a11y_cd
            ) +
                    " " + (position + 1) + " " + context.getString(R.string.ob1_stepper_over_a11y_cd) +
                    " " + numEntries + ", " + (if (isChecked) context.getString(R.string.chips_enabled_content_description)
            else context.getString(R.string.chips_disabled_content_description))
    }

    companion object {
        /**
         * Equal weight on every segment shares the parent's width evenly.
         */
        private const val CHIP_WEIGHT = 1.0f
        private const val TEXT_LEFT_MARGIN_LEFT = 30
        private const val TEXT_LEFT_MARGIN_RIGHT = 20
        private const val TEXT_RIGHT_MARGIN_LEFT = 20
        private const val TEXT_RIGHT_MARGIN_RIGHT = 30
        private const val TEXT_CENTER_MARGIN_LEFT = 20
        private const val TEXT_CENTER_MARGIN_RIGHT = 20
    }
}
