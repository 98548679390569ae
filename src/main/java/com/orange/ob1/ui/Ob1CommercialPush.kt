package com.orange.ob1.ui

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

open class Ob1CommercialPush : ConstraintLayout {

    var tvTitle: TextView? = null
    var tvLabel: TextView? = null
    var ivIcon: ImageView? = null
    var btAction: TextView? = null
    private var llMain: View? = null

    /**
     * Create a Push with a context in parameter
     *
     * @param context context of activity
     */
    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    /**
     * Create a Push with a context and attributes in parameter
     *
     * @param context context of activity
     * @param attrs attributes from the layout
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The typed array is read both before and after initLayout; it is recycled only once every
        // attribute has been read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1CommercialPush)
        initLayout(context)
        // The attribute's integer is used as an index into PushStatus.values(), so the enum's
        // constant order must match the attribute's values: 3 selects INFO. Without the attribute
        // the background keeps its layout value.
        if (typedArray.hasValue(R.styleable.Ob1CommercialPush_ocp_status)) {
            setStatus(
                PushStatus.values()[typedArray.getInt(
                    R.styleable.Ob1CommercialPush_ocp_status,
                    4
                )]
            )
        }
        val title = typedArray.getString(R.styleable.Ob1CommercialPush_ocp_title)
        val label = typedArray.getString(R.styleable.Ob1CommercialPush_ocp_label)
        val action = typedArray.getString(R.styleable.Ob1CommercialPush_ocp_action)
        // With no drawable attribute the icon is hidden; setCustomIcon can show it again later.
        if (typedArray.hasValue(R.styleable.Ob1CommercialPush_ocp_drawable)) {
            val drawable = typedArray.getDrawable(R.styleable.Ob1CommercialPush_ocp_drawable)
            ivIcon?.setImageDrawable(drawable)
            ivIcon?.visibility = VISIBLE
        } else {
            ivIcon?.visibility = GONE
        }
        setTitleAndLabel(title, label)
        setAction(action)
        typedArray.recycle()
    }

    /**
     * Inflates into this view and caches the children; this must run before any setter, because
     * they all go through these fields.
     */
    private fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ob1_commercial_push_view, this)
        tvTitle = findViewById(R.id.ob1_commercial_push_tv_title)
        tvLabel = findViewById(R.id.ob1_commercial_push_tv_label)
        ivIcon = findViewById(R.id.ob1_commercial_push_iv_icon)
        btAction = findViewById(R.id.ob1_commercial_push_bt_action)
        llMain = findViewById(R.id.ob1_commercial_push_ll_main)
        isFocusable = true
        isClickable = true
    }

    /**
     * Set the action label
     *
     * @param action action label
     */
    fun setAction(action: CharSequence?) {
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the button. The
        // label's bottom padding applies only when there is no button.
        if (!TextUtils.isEmpty(action)) {
            btAction?.text = action
            btAction?.visibility = View.VISIBLE
            tvLabel?.setPadding(0, 0, 0, 0)
        } else {
            btAction?.visibility = View.GONE
            tvLabel?.setPadding(
                0,
                0,
                0,
                Ob1CoreUIUtils.getDimensionValuePixelSize(context, 21)
            )
        }
    }

    /**
     * Set the image icon of the icon
     *
     * @param icon id
     */
    fun setCustomIcon(icon: Int) {
        // Always makes the icon visible, even if the layout attributes hid it.
        ivIcon?.visibility = View.VISIBLE
        ivIcon?.setImageResource(Ob1CoreUIUtils.getRessourceValue(context, icon))
    }

    /**
     * Set the image size of the icon
     *
     * @param size enum
     */
    fun setCustomImageSize(size: Ob1ImageSize) {
        // Width and height get the same pixel size, so the icon stays square. The existing layout
        // params are changed in place.
        val dimensionPixelSize = context.resources.getDimensionPixelSize(size.size)
        ivIcon?.let {
            it.layoutParams?.width = dimensionPixelSize
            it.layoutParams?.height = dimensionPixelSize
        }
    }

    /**
     * Set the color icon
     *
     * @param color color attribute from the theme
     */
    fun setIconColor(color: Int) {
        // SRC_IN keeps the icon's shape and alpha and replaces its colour.
        ivIcon?.setColorFilter(
            Ob1CoreUIUtils.getRessourceColor(context, color),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Set the push status
     *
     * @param status status of the push
     */
    fun setStatus(status: PushStatus?) {
        // A null status leaves the current background unchanged.
        status?.run {
            llMain?.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, colorAttr))
        }
    }

    /**
     * Set title and label of the push
     *
     * @param title title
     * @param sLabel label
     */
    open fun setTitleAndLabel(title: CharSequence?, sLabel: CharSequence?) {
        // An empty title hides the view but keeps its previous text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle?.visibility = View.VISIBLE
            tvTitle?.text = title
        } else {
            tvTitle?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(sLabel)) {
            tvLabel?.text = sLabel
            tvLabel?.visibility = View.VISIBLE
        } else {
            tvLabel?.visibility = View.GONE
        }
    }

    /**
     * Different status of the push
     */
    enum class PushStatus(val colorAttr: Int) :
        Serializable {
        /**
         * Order matters: the XML status attribute selects constants by position.
         */
        SUCCESS(R.attr.ob1_color_functional_success_10),
        ERROR(R.attr.ob1_color_functional_error_10),
        WARNING(R.attr.ob1_color_functional_warning_10),
        INFO(R.attr.ob1_color_functional_info_10),
        CUSTOM_WARNING(R.attr.ob1_color_functional_custom_warning_10),
        GREY_2(R.attr.private_ob1_upload_item_background_color)
    }

}
