/*
 * Builds a horizontal row of segmented toggle buttons, one per text entry, and keeps exactly one
 * of them checked as the user taps. The constructor reads colours, sizes and entries from XML
 * attributes, then hands them to setView, which rebuilds the button list and child views. Each
 * Ob1SwitchViewButton reports clicks, touches and focus back through the Listener callbacks here,
 * which update checkedPosition and notify onChangeListener. Decorators passed to setView are
 * stored so that reDraw can rebuild the same buttons later and restore the checked one.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * Acts as the Listener for every button it creates, so state changes made by a button come back
 * through onSwitchViewClicked, onSwitchViewTouched and onFocusChanged.
 */
class Ob1SwitchView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), Ob1SwitchViewButton.Listener {
    var pressedDecorator: Ob1SwitchViewButton.ViewDecorator? = null
    private var checkedDecorator: Ob1SwitchViewButton.ViewDecorator? = null
    var uncheckedDecorator: Ob1SwitchViewButton.ViewDecorator? = null
    var focusedDecorator: Ob1SwitchViewButton.ViewDecorator? = null

    /**
     * Index into buttons of the checked entry, or null when none has been checked yet.
     */
    var checkedPosition: Int? = null
    /**
     * Kept together with numEntries and the decorator fields so that reDraw can call setView again
     * with the last configuration.
     */
    var layoutId = R.layout.ob1_switch_view_button_view
    var numEntries: Int = 0
    public var onChangeListener: OnChangeListener? = null
    var textSize: Float = 0.toFloat()
    private var toggleHeight: Float = 0.toFloat()
    private var toggleWidth: Float = 0.toFloat()
    var checkedTextColor: Int = 0
    var uncheckedTextColor: Int = 0
    var focusedTextColor: Int = 0
    var pressedTextColor:Int = 0

    private var toggleElevation = 5f
    private val buttons = ArrayList<Ob1SwitchViewButton>()
    /**
     * Does nothing by default; setView replaces it with the decorator that fills in each button's
     * text.
     */
    private var prepareDecorator: Ob1SwitchViewButton.SwitchViewButtonDecorator = object : Ob1SwitchViewButton.SwitchViewButtonDecorator {
        override fun decorate(switchViewButton: Ob1SwitchViewButton, view: View, position: Int) {
        }
    }

    var layoutWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var layoutHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    private var pressedBackgroundColor: Int = 0
    private var pressedBorderColor: Int = 0
    private var borderWidth: Float = 0.toFloat()
    private var borderRadius: Float = 0.toFloat()

    private var checkedBackgroundColor: Int = 0
    private var checkedBorderColor: Int = 0
    private var uncheckedBackgroundColor: Int = 0
    private var uncheckedBorderColor: Int = 0
    private var focusedBackgroundColor: Int = 0
    private var focusedBorderColor: Int = 0

    /**
     * True only when the XML layout height was match_parent (-1); onAttachedToWindow then leaves
     * button heights alone.
     */
    private val isFullHeight: Boolean
        get() = layoutHeight == ViewGroup.LayoutParams.MATCH_PARENT

    private val isFullWidth: Boolean
        get() = layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * setUpView runs first, and the colour, size and elevation fields are read before the entries,
     * because setEntries builds the buttons at once and passes them the current values.
     */
    init {

        setUpView()

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1SwitchView, 0, 0)
        try {
            checkedBackgroundColor = typedArray.getColor(R.styleable.Ob1SwitchView_checkedBackgroundColor, Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_checked_background_color))
            checkedBorderColor = typedArray.getColor(R.styleable.Ob1SwitchView_checkedBorderColor, Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_checked_border_color))
            checkedTextColor = typedArray.getColor(R.styleable.Ob1SwitchView_checkedTextColor, Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_checked_text_color))
            pressedBackgroundColor = typedArray.getColor(R.styleable.Ob1SwitchView_pressedBackgroundColor,Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_pressed_background_color))
            pressedBorderColor = typedArray.getColor(R.styleable.Ob1SwitchView_pressedBorderColor,Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_pressed_border_color))
            pressedTextColor = typedArray.getColor(R.styleable.Ob1SwitchView_pressedTextColor,Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_pressed_text_color))
            borderRadius = typedArray.getDimensionPixelSize(R.styleable.Ob1SwitchView_borderRadius, dp2px(context, 20f).toInt()).toFloat()
            borderWidth = typedArray.getDimensionPixelSize(R.styleable.Ob1SwitchView_borderWidth, dp2px(context, 1f).toInt()).toFloat()
            // Goes through the overridden setEnabled, so a disabled switch also gets its reduced
            // alpha here.
            isEnabled = typedArray.getBoolean(R.styleable.Ob1SwitchView_android_enabled, true)

            uncheckedBackgroundColor = typedArray.getColor(R.styleable.Ob1SwitchView_uncheckedBackgroundColor, Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_unchecked_background_color))
            uncheckedBorderColor = typedArray.getColor(R.styleable.Ob1SwitchView_uncheckedBorderColor, Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_unchecked_border_color))
            uncheckedTextColor = typedArray.getColor(R.styleable.Ob1SwitchView_uncheckedTextColor, Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_unchecked_text_color))
            focusedBackgroundColor = typedArray.getColor(R.styleable.Ob1SwitchView_focusedBackgroundColor, Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_focused_background_color))
            focusedBorderColor = typedArray.getColor(R.styleable.Ob1SwitchView_focusedBorderColor, Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_focused_border_color))
            focusedTextColor = typedArray.getColor(R.styleable.Ob1SwitchView_focusedTextColor, Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_switch_view_focused_text_color))
            textSize = typedArray.getDimensionPixelSize(R.styleable.Ob1SwitchView_android_textSize, dp2px(context, 16f).toInt()).toFloat()

            // The default is the field's 5f treated as dp, so at 320 dpi it becomes 10 px unless
            // the attribute is set.
            toggleElevation = typedArray.getDimensionPixelSize(R.styleable.Ob1SwitchView_elevation, dp2px(context, toggleElevation).toInt()).toFloat()
            toggleHeight = typedArray.getDimension(R.styleable.Ob1SwitchView_toggleHeight, dp2px(this.context, 38f))
            toggleWidth = typedArray.getDimension(R.styleable.Ob1SwitchView_toggleWidth, dp2px(this.context, 300f))
            // getLayoutDimension returns the MATCH_PARENT or WRAP_CONTENT constant as-is, which
            // isFullHeight and isFullWidth compare against.
            layoutHeight = typedArray.getLayoutDimension(R.styleable.Ob1SwitchView_android_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutWidth = typedArray.getLayoutDimension(R.styleable.Ob1SwitchView_android_layout_width, ViewGroup.LayoutParams.WRAP_CONTENT)


            val entries = typedArray.getTextArray(R.styleable.Ob1SwitchView_android_entries)
            // When android:entries is missing or empty, the left, optional center and right texts
            // are used instead, in that order: left "A" and right "B" with no center give ["A",
            // "B"]. If left or right is empty, setEntries is not called and no buttons are built.
            if (entries == null || entries.isEmpty()) {
                val toggleStrings = ArrayList<String>()
                val leftText = typedArray.getString(R.styleable.Ob1SwitchView_textToggleLeft)
                val rightText = typedArray.getString(R.styleable.Ob1SwitchView_textToggleRight)

                // Left and right texts are required, the center one is optional
                if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
                    toggleStrings.add(leftText!!)
                    val centerText = typedArray.getString(R.styleable.Ob1SwitchView_textToggleCenter)
                    if (!TextUtils.isEmpty(centerText)) toggleStrings.add(centerText!!)
                    toggleStrings.add(rightText!!)
                    setEntries(toggleStrings)
                }
            } else {
                setEntries(entries)
            }

        } finally {
            // Recycled in finally so the typed array is returned even if a read throws.
            typedArray.recycle()
        }

    }

    private fun setUpView() {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT)

        orientation = HORIZONTAL
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline: at 480 dpi the scale is 3, so 20 dp becomes
     * 60 px.
     */
    fun dp2px(context: Context, dp: Float): Float {
        val scale = context.resources.displayMetrics.densityDpi.toFloat() / 160f
        return dp * scale
    }

    /**
     * Gives -1 when nothing is checked, for callers that cannot take a nullable Int.
     */
    fun getCheckedPositionOrNegative(): Int {
        return if (checkedPosition != null) checkedPosition!! else -1
    }

    /**
     * Button layout params are adjusted only once the view is attached. Widths become wrap_content
     * unless the switch is full width, and heights become toggleHeight in px unless it is full
     * height.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        for (button in buttons) {
            if (!isFullWidth) button.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            if (!isFullHeight) button.layoutParams.height = toggleHeight.toInt()
        }
    }

    /**
     * Only the checked button reacts, and only while enabled. Gaining focus switches it to the
     * focused look, and losing focus puts it back to checked.
     */
    override fun onFocusChanged(button: Ob1SwitchViewButton, hasFocus: Boolean) {
        if (button.isChecked && isEnabled) {
            if (hasFocus) button.focus()
            else button.check()
        }
    }

    /**
     * A checkedPosition outside the buttons leaves them all unchecked. The checked button is also
     * made unclickable.
     */
    fun onRedrawn() {
        checkedPosition?.let {
            val selectedButton = this.buttons.getOrNull(it) ?: return
            selectedButton.check()
            selectedButton.isClickable = false
        }
    }

    /**
     * Clicking the checked button or a disabled switch does nothing. Otherwise the previous button
     * is unchecked first: with button 0 checked, clicking button 2 unchecks 0, stores 2, checks 2
     * and reports 2 to the listener.
     */
    override fun onSwitchViewClicked(button: Ob1SwitchViewButton) {
        if (!button.isChecked && isEnabled) {
            checkedPosition?.let { this.buttons.getOrNull(it)?.uncheck() }
            checkedPosition = buttons.indexOf(button)
            button.check()
            onChangeListener?.onSwitchViewChanged(checkedPosition!!)
        }
    }

    /**
     * Always returns true, so the switch consumes the whole gesture. ACTION_DOWN shows the pressed
     * look, ACTION_UP goes through the click logic, and ACTION_CANCEL puts an unchecked button
     * back to unchecked so a pressed look does not stay.
     */
    override fun onSwitchViewTouched(button: Ob1SwitchViewButton, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!button.isChecked && isEnabled) button.press()
            }

            MotionEvent.ACTION_UP -> onSwitchViewClicked(button)

            MotionEvent.ACTION_CANCEL -> if (!button.isChecked) button.uncheck()
        }
        return true
    }

    /**
     * Rebuilds every button from the stored layout, count and decorators, then restores the
     * checked one through onRedrawn, because setView discards the old buttons and their state.
     */
    fun reDraw() {
        setView(layoutId,
                numEntries,
                prepareDecorator,
                checkedDecorator, pressedDecorator,
                uncheckedDecorator,
                focusedDecorator)
        onRedrawn()
    }

    /**
     * A positive elevation pads every side by its pixel value and turns off clipToPadding so the
     * shadows are not cut: 10 px gives 10 px padding on each side. Each button gets the same
     * elevation.
     */
    override fun setElevation(elevation: Float) {
        super.setElevation(elevation)

        if (elevation > 0f) {
            clipToPadding = false
            val size = elevation.toInt()
            setPadding(size, size, size, size)
        } else {
            clipToPadding = true
            setPadding(0, 0, 0, 0)
        }

        for (b in buttons) ViewCompat.setElevation(b, elevation)
    }

    /**
     * A disabled switch is drawn at 60% opacity; touch and click handling check isEnabled
     * separately.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        alpha = if (enabled) 1.0f else 0.6f
    }

    /**
     * @param stringArrayId The string array resource id passed to `getResources().getStringArray()`
     */
    fun setEntries(stringArrayId: Int) {
        val entries = resources.getStringArray(stringArrayId)
        setEntries(entries)
    }

    /**
     * Checks the matching button and unchecks all the others, but unlike a user click it does not
     * call onChangeListener. An index outside the list leaves every button unchecked.
     */
    fun setCheckedPosition(checkedPosition: Int) {
        this.checkedPosition = checkedPosition

        for ((index, button) in buttons.withIndex()) {
            if (checkedPosition == index) button.check()
            else button.uncheck()
        }
    }

    fun setEntries(entries: Array<String>) {
        setEntries(entries.toList())
    }

    /**
     * Converts each CharSequence to a plain String, so any styling in the resource text is
     * dropped.
     */
    fun setEntries(entries: Array<CharSequence>) {
        val list = ArrayList<String>()
        for (charSequence in entries) {
            list.add(charSequence.toString())
        }
        setEntries(list)
    }


    /**
     * The decorators below read textSize and the text colour fields each time they run, not when
     * they are created, so later changes to those fields apply to later decorations.
     */
    fun setEntries(entries: List<String>) {
        val prepareDecorator = object : Ob1SwitchViewButton.SwitchViewButtonDecorator {
            override fun decorate(toggleSwitchButton: Ob1SwitchViewButton, view: View, position: Int) {
                // The cast requires the button layout to contain a TextView with id text_view; the
                // layout passed to setView here is ob1_switch_view_button_view.
                val textView = view.findViewById<View>(R.id.text_view) as TextView
                textView.text = entries[position]
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        }

        val defaultCheckedDecorator = object : Ob1SwitchViewButton.ViewDecorator {
            override fun decorate(view: View, position: Int) {
                val textView = view.findViewById<View>(R.id.text_view) as TextView
                textView.setTextColor(checkedTextColor)
            }
        }

        val defaultPressedDecorator = object : Ob1SwitchViewButton.ViewDecorator {
            override fun decorate(view: View, position: Int) {
                val textView = view.findViewById<View>(R.id.text_view) as TextView
                textView.setTextColor(pressedTextColor)
            }
        }

        val defaultUncheckedDecorator = object : Ob1SwitchViewButton.ViewDecorator {
            override fun decorate(view: View, position: Int) {
                val textView = view.findViewById<View>(R.id.text_view) as TextView
                textView.setTextColor(uncheckedTextColor)
            }
        }

        val defaultFocusedDecorator = object : Ob1SwitchViewButton.ViewDecorator {
            override fun decorate(view: View, position: Int) {
                val textView = view.findViewById<View>(R.id.text_view) as TextView
                textView.setTextColor(focusedTextColor)
            }
        }

        setView(R.layout.ob1_switch_view_button_view,
                entries.size,
                prepareDecorator,
                defaultCheckedDecorator, defaultPressedDecorator,
                defaultUncheckedDecorator,
                defaultFocusedDecorator)
    }


    /**
     * Throws away all existing child views and buttons, stores the arguments for reDraw, and
     * creates numEntries new buttons. checkedPosition is kept but not applied, so callers such as
     * reDraw must restore the checked state afterwards.
     */
    fun setView(layoutId: Int,
                numEntries: Int,
                prepareDecorator: Ob1SwitchViewButton.SwitchViewButtonDecorator,
                checkedDecorator: Ob1SwitchViewButton.ViewDecorator?, pressedDecorator: Ob1SwitchViewButton.ViewDecorator?,
                uncheckedDecorator: Ob1SwitchViewButton.ViewDecorator?,
                focusedDecorator: Ob1SwitchViewButton.ViewDecorator?) {

        removeAllViews()
        buttons.clear()
        this.layoutId = layoutId
        this.numEntries = numEntries
        this.prepareDecorator = prepareDecorator
        this.checkedDecorator = checkedDecorator
        this.pressedDecorator = pressedDecorator
        this.uncheckedDecorator = uncheckedDecorator
        this.focusedDecorator = focusedDecorator
        // With numEntries 0, lastIndex is -1 and the range 0..-1 is empty, so no buttons are
        // created.
        val lastIndex = numEntries - 1

        for (index in 0..lastIndex) {
            val position = getPosition(index, numEntries)
            // Every button gets the same colours, radius and border width read in init, and also
            // the total count.
            val button = Ob1SwitchViewButton(
                    context,
                    index,
                    position,
                    this,
                    layoutId,
                    prepareDecorator,
                    checkedDecorator,
                    pressedDecorator,
                    uncheckedDecorator,
                    focusedDecorator,
                    checkedBackgroundColor,
                    checkedBorderColor,
                    pressedBackgroundColor,
                    pressedBorderColor,
                    borderRadius,
                    borderWidth,
                    uncheckedBackgroundColor,
                    uncheckedBorderColor,
                    focusedBackgroundColor,
                    focusedBorderColor,
                    numEntries
            )
            buttons.add(button)
            addView(button)
        }

        // Goes through the overridden setElevation, which now reaches the new buttons as well as
        // adding padding.
        elevation = toggleElevation
    }


    /**
     * Index 0 is tested first, so a single entry is LEFT. For three entries the result is LEFT,
     * CENTER, RIGHT, and for two it is LEFT, RIGHT.
     */
    private fun getPosition(index: Int, collection: Int): Ob1SwitchViewButton.PositionType {
        return if (index == 0) {
            Ob1SwitchViewButton.PositionType.LEFT
        } else if (index == collection - 1) {
            Ob1SwitchViewButton.PositionType.RIGHT
        } else {
            Ob1SwitchViewButton.PositionType.CENTER
        }
    }

    /**
     * Called only after a user click changes the checked button, with the new index.
     */
    interface OnChangeListener {
        fun onSwitchViewChanged(position: Int)
    }
}
