/*
 * A compound view built on ConstraintLayout that shows a status-coloured block with an icon, an
 * optional title, up to five bullet-separated labels and a chevron. Both constructors inflate the
 * layout and cache child views through initLayout, and the attribute constructor then applies the
 * XML status, drawable, chevron flag and texts. setStatus resolves the background colour and a
 * default icon from a PushStatus entry. The setPicto overloads and setIconFromGlide replace the
 * icon and choose whether to tint it. The cached view references are nullable, so every setter
 * does nothing for a view that the layout lacks.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

open class Ob1RelationalPush : ConstraintLayout {

    /**
     * Each entry holds theme attribute references rather than resolved values, which
     * Ob1CoreUIUtils resolves against the view's context: colorAttr is the block background,
     * resourceAttr is the default icon, and tint says whether that icon gets the body selector
     * tint. Only CUSTOM_WARNING sets tint to true, and it reuses the same icon attribute as
     * WARNING.
     */
    enum class PushStatus : Serializable {

        SUCCESS {
            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_success_10
            override val tint: Boolean
                get() = false
            override val resourceAttr: Int
                get() = R.attr.ob1_icon_success
        },

        ERROR {
            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_error_10
            override val tint: Boolean
                get() = false
            override val resourceAttr: Int
                get() = R.attr.ob1_icon_error
        },

        WARNING {
            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_warning_10
            override val tint: Boolean
                get() = false
            override val resourceAttr: Int
                get() = R.attr.ob1_icon_warning
        },

        INFO {
            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_info_10
            override val tint: Boolean
                get() = false
            override val resourceAttr: Int
                get() = R.attr.ob1_icon_info
        },

        CUSTOM_WARNING {
            override val colorAttr: Int
                get() = R.attr.ob1_color_functional_custom_warning_10
            override val tint: Boolean
                get() = true
            override val resourceAttr: Int
                get() = R.attr.ob1_icon_warning
        };

        abstract val colorAttr: Int
        abstract val tint: Boolean
        abstract val resourceAttr: Int
    }

    /**
     * All of these are filled once by initLayout and stay null if the inflated layout has no view
     * with the matching id.
     */
    private var tvTitle: TextView? = null
    private var tvFirstLabel: TextView? = null
    private var tvSecondLabel: TextView? = null
    private var tvThirdLabel: TextView? = null
    private var tvFourthLabel: TextView? = null
    private var tvFifthLabel: TextView? = null
    private var tvFirstBullet: TextView? = null
    private var tvSecondBullet: TextView? = null
    private var tvThirdBullet: TextView? = null
    private var tvFourthBullet: TextView? = null
    private var tvFifthBullet: TextView? = null
    private var ivChevron: ImageView? = null
    private var ivIcon: ImageView? = null
    private var llMain: View? = null

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    /**
     * This order matters because initLayout must run before any setter, otherwise every cached
     * view would still be null and each call would be skipped.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        val a = context.obtainStyledAttributes(attrs, R.styleable.Ob1RelationalPush)
        initLayout(context)
        if (a.hasValue(R.styleable.Ob1RelationalPush_orp_status)) {
            // The integer attribute is used as an index into values(), so XML values must follow
            // declaration order (0 is SUCCESS, 4 is CUSTOM_WARNING). An index outside 0 to 4
            // throws. When a drawable attribute is present, setStatus keeps the status background
            // but uses that drawable instead of the status icon.
            setStatus(PushStatus.values()[a.getInt(R.styleable.Ob1RelationalPush_orp_status, 0)],
                    a.hasValue(R.styleable.Ob1RelationalPush_orp_drawable),
                    a.getDrawable(R.styleable.Ob1RelationalPush_orp_drawable))
        }

        // The XML drawable is applied again here, with tint defaulting to true, so it also shows
        // when no status attribute is given.
        if (a.hasValue(R.styleable.Ob1RelationalPush_orp_drawable)) {
            setPicto(a.getDrawable(R.styleable.Ob1RelationalPush_orp_drawable))
        }

        // The chevron is shown unless the attribute explicitly sets it to false.
        setChevronVisibility(a.getBoolean(R.styleable.Ob1RelationalPush_orp_chevron, true))
        // Absent string attributes come back as null, which setTitleAndLabels treats as empty and
        // hides.
        setTitleAndLabels(a.getString(R.styleable.Ob1RelationalPush_orp_title),
                a.getString(R.styleable.Ob1RelationalPush_orp_first_label),
                a.getString(R.styleable.Ob1RelationalPush_orp_second_label),
                a.getString(R.styleable.Ob1RelationalPush_orp_third_label),
                a.getString(R.styleable.Ob1RelationalPush_orp_fourth_label),
                a.getString(R.styleable.Ob1RelationalPush_orp_fifth_label))
        // Recycled only after the last read, since the TypedArray must not be used afterwards.
        a.recycle()
    }

    private fun initLayout(context: Context) {
        // Passing this as root attaches the inflated children directly to this layout, so
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.ob1_relational_push_view, this)

        tvTitle             = findViewById(R.id.ob1_relational_push_tv_title)
        tvFirstLabel        = findViewById(R.id.ob1_relational_push_tv_first_label)
        tvSecondLabel       = findViewById(R.id.ob1_relational_push_tv_second_label)
        tvThirdLabel        = findViewById(R.id.ob1_relational_push_tv_third_label)
        tvFourthLabel       = findViewById(R.id.ob1_relational_push_tv_fourth_label)
        tvFifthLabel        = findViewById(R.id.ob1_relational_push_tv_fifth_label)

        tvFirstBullet       = findViewById(R.id.ob1_relational_push_tv_first_bullet)
        tvSecondBullet      = findViewById(R.id.ob1_relational_push_tv_second_bullet)
        tvThirdBullet       = findViewById(R.id.ob1_relational_push_tv_third_bullet)
        tvFourthBullet      = findViewById(R.id.ob1_relational_push_tv_fourth_bullet)
        tvFifthBullet       = findViewById(R.id.ob1_relational_push_tv_fifth_bullet)

        ivChevron           = findViewById(R.id.ob1_list_item_iv_chevron)
        ivIcon              = findViewById(R.id.ob1_relational_push_iv_icon)
        llMain              = findViewById(R.id.ob1_relational_push_ll_main)

        isFocusable         = true
    }

    /**
     * The tint choice is applied before loading. The status only selects the error fallback icon,
     * resolved from its resourceAttr, and does not change the background. For example, the INFO
     * default means a failed URL shows the info icon.
     */
    open fun setIconFromGlide(url: String, status: PushStatus = PushStatus.INFO, tintEnable: Boolean = true) {
        ivIcon?.let {
            if (tintEnable){
                Ob1SelectableMessageUtils.setIvColor(it, R.attr.common_color_body_selector,true)
            }else{
                it.imageTintList = null
            }

            Glide.with(context)
                .load(url).error(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, Ob1CoreUIUtils.getRessourceValue(context, status.resourceAttr))).into(it)
        }
    }

    open fun setChevronVisibility(visible: Boolean) {
        ivChevron?.visibility = if(visible) View.VISIBLE else View.GONE
    }

    /**
     * A null status leaves the view unchanged. If useCustomPicto is true but customPicto is null,
     * the background changes and the previous icon stays. A custom drawable is always tinted,
     * because setPicto is called with its default tint.
     */
    open fun setStatus(status: PushStatus?, useCustomPicto: Boolean = false, customPicto: Drawable? = null) {
        status?.let {
            llMain?.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, status.colorAttr))
            if (!useCustomPicto) {
                setPicto(status.resourceAttr,status.tint)
            } else {
                customPicto?.let {
                    setPicto(customPicto)
                }
            }
        }
    }

    /**
     * Every argument is checked separately with TextUtils.isEmpty, which treats both null and ""
     * as empty. Calling with no arguments therefore hides the title, all labels and all bullets.
     */
    open fun setTitleAndLabels(title     : CharSequence? = null,
                          firstLabel: CharSequence? = null,
                          secondLabel: CharSequence? = null,
                          thirdLabel: CharSequence? = null,
                          fourthLabel: CharSequence? = null,
                          fifthLabel: CharSequence? = null) {

        if (!TextUtils.isEmpty(title)) {
            tvTitle?.visibility = View.VISIBLE
            tvTitle?.text = title
        }else {
            tvTitle?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(firstLabel)) {
            tvFirstLabel?.text = firstLabel
            tvFirstLabel?.visibility = View.VISIBLE
        } else {
            tvFirstLabel?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(secondLabel)) {
            tvSecondLabel?.text = secondLabel
            // The first and second bullets both depend on the second label, so a lone first label
            // shows no bullet. The third to fifth bullets each follow only their own label, so a
            // third label with an empty second label shows the third bullet without the first two.
            tvFirstBullet?.visibility = View.VISIBLE
            tvSecondBullet?.visibility = View.VISIBLE
            tvSecondLabel?.visibility = View.VISIBLE
        } else {
            tvFirstBullet?.visibility = View.GONE
            tvSecondBullet?.visibility = View.GONE
            tvSecondLabel?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(thirdLabel)) {
            tvThirdLabel?.text = thirdLabel
            tvThirdLabel?.visibility = View.VISIBLE
            tvThirdBullet?.visibility = View.VISIBLE
        }else {
            tvThirdBullet?.visibility = View.GONE
            tvThirdLabel?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(fourthLabel)) {
            tvFourthLabel?.text = fourthLabel
            tvFourthLabel?.visibility = View.VISIBLE
            tvFourthBullet?.visibility = View.VISIBLE
        }else {
            tvFourthBullet?.visibility = View.GONE
            tvFourthLabel?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(fifthLabel)) {
            tvFifthLabel?.text = fifthLabel
            tvFifthLabel?.visibility = View.VISIBLE
            tvFifthBullet?.visibility = View.VISIBLE
        }else {
            tvFifthBullet?.visibility = View.GONE
            tvFifthLabel?.visibility = View.GONE
        }
    }

    /**
     * The icon is a theme attribute, resolved to a drawable resource id before being set. When
     * tint is true, the common_color_body_selector tint is applied. When it is false, the tint
     * list is cleared so the drawable keeps its own colours.
     */
    open fun setPicto(icon: Int, tint: Boolean = true){
        ivIcon?.setImageResource(Ob1CoreUIUtils.getRessourceValue(context,icon))
        ivIcon?.let {
            if (tint){
                Ob1SelectableMessageUtils.setIvColor(it, R.attr.common_color_body_selector,true)
            }else{
                it.imageTintList = null
            }
        }
    }

    /**
     * The drawable is set as given, so passing null clears the icon. The tint rule is the same as
     * in the attribute-based overload.
     */
    open fun setPicto(icon : Drawable?, tint: Boolean = true){
        ivIcon?.setImageDrawable(icon)
        ivIcon?.let {
            if (tint){
                Ob1SelectableMessageUtils.setIvColor(it, R.attr.common_color_body_selector,true)
            }else{
                it.imageTintList = null
            }
        }
    }


    /**
     * Text view for the push title that draws underlined text while it is in the pressed state.
     */
    class Ob1RelationalPushTitle : AppCompatTextView {

        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

        // Underline the title while it is pressed
        override fun onDraw(canvas: Canvas) {
            // Set on every draw because the paint keeps the flag, which is how the underline
            // disappears again once the view is no longer pressed.
            paint.isUnderlineText = isPressed
            super.onDraw(canvas)
        }

    }
}
