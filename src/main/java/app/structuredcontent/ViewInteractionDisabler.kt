/*
 * Applied to each view of a structured content tree, it blocks interactive views when the content
 * is not read-only. The first matching type wins, checked in the order CustomViewPager, TextView,
 * ImageView, LinearLayout, so a Button is handled as a TextView. TextView, ImageView and
 * LinearLayout share one tag-based blocking rule. View pagers instead get readOnly and forceBlock
 * copied onto their adapter.
 */
package app.structuredcontent

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.pager.ViewPagerAdapter
import app.ui.layout.TextStyle
import com.evdedex.lp_structured_content.ui.customlayout.RoundedCornersLayout
import com.evdedex.lp_structured_content.ui.viewpager.CustomViewPager
import com.orange.mysosh.R
import androidx.core.content.ContextCompat

// Disables the interactive parts (buttons, images, clickable layouts) of a structured content view
class ViewInteractionDisabler(
    val readOnly: Boolean,
    val forceBlock: Boolean,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        if (view is CustomViewPager) {
            val adapter = view.adapter
            var pagerAdapter: ViewPagerAdapter? = null
            if (adapter is ViewPagerAdapter) {
                pagerAdapter = adapter
            }
            if (pagerAdapter != null) {
                // Only a ViewPagerAdapter is updated; any other adapter, or none, leaves the pager
                // untouched.
                pagerAdapter.compact = readOnly
            }
            if (pagerAdapter != null) {
                pagerAdapter.enabled = forceBlock
            }
        } else if (view is TextView) {
            // A should-be-blocked tag of true always blocks, and false never does. With no tag,
            // the view is blocked unless forceBlock is set. For example, no tag and forceBlock
            // false gives blocked = true.
            val shouldBeBlocked = view.getTag(R.id.id_tag_should_be_blocked) as? Boolean
            var blocked = true
            if (shouldBeBlocked != true && (forceBlock || shouldBeBlocked == false)) {
                blocked = false
            }
            // A view without the contains-actions tag counts as having no actions and is never
            // changed.
            val containsActions = view.getTag(R.id.id_tag_contains_any_actions) as? Boolean ?: false
            if (!readOnly && blocked && containsActions) {
                // The restyle needs both a LinearLayout parent and a TextStyle tag; without either
                // the text view stays enabled.
                val parent = view.parent as? LinearLayout
                if (parent != null) {
                    val style = view.getTag(R.id.id_tag_element_style) as? TextStyle
                    if (style != null) {
                        val textColor: Int = ContextCompat.getColor(
                            view.context,
                            R.color.sc_disabled_buttonElement_text_color
                        )
                        val backgroundColor: Int = ContextCompat.getColor(
                            view.context,
                            R.color.sc_disabled_buttonElement_background_color
                        )
                        view.setTextColor(textColor)
                        // mutate gives this view its own drawable state, so the color change does
                        // not reach other views sharing the same drawable.
                        val background = view.background as? GradientDrawable
                        if (background != null) {
                            background.mutate()
                        }
                        if (background != null) {
                            background.setColor(backgroundColor)
                        }

                        // The border is redrawn only when button backgrounds are enabled in
                        // resources.
                        if (view.resources.getBoolean(R.bool.structured_content_button_background_enabled) &&
                            view.background is GradientDrawable
                        ) {
                            val darkMode: Boolean = view.resources.getBoolean(R.bool.isDarkModeOn)
                            val strokeWidth: Int = view.resources
                                .getDimension(R.dimen.lpui_sc_button_border_width).toInt()
                            val border = view.background as GradientDrawable
                            border.mutate()
                            // Stroke color order: in dark mode with the override flag, the
                            // disabled background color. Otherwise the style's border color, then
                            // its text color, then the disabled background color.
                            if (darkMode && view.resources
                                    .getBoolean(R.bool.darkMode_SC_QR_override_colors_from_LE)
                            ) {
                                border.setStroke(
                                    strokeWidth,
                                    ContextCompat.getColor(
                                        view.context,
                                        R.color.sc_disabled_buttonElement_background_color
                                    )
                                )
                            } else {
                                val borderColor = style.borderColor
                                if (borderColor != null) {
                                    border.setStroke(strokeWidth, borderColor)
                                } else {
                                    val styleTextColor = style.textColor
                                    if (styleTextColor != null) {
                                        border.setStroke(strokeWidth, styleTextColor)
                                    } else {
                                        border.setStroke(
                                            strokeWidth,
                                            ContextCompat.getColor(
                                                view.context,
                                                R.color.sc_disabled_buttonElement_background_color
                                            )
                                        )
                                    }
                                }
                            }
                            val borderRadius = style.borderRadius
                            if (borderRadius != null) {
                                border.cornerRadius = borderRadius.toFloat()
                            }
                        }

                        // Both the text view and its parent are disabled, so a click on the
                        // surrounding layout is blocked too.
                        view.setEnabled(false)
                        parent.setEnabled(false)
                    }
                }
            }
        } else if (view is ImageView) {
            val shouldBeBlocked = view.getTag(R.id.id_tag_should_be_blocked) as? Boolean
            var blocked = true
            if (shouldBeBlocked != true && (forceBlock || shouldBeBlocked == false)) {
                blocked = false
            }
            val containsActions = view.getTag(R.id.id_tag_contains_any_actions) as? Boolean ?: false
            if (!readOnly && blocked && containsActions) {
                // Clicks are removed from the image and from a RoundedCornersLayout parent, but
                // the image stays enabled.
                view.setClickable(false)
                val roundedLayout = view.parent as? RoundedCornersLayout
                if (roundedLayout != null) {
                    roundedLayout.setClickable(false)
                }
            }
        } else if (view is LinearLayout) {
            val shouldBeBlocked = view.getTag(R.id.id_tag_should_be_blocked) as? Boolean
            var blocked = true
            if (shouldBeBlocked != true && (forceBlock || shouldBeBlocked == false)) {
                blocked = false
            }
            val containsActions = view.getTag(R.id.id_tag_contains_any_actions) as? Boolean ?: false
            // A layout is only made non-clickable; unlike text views it is not disabled and its
            // look is unchanged.
            if (!readOnly && blocked && containsActions) {
                view.setClickable(false)
            }
        }
    }

}
