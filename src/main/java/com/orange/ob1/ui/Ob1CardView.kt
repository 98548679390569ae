package com.orange.ob1.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import androidx.appcompat.content.res.AppCompatResources
import java.io.Serializable

/**
 * Custom view to display and customize information & status.
 * It can display a title, a subtitle, a link, an icon and a status into a component.
 *
 */
open class Ob1CardView : LinearLayout {

    private var statusUpdatable = true

    private lateinit var clMainContainer: View
    private lateinit var llInfoContainer: View
    private lateinit var ivIcon: ImageView
    private lateinit var ivStatus: ImageView
    private lateinit var ivSpinner: ProgressBar
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var olbLink: TextView

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.Ob1CardView)
        initLayout(context, styledAttrs)
        // Recycled only after initLayout, because setInfo and the status lookup still read from
        // this TypedArray.
        styledAttrs.recycle()
    }

    private fun initLayout(context: Context, a: TypedArray) {
        LayoutInflater.from(context).inflate(R.layout.ob1_card_view, this)
        llInfoContainer = findViewById(R.id.ob1_card_view_container_info)
        clMainContainer = findViewById(R.id.ob1_card_view_main_container)
        ivIcon = this.findViewById(R.id.ob1_card_view_icon)
        ivStatus = this.findViewById(R.id.ob1_card_view_status)
        ivSpinner = this.findViewById(R.id.ob1_card_view_spinner)
        tvTitle = this.findViewById(R.id.ob1_card_view_title)
        tvSubtitle = this.findViewById(R.id.ob1_card_view_subtitle)
        olbLink = this.findViewById(R.id.ob1_card_view_link)
        setInfo(
            a.getString(R.styleable.Ob1CardView_ocv_title),
            a.getString(R.styleable.Ob1CardView_ocv_subtitle),
            a.getString(R.styleable.Ob1CardView_ocv_link)
        )

        statusUpdatable = a.getBoolean(R.styleable.Ob1CardView_ocv_updatable, true)
        if (a.hasValue(R.styleable.Ob1CardView_ocv_status)) {
            // The attribute's integer indexes the declaration order of StatusState, so reordering
            // the constants changes which status an XML value picks, and a value outside 0..4
            // throws. Passing true applies the XML status even when ocv_updatable is false.
            setStatus(StatusState.values()[a.getInt(R.styleable.Ob1CardView_ocv_status, 0)], true)
        }
    }

    /**
     * Define if status must be updatable despite status state
     *
     * @param canUpdate define if status is updatable or not. Default value: true
     */
    open fun isUpdatable(canUpdate: Boolean) {
        // This only affects later setStatus calls that do not pass canBeUpdate = true.
        statusUpdatable = canUpdate
    }

    /**
     * Define the background color of the component
     *
     * @param color the color int
     */
    open fun setCustomBackgroundColor(color: Int) {
        clMainContainer.setBackgroundColor(color)
    }

    /**
     * Define the content to be used as picture (for icon ImageView only)
     *
     * @param url the picture url
     */
    open fun setIconFromGlide(url: String) {
        Glide.with(this.context).load(url).into(ivIcon)
    }

    /**
     * Define the data to use into the element
     *
     * @param title the title str
     * @param subtitle the subtitle str
     * @param button the button str
     */
    open fun setInfo(title: String? = null, subtitle: String? = null, button: String? = null) {
        // The link does not count here: with only a link, the info container is GONE.
        this.llInfoContainer.visibility =
            if (title == null && subtitle == null) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // All three are hidden first, so a later call with null fields hides text left over from
        // an earlier call.
        tvTitle.visibility = View.GONE
        tvSubtitle.visibility = View.GONE
        olbLink.visibility = View.GONE

        title?.let { newTitle ->
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = newTitle
        }
        subtitle?.let { newDescription ->
            tvSubtitle.visibility = View.VISIBLE
            tvSubtitle.text = newDescription
        }
        button?.let { newButton ->
            olbLink.visibility = View.VISIBLE
            olbLink.text = newButton
        }
    }

    /**
     * Set the status of the card
     *
     * @param status the status of the card
     * @param canBeUpdate force to update the status even if it wasn't defined as updatable
     * @param customIcon (optional) the custom drawable to set as status icon
     */
    open fun setStatus(status: StatusState? = null, canBeUpdate: Boolean = false, customIcon: Drawable? = null) {
        // A non-updatable card ignores every call unless canBeUpdate is true. The constructor
        // relies on this to apply the XML status.
        if (!this.statusUpdatable && !canBeUpdate) return

        // LOADING swaps the icon for the spinner, so any customIcon passed with LOADING is
        // ignored.
        if (status == StatusState.LOADING) {
            ivStatus.visibility = View.GONE
            ivSpinner.visibility = View.VISIBLE
        } else {
            ivStatus.visibility = View.VISIBLE
            ivSpinner.visibility = View.GONE
            if (customIcon == null) {
                // A null status without a custom icon hides the status image. The icon is a theme
                // attribute resolved against this context, so the drawable follows the current
                // theme.
                status?.getIconAttr()?.let {
                    ivStatus.setImageDrawable(
                        AppCompatResources.getDrawable(
                            this.context, Ob1CoreUIUtils.getRessourceValue(this.context, it)
                        )
                    )
                } ?: kotlin.run { ivStatus.visibility = View.GONE }
            } else {
                // A custom icon wins over the status's themed icon and still shows when status is
                // null.
                ivStatus.setImageDrawable(customIcon)
            }
        }
    }

    /**
     * Only LOADING has no icon attribute. The declaration order is part of the XML contract used
     * by initLayout.
     */
    enum class StatusState : Serializable {
        SUCCESS {
            override fun getIconAttr(): Int {
                return R.attr.ob1_icon_success
            }
        },
        ERROR {
            override fun getIconAttr(): Int {
                return R.attr.ob1_icon_error
            }
        },
        INFO {
            override fun getIconAttr(): Int {
                return R.attr.ob1_icon_info
            }
        },
        WARNING {
            override fun getIconAttr(): Int {
                return R.attr.ob1_icon_warning
            }
        },
        LOADING {
            override fun getIconAttr(): Int? = null
        };

        abstract fun getIconAttr(): Int?
    }
}
