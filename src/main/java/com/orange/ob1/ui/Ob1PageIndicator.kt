/*
 * Draws a row of step markers inside innerLayout, one per step, and gives the marker at position
 * current an activated look. displaySteps empties innerLayout and rebuilds every marker from
 * steps, current and style. It is run again by setSteps and setCurrent. When the
 * private_ob1_theme_sosh flag is on, markers come from dedicated layouts. Otherwise the step count
 * picks the marker size and style picks ColorDrawable fills. Only the attribute constructor reads
 * opi_* values and sets the accessibility text. The other two constructors only inflate the
 * container, so nothing is drawn until setSteps or setCurrent is called.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * A view which displays steps
 * @property innerLayout a LinearLayout which contains all steps icons
 */
class Ob1PageIndicator : LinearLayout {

    /**
     * Values for the opi_style attribute. UNKNOWN is the default when the attribute is absent.
     */
    companion object {
        const val ONWHITE = 0
        const val ONDARK = 1
        const val UNKNOWN = 2
    }

    private var steps: Int = 1
    private var current: Int = 1
    private var style: Int = UNKNOWN

    lateinit var innerLayout: LinearLayout

    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.Ob1PageIndicator)
        initLayout()

        if (a.hasValue(R.styleable.Ob1PageIndicator_opi_steps))
            // setSteps redraws right away, before current and style are read. displaySteps at the
            // end of this constructor then draws again with the final values.
            this.setSteps(a.getInt(R.styleable.Ob1PageIndicator_opi_steps, 2))

        current = 1
        if (a.hasValue(R.styleable.Ob1PageIndicator_opi_current))
            current = a.getInt(R.styleable.Ob1PageIndicator_opi_current, 1)

        style = UNKNOWN
        if (a.hasValue(R.styleable.Ob1PageIndicator_opi_style))
            style = a.getInt(R.styleable.Ob1PageIndicator_opi_style, Ob1PageIndicator.UNKNOWN)

        a.recycle()

        // The text is built once from the attribute values, for example "<page> 2 <over> 4".
        // setCurrent and setSteps do not rebuild it.
        innerLayout.setContentDescription(context.getString(R.string.ob1_pageindicator_page_a11y_cd) + " " + current + " " + context.getString(R.string.ob1_pageindicator_over_a11y_cd) + " " + steps)

        displaySteps()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initLayout()
    }

    private fun displaySteps() {
        // Old markers are removed first so that repeated calls replace the row instead of
        // appending to it.
        innerLayout.removeAllViews()
        var steps_layout = 0
        var not_activated_steps_layout = 0
        var activated_color = 0
        var not_activated_color = 0

        val layoutInflater = LayoutInflater.from(getContext())

        // In this branch markers keep the look from their layouts, with no color fill. Only the
        // inactive marker layout changes with style, using its own variant for UNKNOWN.
        if (Ob1CoreUIUtils.getRessourceBoolean(getContext(), R.attr.private_ob1_theme_sosh)) {
            val class_activated = R.layout.ob1_page_indicator_item_activated_sosh

            val layout =
                    if (style == UNKNOWN) {
                        R.layout.ob1_page_indicator_item_deactivated_sosh_unknown
                    } else {
                        R.layout.ob1_page_indicator_item_deactivated_sosh
                    }

            // The range 1..steps is empty when steps is zero or negative, so no markers are drawn.
            // A current outside the range leaves every marker inactive.
            for (i in 1..steps) {
                val step = if (i == current)
                    layoutInflater.inflate(class_activated, innerLayout, false)
                else
                    layoutInflater.inflate(layout, innerLayout, false)

                innerLayout.addView(step)
            }
        } else {
            // Fewer steps give bigger markers. Zero, one and two use xlarge, three uses large,
            // four uses medium, and everything else uses small, including negative counts.
            when (steps) {
                0, 1, 2 -> {
                    steps_layout = R.layout.ob1_page_indicator_item_activated_xlarge
                    not_activated_steps_layout = R.layout.ob1_page_indicator_item_deactivated_xlarge
                }

                3 -> {
                    steps_layout = R.layout.ob1_page_indicator_item_activated_large
                    not_activated_steps_layout = R.layout.ob1_page_indicator_item_deactivated_large
                }

                4 -> {
                    steps_layout = R.layout.ob1_page_indicator_item_activated_medium
                    not_activated_steps_layout = R.layout.ob1_page_indicator_item_deactivated_medium
                }

                else -> {
                    steps_layout = R.layout.ob1_page_indicator_item_activated_small
                    not_activated_steps_layout = R.layout.ob1_page_indicator_item_deactivated_small
                }
            }

            // Only ONWHITE uses main1 for the active marker; ONDARK and UNKNOWN both use main2.
            activated_color = if (this.style == ONWHITE) Ob1CoreUIUtils.getRessourceColor(
                getContext(),
                R.attr.ob1_color_main1
            ) else Ob1CoreUIUtils.getRessourceColor(getContext(), R.attr.ob1_color_main2)
            not_activated_color = when (this.style) {
                ONWHITE -> Ob1CoreUIUtils.getRessourceColor(getContext(), R.attr.private_ob1_color_text)
                ONDARK -> resources.getColor(R.color.white)
                else -> Ob1CoreUIUtils.getRessourceColor(getContext(), R.attr.ob1_color_grey4)
            }

            // Example: steps 4, current 2, style ONDARK gives four medium markers; the second has
            // the active layout filled with main2 and the others are white.
            for (i in 1..steps) {
                val step = if (i == current) {
                    // The cast requires the root of every marker layout in this branch to be an
                    // ImageView.
                    layoutInflater.inflate(steps_layout, innerLayout, false) as ImageView
                } else {
                    layoutInflater.inflate(not_activated_steps_layout, innerLayout, false) as ImageView
                }
                step.setImageDrawable(
                        ColorDrawable(
                            if (i == current) activated_color else not_activated_color
                        )
                )
                innerLayout.addView(step)
            }
        }
    }

    private fun initLayout() {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true the inflater returns the root, which is this view. That makes the
        // LinearLayout cast hold, and the inner container is then found inside it.
        val view = inflater.inflate(R.layout.ob1_page_indicator, this, true) as LinearLayout
        innerLayout = view.findViewById(R.id.ob1_page_indicator_ll_main)
    }

    /**
     * Set current step that will be display
     * @see Ob1PageIndicator.setSteps
     * @param currentStep Int The current step
     */
    fun setCurrent(currentStep: Int) {

        // A step above the count is clamped to steps. A step below 1 leaves current unchanged, but
        // the row is still redrawn. Example: with 3 steps, 5 becomes 3 and 0 keeps the previous
        // value.
        if (currentStep in 1..steps) {
            current = currentStep
        }

        if (currentStep > steps) {
            current = steps
        }

        displaySteps()
    }

    /**
     * Set steps. Outside the Sosh theme the size of the step items depends on it:
     * - up to 2 steps use extra large items,
     * - 3 steps use large items,
     * - 4 steps use medium items,
     * - 5 or more steps use small items.
     * @param maxSteps Int The maximum of steps
     */
    fun setSteps(maxSteps: Int) {
        // current is not adjusted. If it is now above maxSteps, no marker is drawn as active, for
        // example current 4 after setSteps(3).
        steps = maxSteps
        displaySteps()
    }
}
