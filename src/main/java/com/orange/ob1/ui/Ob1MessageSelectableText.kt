/*
 * Renders a selectable text capsule whose whole layout is one TextView, restyled from its enabled
 * and selected state. init binds root and tv to that view, applies styled attributes and sets the
 * first look before super.init. setViewFromState then picks the text weight and colour through the
 * Ob1SelectableMessageUtils theme checks. When the view is disabled, it instead picks an inactive
 * colour from the view's tag.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.orange.ob1.R

class Ob1MessageSelectableText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Ob1MessageAbstract(context, attrs, defStyleAttr) {

    override fun init(attrs: AttributeSet?) {
        val view = View.inflate(context, R.layout.ob1_message_selectable_text, this)
        // The layout root is the TextView itself, so tv is just root cast back; both fields point
        // at the same view.
        root = view.findViewById<TextView>(R.id.ob1_message_selectable_text_tv)
        tv = root as TextView
        getStyledAttribute(attrs)
        setViewFromState()
        super.init(attrs)
    }

    override fun setViewFromState() {
        tv?.let { tv ->
            val tf: Typeface? = tv.typeface

            if (this@Ob1MessageSelectableText.isEnabled) {
                // Selected: always bold, with black text on the Sosh dark theme and white text
                // otherwise.
                if (this@Ob1MessageSelectableText.isSelected) {
                    this@Ob1MessageSelectableText.tv?.typeface = Typeface.create(tf, Typeface.BOLD)
                    if (Ob1SelectableMessageUtils.isSoshDark(tv))
                        Ob1SelectableMessageUtils.setTvColor(tv, R.color.black)
                    else
                        Ob1SelectableMessageUtils.setTvColor(tv, R.color.white)

                } else {
                    // Unselected: Sosh themes stay bold with the colours of the selected case
                    // swapped, while other themes drop to normal weight and keep their current
                    // colour here.
                    if (Ob1SelectableMessageUtils.isSosh(tv)) {
                        this@Ob1MessageSelectableText.tv?.typeface = Typeface.create(tf, Typeface.BOLD)
                        if (Ob1SelectableMessageUtils.isSoshDark(tv))
                            Ob1SelectableMessageUtils.setTvColor(tv, R.color.white)
                        else
                            Ob1SelectableMessageUtils.setTvColor(tv, R.color.black)
                    } else {
                        this@Ob1MessageSelectableText.tv?.typeface = Typeface.create(tf, Typeface.NORMAL)
                    }
                }

                // These checks run after the selection branches and overwrite their colour, so on
                // Orange themes the colour depends only on light or dark; for example, selected
                // Orange light ends up black.
                if (Ob1SelectableMessageUtils.isOrange(tv))
                    Ob1SelectableMessageUtils.setTvColor(tv, R.color.black)

                if (Ob1SelectableMessageUtils.isOrangeDark(tv))
                    Ob1SelectableMessageUtils.setTvColor(tv, R.color.dark_white)

            } else {
                // Disabled: the typeface is left unchanged and the colour comes from the String
                // tag matched against the four theme names; a tag of any other kind or value
                // leaves the colour as it is.
                if (tv.tag is String) {
                    val tag: String = tv.tag as String

                    if (tag == resources.getString(R.string.sosh_light)) {
                        Ob1SelectableMessageUtils.setTvColor(tv, R.color.sosh_capsule_inactive_color)

                    } else if (tag == resources.getString(R.string.sosh_dark)) {
                        Ob1SelectableMessageUtils.setTvColor(tv, R.color.sosh_dark_capsule_inactive_color)
                    } else if (tag == resources.getString(R.string.orange_light)) {
                        Ob1SelectableMessageUtils.setTvColor(tv, R.color.orange_capsule_inactive_color)
                    } else if (tag == resources.getString(R.string.orange_dark)) {
                        Ob1SelectableMessageUtils.setTvColor(tv, R.color.orange_dark_capsule_inactive_color)
                    }
                }
            }
        }
    }

}
