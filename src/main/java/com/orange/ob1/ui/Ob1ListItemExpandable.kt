/*
 * Builds an expandable list row from XML. The constructor inflates a layout into this
 * ConstraintLayout, finds its chevron, left icon, title, description and separator, and applies
 * the styled attributes to them. A click on the inflated row toggles the description between
 * Ob1CoreUIUtils.expand and collapse and restyles the chevron, icon and title from the state
 * before the toggle. It then flips isExpanded and reports the new state through didExpand. The
 * public setters change the same child views after construction, and the row starts collapsed with
 * isExpanded false.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1ListItemExpandable : ConstraintLayout {

    //CONTROLS
    private var mainView: View
    var ivChevron  : ImageView
        private set
    var ivDrawableLeft  : ImageView
        private set
    var tvTitle  : TextView
        private set
    var tvDescription  : TextView
        private set
    private lateinit var vSeparator : View

    //VARIABLES
    private var isExpanded = false

    private val DEFAULT_MAX_LINES = 6
    /**
     * Called after each click with the state just reached, so true means the description was
     * expanded; while null, nobody is told.
     */
    var didExpand : ((Boolean) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        mainView = LayoutInflater.from (context).inflate (R.layout.ob1_list_item_expandable_layout, this, true)
        // Every styled read below must happen before typedArray.recycle() at the end of the
        // constructor, because a recycled TypedArray can no longer be used.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1ListItemExpandable)
        this.minimumHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        minHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        setPadding(resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(),0,resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(),0)

        ivChevron = mainView.findViewById (R.id.ob1_list_item_expandable_iv_chevron)
        ivDrawableLeft = mainView.findViewById (R.id.ob1_list_item_expandable_iv_left_drawable)
        tvTitle = mainView.findViewById (R.id.ob1_list_item_expandable_tv_title)
        tvDescription = mainView.findViewById (R.id.ob1_list_item_expandable_tv_description)
        vSeparator = mainView.findViewById(R.id.ob1_list_item_expandable_v_separator)

        tvTitle.text=typedArray.getString(R.styleable.Ob1ListItemExpandable_olie_title)
        tvDescription.text=typedArray.getString(R.styleable.Ob1ListItemExpandable_olie_description)
        if (typedArray.hasValue(R.styleable.Ob1ListItemExpandable_olie_left_drawable)){
            ivDrawableLeft.setImageDrawable(typedArray.getDrawable(R.styleable.Ob1ListItemExpandable_olie_left_drawable))
            ivDrawableLeft.visibility=View.VISIBLE
        } else {
            ivDrawableLeft.visibility=View.GONE
        }

        // An absent olie_max_lines gives 6, so the description shows six lines ending in an
        // ellipsis; 0 or any negative value removes both the limit and the ellipsis.
        val maxLines = typedArray.getInteger(R.styleable.Ob1ListItemExpandable_olie_max_lines, DEFAULT_MAX_LINES)
        if (maxLines > 0) {
            tvDescription.maxLines = maxLines
            tvDescription.ellipsize = TextUtils.TruncateAt.END
        } else {
            tvDescription.maxLines = Integer.MAX_VALUE
            tvDescription.ellipsize = null
        }

        // The separator is shown unless olie_separator is explicitly false.
        if (typedArray.getBoolean(R.styleable.Ob1ListItemExpandable_olie_separator, true)) {
            vSeparator.visibility=View.VISIBLE
        } else {
            vSeparator.visibility=View.GONE
        }

        setupListener()

        //Start collapse
        Ob1CoreUIUtils.collapse(tvDescription)

        typedArray.recycle()
    }

    private fun setupListener() {
        mainView.setOnClickListener {
            // Each branch reads isExpanded before it is flipped at the end. From collapsed, a
            // click expands, switches to the expand-less chevron and tints icon and chevron with
            // ob1_color_main1; from expanded, it reverses all of this back to the text color and
            // plain bold title.
            if (isExpanded) {
                Ob1CoreUIUtils.collapse(tvDescription)
            } else {
                Ob1CoreUIUtils.expand(tvDescription)
            }
            ivChevron.setImageResource(if (isExpanded) R.drawable.ic_expand_more_black_24dp else R.drawable.ic_expand_less_black_24dp)
            val ressourceColor: Int = if (isExpanded) Ob1CoreUIUtils.getRessourceColor(context, R.attr.private_ob1_color_text)
                else Ob1CoreUIUtils.getRessourceColor(context, R.attr.ob1_color_main1)
            ivDrawableLeft.setColorFilter(ressourceColor, PorterDuff.Mode.SRC_IN)
            ivChevron.setColorFilter(ressourceColor, PorterDuff.Mode.SRC_IN)
            val oStyle = if (isExpanded) R.style.textstyle_oBodyBigBold else R.style.textstyle_oBodyBigBold_main1Color
            tvTitle.setTextAppearance(oStyle)
            // Flipped only after all restyling and before didExpand, so the callback receives the
            // new state.
            isExpanded = !isExpanded
            didExpand?.invoke(isExpanded)
        }
    }

    /**
     * Null or empty text only hides the description; the previously set text stays in the view.
     */
    fun setDescription(description: String?) {
        if (!TextUtils.isEmpty(description)) {
            tvDescription.visibility = VISIBLE
            tvDescription.text = description
        } else {
            tvDescription.visibility = GONE
        }
    }

    /**
     * A null drawable hides the icon but leaves the old image set on it.
     */
    fun setDrawableLeft(drawable: Drawable?) {
        if (drawable != null) {
            ivDrawableLeft.setImageDrawable(drawable)
            ivDrawableLeft.visibility = VISIBLE
        } else {
            ivDrawableLeft.visibility = View.GONE
        }
    }


    /**
     * Same rule as the olie_max_lines attribute: a positive count limits lines with an end
     * ellipsis, and zero or less shows every line.
     */
    fun setMaxLines(maxLines: Int) {
        if (maxLines > 0) {
            tvDescription.maxLines = maxLines
            tvDescription.ellipsize = TextUtils.TruncateAt.END
        } else {
            tvDescription.maxLines = Integer.MAX_VALUE
            tvDescription.ellipsize = null
        }
    }

    /**
     * Null or empty hides the title instead of clearing it, so the old text is kept.
     */
    fun setTitle(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.visibility = VISIBLE
            tvTitle.text = title
        } else {
            tvTitle.visibility = GONE
        }
    }

    fun showSeparator(isVisible:Boolean) {
        vSeparator.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
