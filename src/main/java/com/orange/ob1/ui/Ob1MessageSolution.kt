/*
 * Draws a solution message row with a text and a chevron, whose look depends on isActivated and on
 * the row's place in a list, given by mIsFirst and mIsLast. init binds the inherited root and tv
 * plus ivChevron, applies styled attributes and then sets the background. setViewFromState sets
 * the text weight, the colour and the chevron's visibility, while updateBackground picks the root
 * drawable. Both methods split on the same four position cases: first, last, middle and a single
 * row that is both first and last.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.orange.ob1.R

class Ob1MessageSolution @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Ob1MessageAbstract(context, attrs, defStyleAttr) {
    /**
     * The chevron is visible only while the row is activated; it is null until init binds it.
     */
    var ivChevron: ImageView? = null

    override fun setViewFromState() {
        tv?.let { tv ->
            val tf: Typeface? = tv.typeface
            // Activated: every position ends with the body selector colour and a visible chevron.
            // Only the weight varies: bold for last and middle rows, normal for first and single
            // rows.
            if (isActivated) {
                Ob1SelectableMessageUtils.setTvColor(tv, R.attr.ob1_color_grey3, true)
                ivChevron?.visibility = View.VISIBLE
                if (mIsFirst && !mIsLast) {
                    tv.typeface = Typeface.create(tf, Typeface.NORMAL)
                    Ob1SelectableMessageUtils.setTvColor(tv, R.attr.common_color_body_selector, true)
                } else if (!mIsFirst && mIsLast) {
                    tv.typeface = Typeface.create(tf, Typeface.BOLD)
                    Ob1SelectableMessageUtils.setTvColor(tv, R.attr.common_color_body_selector, true)
                } else if (!mIsFirst && !mIsLast) {
                    tv.typeface = Typeface.create(tf, Typeface.BOLD)
                    Ob1SelectableMessageUtils.setTvColor(tv, R.attr.common_color_body_selector, true)
                } else {
                    tv.typeface = Typeface.create(tf, Typeface.NORMAL)
                    Ob1SelectableMessageUtils.setTvColor(tv, R.attr.common_color_body_selector, true)
                }
            } else {
                // Not activated: the chevron is removed from layout, last and middle rows switch
                // to the tip colour in bold, and first and single rows keep the body selector
                // colour in normal weight.
                ivChevron?.visibility = View.GONE
                if (mIsFirst && !mIsLast) {
                    tv.typeface = Typeface.create(tf, Typeface.NORMAL)
                    Ob1SelectableMessageUtils.setTvColor(tv, R.attr.common_color_body_selector, true)
                } else if (!mIsFirst && mIsLast) {
                    tv.typeface = Typeface.create(tf, Typeface.BOLD)
                    Ob1SelectableMessageUtils.setTvColor(tv, R.attr.ob1_color_solution_message_tip, true)
                } else if (!mIsFirst && !mIsLast) {
                    tv.typeface = Typeface.create(tf, Typeface.BOLD)
                    Ob1SelectableMessageUtils.setTvColor(tv, R.attr.ob1_color_solution_message_tip, true)
                } else {
                    tv.typeface = Typeface.create(tf, Typeface.NORMAL)
                    Ob1SelectableMessageUtils.setTvColor(tv, R.attr.common_color_body_selector, true)
                }
            }
        }
    }

    /**
     * init calls updateBackground itself but not setViewFromState, unlike the text capsule, whose
     * init applies its state directly.
     */
    override fun init(attrs: AttributeSet?) {
        val view = View.inflate(context, R.layout.ob1_message_solution, this)
        root = view.findViewById(R.id.ob1_solution_message_root)
        tv = view.findViewById(R.id.ob1_message_solution_tv)
        ivChevron = view.findViewById(R.id.ob1_message_solution_chevron)
        getStyledAttribute(attrs)
        updateBackground()
        super.init(attrs)
    }

    /**
     * Chooses the root drawable from isActivated and the row's position. The two states differ
     * only for last and middle rows, which take the selector variants when activated, while first
     * and single rows get the same drawable in both states. For example, an activated last row
     * gets common_transparent_bottom_rounded_stroke_selector, and a row that is not activated gets
     * common_transparent_bottom_rounded_stroke. mutate() keeps each row's drawable state separate
     * from other rows loaded from the same resource.
     */
    override fun updateBackground() {
        if (isActivated) {
            if (mIsFirst && !mIsLast) {
                root?.let {
                    it.background = resources.getDrawable(
                        R.drawable.common_filled_no_bottom_top_rounded_stroke,
                        context.theme
                    )?.mutate()
                }
            } else if (!mIsFirst && mIsLast) {
                root?.let {
                    it.background = resources.getDrawable(
                        R.drawable.common_transparent_bottom_rounded_stroke_selector,
                        context.theme
                    )?.mutate()
                }
            } else if (!mIsFirst && !mIsLast) {
                root?.let {
                    it.background = resources.getDrawable(
                        R.drawable.common_grey_no_bottom_stroke_selector,
                        context.theme
                    )?.mutate()
                }
            } else {
                root?.let {
                    it.background = resources.getDrawable(
                        R.drawable.common_solution_message_normal,
                        context.theme
                    )?.mutate()
                }
            }
        } else {
            if (mIsFirst && !mIsLast) {
                root?.let {
                    it.background = resources.getDrawable(
                        R.drawable.common_filled_no_bottom_top_rounded_stroke,
                        context.theme
                    )?.mutate()
                }
            } else if (!mIsFirst && mIsLast) {
                root?.let {
                    it.background = resources.getDrawable(
                        R.drawable.common_transparent_bottom_rounded_stroke,
                        context.theme
                    )?.mutate()
                }
            } else if (!mIsFirst && !mIsLast) {
                root?.let {
                    it.background = resources.getDrawable(
                        R.drawable.common_grey_no_bottom_stroke,
                        context.theme
                    )?.mutate()
                }
            } else {
                // The single-row case shares common_solution_message_normal with the activated
                // single row.
                root?.let {
                    it.background = resources.getDrawable(
                        R.drawable.common_solution_message_normal,
                        context.theme
                    )?.mutate()
                }
            }
        }
    }

}
