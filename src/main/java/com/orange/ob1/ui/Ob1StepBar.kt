/*
 * Draws a horizontal progress stepper. It has one bullet per step plus a final end bullet, with
 * connector lines between the bullets and one label placed under the current bullet. Three fields
 * hold the state: steps, current (from 1 to steps+1, where steps+1 means the end bullet is
 * reached) and currentLabel. Every public setter changes them and then rebuilds all child views
 * through displaySteps, which also refreshes the accessibility description. Only the constructor
 * that takes attributes draws anything itself; with the other constructors nothing appears until
 * setSteps or setCurrent is called.
 */
package com.orange.ob1.ui

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * Component of step bars.
 */
class Ob1StepBar : LinearLayout {
    /**
     * Number of real steps; the end bullet is drawn in addition to these.
     */
    private var steps = 1
    /**
     * Current position from 1 to steps+1; setCurrent keeps it in that range, but values read from
     * XML and later calls to setSteps are not checked.
     */
    private var current = 1
    var currentLabel: String

    //  User interfaces components
    lateinit var innerLayout: LinearLayout
    /**
     * Single shared label, moved by padding and gravity to sit under the current bullet.
     */
    lateinit var tvLabel: TextView

    /**
     * Constructor
     * @param context the context where install the component.
     */
    constructor(context: Context) : super(context) {
        currentLabel = ""
        initLayout()
    }

    /**
     * Constructor
     * @param context the context where install the component.
     * @param attrs the attribute of the component.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        currentLabel = ""
        val typedArray =
            getContext().obtainStyledAttributes(attrs, R.styleable.Ob1StepBar)
        initLayout()

        // setSteps draws once with the default current of 1, and displaySteps runs again after
        // current and the label are read below.
        if (typedArray.hasValue(R.styleable.Ob1StepBar_osb_steps)) {
            setSteps(typedArray.getInt(R.styleable.Ob1StepBar_osb_steps, 1))
        }
        current = 1
        currentLabel = ""
        if (typedArray.hasValue(R.styleable.Ob1StepBar_osb_current)) {
            // Unlike setCurrent, the XML value is used as it is, without clamping.
            current = typedArray.getInt(R.styleable.Ob1StepBar_osb_current, 1)
        }
        if (typedArray.hasValue(R.styleable.Ob1StepBar_osb_currentLabel)) {
            currentLabel = typedArray.getString(R.styleable.Ob1StepBar_osb_currentLabel) ?: ""
        }
        typedArray.recycle()
        displaySteps()
    }

    /**
     * Constructor
     * @param context the context where install the component.
     * @param attrs the attribute of the component.
     * @param defStyleAttr the theme of the component.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        currentLabel = ""
        initLayout()
    }

    /**
     * Draw the steps and set current.
     */
    private fun displaySteps() {
        this.innerLayout.removeAllViews()

        val inflater = LayoutInflater.from(getContext())
        // The context must be an Activity, because the cast throws for any other context; the line
        // width is based on the full display width, not on this view's width.
        val display = (context as Activity).windowManager.defaultDisplay
        val combLineWidth = (getContext().resources.getDimensionPixelSize(R.dimen.ob1_ico_size)
                * (steps + 1))
        val combItemSpacing = (getContext().resources.getDimensionPixelSize(R.dimen.ob1_dimen_10)
                * 2 * steps)
        // Space left for the lines is the display width minus all bullets, their spacing on both
        // sides and two outer margins. Example with made-up sizes: width 1080, icon 48, dimen_10
        // 20, dimen_15_27 30 and steps 3 give 1080-(192+120+60)=708, so each line is 236.
        val combWith = (display.width
                - (combLineWidth + combItemSpacing + (getContext().resources.getDimensionPixelSize(
            R.dimen.ob1_dimen_15_27
        ) * 2)))
        // steps must not be zero, because integer division by zero throws.
        var lineWidth = combWith / steps
        // A negative width falls back to a fixed dimension, but a width of exactly 0 is kept.
        if (lineWidth < 0) {
            lineWidth = getContext().resources.getDimensionPixelSize(R.dimen.ob1_dimen_15)
        }

        val bulletPosition = ((current - 1)
                * (getContext().resources.getDimensionPixelSize(R.dimen.ob1_ico_size) + lineWidth + (getContext().resources.getDimensionPixelSize(
            R.dimen.ob1_dimen_10
        ) * 2)) - ((currentLabel.length - 1) * 7))

        var layout: View?
        for (index in 1..steps + 1) {
            // A connector line goes before every bullet except the first; it uses the enabled
            // style when it leads up to or into the current bullet.
            if (index > 1) {
                layout = inflater.inflate(
                    if (index <= current) R.layout.ob1_stepper_item_line else R.layout.ob1_stepper_item_line_disabled,
                    this.innerLayout,
                    false
                )
                layout.layoutParams.width = lineWidth
                this.innerLayout.addView(layout)
            }

            var layoutId = R.layout.ob1_stepper_item
            // The first bullet uses the start layout and index steps+1 uses the end layout; all
            // the others use the regular item.
            if (index == 1) {
                layoutId = R.layout.ob1_stepper_item_start
            } else if (index > steps) {
                layoutId = R.layout.ob1_stepper_item_end
            }
            layout = inflater.inflate(layoutId, this.innerLayout, false)
            val tvStep =
                layout.findViewById<TextView>(R.id.ob1_stepper_item_step_number)
            tvLabel.text = currentLabel

            // Bullets with a number are styled relative to current: bold with the current
            // background, normal with the passed background, or disabled colour and background for
            // later steps.
            if (index <= steps) {
                tvStep.text = index.toString()
                if (current == index) {
                    tvStep.setTypeface(Typeface.create(tvStep.typeface, Typeface.BOLD))
                    tvStep.background = ContextCompat.getDrawable(
                        getContext(),
                        R.drawable.ob1_stepper_item_step_current
                    )
                } else if (index < current) {
                    tvStep.setTypeface(Typeface.create(tvStep.typeface, Typeface.NORMAL))
                    tvStep.background = ContextCompat.getDrawable(
                        getContext(),
                        R.drawable.ob1_stepper_item_step_passed
                    )
                } else if (index < steps + 1) {
                    tvStep.setTextColor(
                        Ob1CoreUIUtils.getRessourceColor(
                            getContext(),
                            R.attr.private_ob1_disabled_text_color
                        )
                    )
                    tvStep.background = ContextCompat.getDrawable(
                        getContext(),
                        R.drawable.ob1_stepper_item_step_disabled
                    )
                }
            } else if (current > steps) {
                val imEndLayout =
                    layout.findViewById<ImageView>(R.id.ob1_stepper_item_end_step_background)
                // The safe call skips the update when the inflated layout has no such view.
                imEndLayout?.setImageDrawable(
                    ContextCompat.getDrawable(
                        getContext(),
                        R.drawable.ob1_stepper_item_step_current
                    )
                )
            }
            tvLabel.setPadding(0, 0, 0, 0)
            // The label hugs the left edge at the first position and the right edge at the end
            // bullet; in between, it is shifted by bulletPosition.
            if (current == 1) {
                tvLabel.gravity = Gravity.LEFT
            } else if (current == steps + 1) {
                tvLabel.gravity = Gravity.RIGHT
            } else {
                tvLabel.gravity = Gravity.LEFT
                tvLabel.setPadding(bulletPosition, 0, 0, 0)
            }

            this.innerLayout.addView(layout)
        }
        setContentDescription()
    }

    /**
     * Initialize the graphical layout.
     */
    private fun initLayout() {
        //get the root linear layout
        val layout =
            LayoutInflater.from(getContext()).inflate(R.layout.ob1_stepbar, this, true) as LinearLayout
        this.innerLayout = layout.findViewById<View>(R.id.osb_ll_items) as LinearLayout
        this.tvLabel = layout.findViewById<View>(R.id.osb_tv_label) as TextView
    }

    //****************************************************************
    //         A C C E S S   T O   C O M P O N E N T E N T S
    //****************************************************************
    /**
     * Set content description
     */
    private fun setContentDescription() {
        // When current is past the last step, the text is built from steps and steps+1; otherwise
        // it reads current over steps+1. The label is appended in both cases.
        if (current > steps) {
            //If in last step
            tvLabel.contentDescription = "$steps ${getContext().getString(R.string.ob1_stepper_last_step_a11y_cd)} " +
                    "${steps + 1}, $currentLabel"
        } else {
            tvLabel.contentDescription = "${getContext().getString(R.string.ob1_stepper_step_a11y_cd)}  $current " +
                    "${getContext().getString(R.string.ob1_stepper_over_a11y_cd)}  ${steps + 1}, $currentLabel"
        }
    }


    /**
     * Set the current step information.
     * @param currentStep Current step value
     */
    fun setCurrent(currentStep: Int, label: String? = null) {
        // Values from 1 to steps are taken as they are, anything larger becomes steps+1, and zero
        // or negative values leave current unchanged.
        if (currentStep > 0 && currentStep <= steps) {
            current = currentStep
        }
        if (currentStep > steps) {
            current = steps + 1
        }
        // The label is always replaced, so calling without one clears it.
        currentLabel = label ?: ""
        displaySteps()
    }

    /**
     * Set the number of steps.
     * @param maxSteps Number of steps.
     */
    fun setSteps(maxSteps: Int) {
        // current is not re-clamped here, so it can end up above the new steps+1.
        this.steps = maxSteps
        displaySteps()
    }

}
