/*
 * Builds a list row from an inflated layout that holds a title, descriptions, a left icon, a
 * status icon, a chevron, a bottom separator and a progress bar used as a gauge. Both constructors
 * first inflate the layout through initLayout and cache the child views in the nullable fields.
 * Every later setter works on those cached views. The XML constructor then reads styled attributes
 * and forwards most of them to the public setters. The `status` field is shared with setEnabled,
 * which uses it to restore the description colour when the row is enabled again.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1GaugeListItem : ConstraintLayout
{
    var tvTitle: TextView? = null
        private set
    var tvDescription: TextView? = null
        private set
    var ivDrawableLeft: ImageView? = null
        private set
    var ivChevron: ImageView? = null
        private set
    var ivStatus: ImageView? = null
        private set
    var tvDescriptionSecondary: TextView? = null
        private set
    // The annotation fixes the Java getter name as getvSeparator rather than the default
    // getVSeparator.
    @get:JvmName("getvSeparator")
    var vSeparator: View? = null
        private set
    // This holds the last non-null status given to setStatus. initLayout sets it to INIT, and
    // setEnabled(true) reads its description colour.
    private var status: Ob1ListItemStatus? = null
    var progressBar: ProgressBar? = null
        private set
    private var imageSize: Ob1ImageSize = Ob1ImageSize.NORMAL
    // This is only written by the XML constructor from ogli_gauge_percent.
    private var gaugePercent = 0

    // The code-only constructor just inflates the layout. Unlike the XML constructor, it applies
    // no minimum height, padding or background.
    constructor(context: Context) : super(context)
    {
        initLayout(context)
    }

    // This must run before any setter, because every setter dereferences the views found here.
    private fun initLayout(context: Context)
    {
        LayoutInflater.from(context).inflate(R.layout.ob1_gauge_list_item_layout, this)
        ivStatus = findViewById(R.id.ob1_gauge_list_item_iv_status)
        ivChevron = findViewById(R.id.ob1_gauge_list_item_iv_chevron)
        ivDrawableLeft = findViewById(R.id.ob1_gauge_list_item_iv_left_drawable)
        tvTitle = findViewById(R.id.ob1_gauge_list_item_tv_title)
        tvDescription = findViewById(R.id.ob1_gauge_list_item_tv_description)
        tvDescriptionSecondary = findViewById(R.id.ob1_gauge_list_item_tv_description_secondary)
        vSeparator = findViewById(R.id.ob1_gauge_list_item_v_separator)
        progressBar = findViewById(R.id.progressBar)
        // The gauge starts hidden. It appears only through showGauge(true) or setGaugePercent.
        progressBar?.visibility = View.GONE
        // Starting from INIT gives the status icon and the description colour a defined state
        // before any attribute is applied.
        setStatus(Ob1ListItemStatus.INIT)
        isFocusable = true
    }

    /**
     * Will show gauge item and define its percentage value
     *
     * @param percent (Int) the new percentage to display
     * @param animate (Boolean) apply animation
     */
    fun setGaugePercent(percent: Int, animate: Boolean = false)
    {
        // Setting a percentage always makes the gauge visible, whatever showGauge was last given.
        showGauge(true)
        progressBar?.progress = percent
        // For example, 40 produces the accessibility text "40 %".
        progressBar?.contentDescription = "$percent %"
    }

    /**
     * Set the MenuItem TextViews to the disabled state
     * @param enabled (Boolean)
     */
    override fun setEnabled(enabled: Boolean)
    {
        super.setEnabled(enabled)
        if (enabled)
        {
            // This removes the grey tint that the disabled branch puts on the status icon.
            ivStatus!!.clearColorFilter()
            tvTitle!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text))
            // The description colour comes from the current status. Grey3 is used only if no
            // status was ever stored.
            if (status != null)
            {
                tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, status!!.descriptionColorAttr))
            } else
            {
                tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_grey3))
            }
        } else
        {
            tvTitle!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_grey4))
            tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_grey4))
            ivStatus!!.setColorFilter(Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_grey4), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Set the size of the dedicated ImageView, an Enum through [Ob1ImageSize]
     *
     * @param imageSize (Ob1ImageSize)
     *
     * @see Ob1ImageSize
     */
    fun setImageSize(imageSize: Ob1ImageSize)
    {
        this.imageSize = imageSize

        // The enum's size is read as a dimension resource and applied to both width and height, so
        // the icon stays square. If the icon has no layout params yet, nothing is resized.
        val sizePx = context.resources.getDimensionPixelSize(imageSize.size)
        ivDrawableLeft?.layoutParams?.width = sizePx
        ivDrawableLeft?.layoutParams?.height = sizePx
    }

    /**
     * Remove/Change the status icon below the description
     *
     * @param status (Ob1ListItemStatus)
     */
    fun setStatus(status: Ob1ListItemStatus?)
    {
        // A null status is ignored, so the previous icon, colour and stored status all stay
        // unchanged.
        status?.let {
            this.status = status

            // A drawableAttr of 0 means the status has no icon, so the icon view is removed from
            // layout rather than shown empty.
            if (status.drawableAttr == 0)
            {
                ivStatus!!.visibility = View.GONE
            } else
            {
                ivStatus!!.visibility = View.VISIBLE
                ivStatus!!.setImageResource(
                    Ob1CoreUIUtils.getRessourceValue(context, status.drawableAttr)
                )
            }
            tvDescription!!.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, status.descriptionColorAttr))
        }
    }

    /**
     * Show or hide the arrow chevron on right
     *
     * @param show (Boolean) true to show and false otherwise
     */
    fun showChevron(show: Boolean)
    {
        ivChevron!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Show or hide gauge view on left
     *
     * @param show (Boolean) true to show and false otherwise
     */
    fun showGauge(show: Boolean)
    {
        progressBar!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Show or hide the separator at the bottom
     *
     * @param show (Boolean) true to show and false otherwise
     */
    fun showSeparator(show: Boolean)
    {
        vSeparator!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        // The attributes are read before initLayout runs, but they are only applied afterwards,
        // once the child views exist.
        val typedArray = getContext().obtainStyledAttributes(
            attrs, R.styleable.Ob1GaugeListItem
        )

        initLayout(context)
        // Both the View minimum height and the ConstraintLayout minimum height are set to the same
        // list-item dimension.
        minimumHeight =
            resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        minHeight =
            resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        setPadding(
            resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(),
            0,
            resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(),
            0
        )

        // An explicit android:background wins. Otherwise the theme's list selector is used.
        if (typedArray.hasValue(R.styleable.Ob1GaugeListItem_android_background))
        {
            setBackgroundResource(
                typedArray.getResourceId(
                    R.styleable.Ob1GaugeListItem_android_background,
                    Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector)
                )
            )
        } else
        {
            setBackgroundResource(
                Ob1CoreUIUtils.getRessourceValue(
                    context,
                    R.attr.ob1_list_selector
                )
            )
        }

        // Set title value
        val title =
            typedArray.getString(R.styleable.Ob1GaugeListItem_ogli_title)
        val description =
            typedArray.getString(R.styleable.Ob1GaugeListItem_ogli_description)
        // An empty or missing title leaves the layout's default title text in place. An empty
        // description, by contrast, hides the description view.
        if (!TextUtils.isEmpty(title))
        {
            tvTitle!!.text = title
        }
        if (!TextUtils.isEmpty(description))
        {
            tvDescription!!.visibility = View.VISIBLE
            tvDescription!!.text = description
        } else
        {
            tvDescription!!.visibility = View.GONE
        }

        // Set the status icon
        if (typedArray.hasValue(R.styleable.Ob1GaugeListItem_ogli_status))
        {
            val statusIndex =
                typedArray.getInt(R.styleable.Ob1GaugeListItem_ogli_status, 0)
            // The attribute value is used as an enum ordinal. A value outside the range of
            // Ob1ListItemStatus.values() throws at inflation.
            setStatus(Ob1ListItemStatus.values()[statusIndex])
        }

        // Set the chevron value
        if (typedArray.hasValue(R.styleable.Ob1GaugeListItem_ogli_chevron))
        {
            val chevron = typedArray.getBoolean(
                R.styleable.Ob1GaugeListItem_ogli_chevron, false
            )
            ivChevron!!.visibility = if (chevron) View.VISIBLE else View.GONE
        }

        // Set the icon drawable
        if (typedArray.hasValue(R.styleable.Ob1GaugeListItem_ogli_left_drawable))
        {
            val drawable =
                typedArray.getDrawable(R.styleable.Ob1GaugeListItem_ogli_left_drawable)
            ivDrawableLeft!!.setImageDrawable(drawable)
            ivDrawableLeft!!.visibility = View.VISIBLE
        } else
        {
            ivDrawableLeft!!.visibility = View.GONE
        }

        // Define if the separator is visible
        if (typedArray.hasValue(R.styleable.Ob1GaugeListItem_ogli_separator))
        {
            // The separator keeps its layout default unless the attribute is present.
            showSeparator(typedArray.getBoolean(R.styleable.Ob1GaugeListItem_ogli_separator, true))
        }

        // Define if the gauge is visible
        if (typedArray.hasValue(R.styleable.Ob1GaugeListItem_ogli_gauge))
        {
            // A later gauge percent attribute overrides this. For example, ogli_gauge=false with
            // ogli_gauge_percent=40 still shows the bar at 40.
            showGauge(typedArray.getBoolean(R.styleable.Ob1GaugeListItem_ogli_gauge, false))
        }

        // Define Image size
        if (typedArray.hasValue(R.styleable.Ob1GaugeListItem_ogli_left_drawable_size))
        {
            val sizeIndex =
                typedArray.getInt(R.styleable.Ob1GaugeListItem_ogli_left_drawable_size, 1)
            // As with the status, the integer is used as an index into Ob1ImageSize.values(), so
            // it must be a valid ordinal.
            setImageSize(Ob1ImageSize.values()[sizeIndex])
        }

        // Define gauge percent
        if (typedArray.hasValue(R.styleable.Ob1GaugeListItem_ogli_gauge_percent))
        {
            gaugePercent =
                typedArray.getInt(R.styleable.Ob1GaugeListItem_ogli_gauge_percent, 0)
            setGaugePercent(gaugePercent)
        }
        typedArray.recycle()
    }

    // This maps the old enum onto Ob1ImageSize one-to-one, except MINI, which becomes SMALL, and
    // then uses the main setImageSize.
    @Deprecated("Ob1ListItemImageSize is deprecated and should no longer be used, prefer Ob1ImageSize")
    fun setImageSize(imageSize: Ob1ListItemImageSize) {
        val oB1ImageSize = when(imageSize) {
            Ob1ListItemImageSize.MINI -> Ob1ImageSize.SMALL
            Ob1ListItemImageSize.NORMAL -> Ob1ImageSize.NORMAL
            Ob1ListItemImageSize.MEDIUM -> Ob1ImageSize.MEDIUM
            Ob1ListItemImageSize.BIG -> Ob1ImageSize.BIG
            Ob1ListItemImageSize.CUSTOM -> Ob1ImageSize.CUSTOM
        }

        setImageSize(oB1ImageSize)
    }
}
