/*
 * A composite list-row view: it inflates a fixed row layout into itself and keeps the child views
 * (status icon, capsule, progress bar, level icon, chevron, left image, order number, title,
 * complement, two descriptions, price, separator) as fields. The XML constructor reads styled
 * attributes and pushes most of them through the same public setters used at runtime, so XML and
 * code set up a row the same way. Several setters hide views that other setters show, so the last
 * call decides what is visible. setEnabled reads the stored status and chevronColor to restore
 * colors when the row is enabled again.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

/**
 * Both constructors call initLayout first, because every child-view property is lateinit and
 * touching one before inflation throws UninitializedPropertyAccessException.
 */
class Ob1ListItem : ConstraintLayout {

    /**
     * setStatus ignores null and initLayout sets INIT, so after construction this holds INIT or a
     * later status; setEnabled(true) reads it to pick description colors.
     */
    private var status: Ob1ListItemStatus? = null
    /**
     * Updated only by a non-null setLevel argument; passing null leaves the previous level in
     * place.
     */
    private var level: Ob1ListItemLevel? = null
    /**
     * Records the last size given to setImageSize, including the size converted by the deprecated
     * overload.
     */
    private var imageSize = Ob1ImageSize.NORMAL
    /**
     * 0 means no custom chevron color, since setEnabled re-applies only non-zero values.
     */
    private var chevronColor = 0
    /**
     * Mirrors the last setOrder argument, including null.
     */
    private var order: Int? = null

    /**
     * Child views are assigned once in initLayout; the public getters let callers style them,
     * while the private setters keep callers from replacing them.
     */
    lateinit var ivStatus: ImageView
        private set
    lateinit var ctvStatus: Ob1CapsuleTextView
        private set
    lateinit var pbLoading: ProgressBar
        private set
    lateinit var ivLevel: ImageView
        private set
    lateinit var ivChevron: ImageView
        private set
    lateinit var ivDrawableLeft: ImageView
        private set
    lateinit var tvOrder: TextView
        private set
    lateinit var tvTitle: TextView
        private set
    lateinit var tvComplement: TextView
        private set
    lateinit var tvDescription: TextView
        private set
    lateinit var tvDescriptionSecondary: TextView
        private set
    lateinit var tvPrice: TextView
        private set
    /**
     * Exposed read-only through getvSeparator and toggled through showSeparator.
     */
    private lateinit var vSeparator: View

    /**
     * The code-only path gets the layout, INIT status and default horizontal padding, but not the
     * minimum height or the themed list-selector background set by the XML constructor.
     */
    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The TypedArray is held until the final recycle call, so each attribute below can be read
        // from it.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.Ob1ListItem)

        initLayout(context)
        setMinHeight()

        // When the background value is not a resource reference, getResourceId returns its
        // default, so the themed list selector is used in both branches.
        if (ta.hasValue(R.styleable.Ob1ListItem_android_background)) {
            val defaultBackground = Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector)
            val backgroundAttrValue = ta.getResourceId(R.styleable.Ob1ListItem_android_background, defaultBackground)
            setBackgroundResource(backgroundAttrValue)
        } else {
            setBackgroundResource(Ob1CoreUIUtils.getRessourceValue(context, R.attr.ob1_list_selector))
        }

        // Getting item attributes
        val title = ta.getString(R.styleable.Ob1ListItem_oli_title)
        val complement = ta.getString(R.styleable.Ob1ListItem_oli_complement)
        val description = ta.getString(R.styleable.Ob1ListItem_oli_description)
        // Setting item attributes
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
        }
        // Runs before the status, capsule, level and chevron attributes. A non-empty complement
        // hides those views, but the later calls below can show them again.
        setComplement(complement)

        // Same show-or-hide rule as setPrice: null or "" gives GONE.
        ta.getString(R.styleable.Ob1ListItem_oli_price).let {
            if (!TextUtils.isEmpty(it)) {
                tvPrice.visibility = View.VISIBLE
                tvPrice.text = it
            } else {
                tvPrice.visibility = View.GONE
            }
        }
        if (!TextUtils.isEmpty(description)) {
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = description
        } else {
            tvDescription.visibility = View.GONE
        }
        if (ta.hasValue(R.styleable.Ob1ListItem_oli_status)) {
            // The XML integer is used as an index into values(); for example, 0 selects the first
            // constant, and a value past the last index throws ArrayIndexOutOfBoundsException.
            setStatus(ta.getInt(R.styleable.Ob1ListItem_oli_status, 0).let { Ob1ListItemStatus.values()[it] })
        }
        if (ta.hasValue(R.styleable.Ob1ListItem_oli_order)) {
            // The default 1 is never used, because the value is only read when the attribute is
            // present.
            setOrder(ta.getInt(R.styleable.Ob1ListItem_oli_order, 1))
        }

        // An absent or empty label hides the capsule, but a capsule status attribute just below
        // makes it visible again, even with no label text.
        setCapsuleLabel(ta.getString(R.styleable.Ob1ListItem_oli_capsule_label))
        if (ta.hasValue(R.styleable.Ob1ListItem_oli_capsule_status)) {
            val status = ta.getInt(R.styleable.Ob1ListItem_oli_capsule_status, 0).let { Ob1CapsuleTextView.CapsuleStatus.values()[it] }
            setCapsuleStatus(status)
        }

        setLevel(null)
        if (ta.hasValue(R.styleable.Ob1ListItem_oli_level)) {
            setLevel(ta.getInt(R.styleable.Ob1ListItem_oli_level, 0).let { Ob1ListItemLevel.values()[it] })
        }
        // Without this attribute, the chevron keeps the visibility that the layout declares.
        if (ta.hasValue(R.styleable.Ob1ListItem_oli_chevron)) {
            val show = ta.getBoolean(R.styleable.Ob1ListItem_oli_chevron, false)
            ivChevron.visibility = if (show) View.VISIBLE else View.GONE
        }

        // With no left drawable attribute, the left image is hidden even if the layout gives it a
        // source.
        if (ta.hasValue(R.styleable.Ob1ListItem_oli_left_drawable)) {
            val drawable = ta.getDrawable(R.styleable.Ob1ListItem_oli_left_drawable)
            ivDrawableLeft.setImageDrawable(drawable)
            ivDrawableLeft.visibility = View.VISIBLE
        } else {
            ivDrawableLeft.visibility = View.GONE
        }
        if (ta.hasValue(R.styleable.Ob1ListItem_oli_separator)) {
            val showSeparator = ta.getBoolean(R.styleable.Ob1ListItem_oli_separator, true)
            showSeparator(showSeparator)
        }
        // 0 means "leave the layout's maxLines"; the description limit below follows the same
        // rule.
        if (ta.hasValue(R.styleable.Ob1ListItem_oli_title_maxLines)) {
            val maxLines = ta.getInt(R.styleable.Ob1ListItem_oli_title_maxLines, 0)
            if (maxLines != 0) tvTitle.maxLines = maxLines
        }
        if (ta.hasValue(R.styleable.Ob1ListItem_oli_description_maxLines)) {
            val maxLines = ta.getInt(R.styleable.Ob1ListItem_oli_description_maxLines, 0)
            if (maxLines != 0) tvDescription.maxLines = maxLines
        }
        // SRC_IN keeps the chevron's alpha and replaces its colored pixels with this color; the
        // value is applied here but not written to the chevronColor field.
        if (ta.hasValue(R.styleable.Ob1ListItem_oli_color_chevron)) {
            val chevronColor = ta.getColor(R.styleable.Ob1ListItem_oli_color_chevron, Color.BLACK)
            ivChevron.setColorFilter(chevronColor, android.graphics.PorterDuff.Mode.SRC_IN)
        }
        if (ta.hasValue(R.styleable.Ob1ListItem_oli_left_drawable_tint)) {
            // The single-argument setColorFilter blends with PorterDuff SRC_ATOP, unlike the
            // SRC_IN used for the chevron.
            ivDrawableLeft.setColorFilter(ta.getInt(R.styleable.Ob1ListItem_oli_left_drawable_tint, Color.BLACK))
        }
        // Both sides must be present. The pair then replaces the default horizontal padding from
        // initLayout and forces top and bottom to 0.
        if (ta.hasValue(R.styleable.Ob1ListItem_oli_padding_left) && ta.hasValue(R.styleable.Ob1ListItem_oli_padding_right)) {
            val paddingStart = ta.getDimensionPixelSize(R.styleable.Ob1ListItem_oli_padding_left, 0)
            val paddingEnd = ta.getDimensionPixelSize(R.styleable.Ob1ListItem_oli_padding_right, 0)
            setPadding(paddingStart, 0, paddingEnd, 0)
        }
        // -1 stands for "not given": setImageSize accepts custom dimensions only when both are
        // non-negative, so CUSTOM with a missing height falls back to the preset dimension.
        val imageSizeIndex = ta.getInt(R.styleable.Ob1ListItem_oli_left_drawable_size, 2)
        val imageWidth = ta.getDimensionPixelSize(R.styleable.Ob1ListItem_oli_left_drawable_width, -1)
        val imageHeight = ta.getDimensionPixelSize(R.styleable.Ob1ListItem_oli_left_drawable_height, -1)
        setImageSize(Ob1ImageSize.values()[imageSizeIndex], imageWidth, imageHeight)

        // Recycled last, after every attribute read above.
        ta.recycle()
    }

    private fun initLayout(context: Context) {
        // With attachToRoot = true, inflate returns this view as the root, so the lookups find the
        // children that were just added to the row.
        val view = LayoutInflater.from(context).inflate(R.layout.ob1_list_item_layout, this, true)
        ivStatus = view.findViewById(R.id.ob1_list_item_iv_status)
        ctvStatus = view.findViewById(R.id.ob1_list_item_ctv_status)
        pbLoading = view.findViewById(R.id.ob1_list_item_pb_loading)
        ivLevel = view.findViewById(R.id.ob1_list_item_iv_level)
        ivChevron = view.findViewById(R.id.ob1_list_item_iv_chevron)
        ivDrawableLeft = view.findViewById(R.id.ob1_list_item_iv_left_drawable)
        tvOrder = view.findViewById(R.id.ob1_list_item_tv_step_number)
        tvTitle = view.findViewById(R.id.ob1_list_item_tv_title)
        tvComplement = view.findViewById(R.id.ob1_list_item_tv_complement)
        tvDescription = view.findViewById(R.id.ob1_list_item_tv_description)
        tvDescriptionSecondary = view.findViewById(R.id.ob1_list_item_tv_description_secondary)
        tvPrice = view.findViewById(R.id.ob1_list_item_tv_price)
        vSeparator = view.findViewById(R.id.ob1_list_item_v_separator)

        // Sets the status field and applies the INIT icon, description color and hidden progress
        // bar before any XML attribute is read.
        setStatus(Ob1ListItemStatus.INIT)
        isFocusable = true

        // getDimension returns a float; toInt() truncates it toward zero to whole pixels.
        setPadding(
            resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(),
            0,
            resources.getDimension(R.dimen.ob1_dimen_15_27).toInt(),
            0
        )
    }

    fun getvSeparator(): View? = vSeparator

    /**
     * Zeroing the field means a later setEnabled(true) clears the chevron filter instead of
     * re-applying a color.
     */
    fun resetColorChevron() {
        ivChevron.clearColorFilter()
        chevronColor = 0
    }

    /**
     * Shares ctvStatus visibility with setCapsuleStatus and setComplement, so the latest of these
     * calls decides whether the capsule shows.
     */
    fun setCapsuleLabel(label: String?) {
        if (TextUtils.isEmpty(label).not()) {
            ctvStatus.visibility = View.VISIBLE
            ctvStatus.text = label
        } else {
            ctvStatus.visibility = View.GONE
        }
    }

    /**
     * A non-null status shows the capsule even when its label is empty; null hides it whatever
     * label it has.
     */
    fun setCapsuleStatus(status: Ob1CapsuleTextView.CapsuleStatus?) {
        if (status != null) {
            ctvStatus.visibility = View.VISIBLE
            ctvStatus.setStatus(status)
        } else {
            ctvStatus.visibility = View.GONE
        }
    }

    /**
     * An empty complement only hides tvComplement; it does not restore the status, capsule,
     * chevron or level views hidden by an earlier non-empty call.
     */
    fun setComplement(complement: String?) {
        if (TextUtils.isEmpty(complement).not()) {
            tvComplement.visibility = View.VISIBLE
            ivStatus.visibility = View.GONE
            ctvStatus.visibility = View.GONE
            ivChevron.visibility = View.GONE
            ivLevel.visibility = View.GONE
            tvComplement.text = complement
        } else {
            tvComplement.visibility = View.GONE
        }
    }

    fun setDescription(description: String?) {
        if (TextUtils.isEmpty(description).not()) {
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = description
        } else {
            tvDescription.visibility = View.GONE
        }
    }

    fun setDrawableLeft(drawable: Drawable?) {
        if (drawable != null) {
            ivDrawableLeft.setImageDrawable(drawable)
            ivDrawableLeft.visibility = View.VISIBLE
        } else {
            ivDrawableLeft.visibility = View.GONE
        }
    }

    /**
     * A null URL hides the left image. Otherwise Glide, tied to this view's context, loads into
     * ivDrawableLeft. Both callbacks return false, so Glide still handles the result itself, and
     * the listener only toggles visibility (VISIBLE when ready, GONE on failure).
     */
    fun setDrawableLeftFromGlide(url: String?) {
        url?.let {
            Glide.with(context).load(url).listener(object : RequestListener<Drawable> {
                override fun onResourceReady(drawableResource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    ivDrawableLeft.visibility = View.VISIBLE
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    ivDrawableLeft.visibility = View.GONE
                    return false
                }
            }).into(ivDrawableLeft)
        } ?: run {
            setDrawableLeft(null)
        }
    }

    /**
     * super runs first so the View's enabled state is updated before the child colors change to
     * match it.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            ivStatus.clearColorFilter()
            // Only a non-zero stored color is re-applied. Otherwise the filter is cleared and the
            // field reset to 0.
            if (chevronColor != 0) {
                ivChevron.setColorFilter(chevronColor, android.graphics.PorterDuff.Mode.SRC_IN)
            } else {
                resetColorChevron()
            }
            tvTitle.setTextColor(
                Ob1CoreUIUtils.getRessourceColor(
                    context,
                    R.attr.private_ob1_color_text
                )
            )
            // Re-applies the status-driven description color that setStatus set, this time to the
            // secondary description as well.
            if (status != null) {
                tvDescription.setTextColor(status!!.let {
                    Ob1CoreUIUtils.getRessourceColor(
                        context,
                        it.descriptionColorAttr
                    )
                })
                tvDescriptionSecondary.setTextColor(status!!.let {
                    Ob1CoreUIUtils.getRessourceColor(
                        context,
                        it.descriptionColorAttr
                    )
                })
            } else {
                tvDescription.setTextColor(
                    Ob1CoreUIUtils.getRessourceColor(
                        context,
                        R.attr.private_ob1_color_description_text
                    )
                )
                tvDescriptionSecondary.setTextColor(
                    Ob1CoreUIUtils.getRessourceColor(
                        context,
                        R.attr.private_ob1_color_description_text
                    )
                )
            }
        } else {
            // Disabling tints the chevron, title, both descriptions and status icon with
            // color_disable. chevronColor is not touched, so re-enabling restores a custom chevron
            // color.
            ivChevron.setColorFilter(
                Ob1CoreUIUtils.getRessourceColor(context, R.attr.color_disable), android.graphics.PorterDuff.Mode.SRC_IN)
            tvTitle.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.color_disable))
            tvDescription.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.color_disable))
            ivStatus.setColorFilter(Ob1CoreUIUtils.getRessourceColor(context, R.attr.color_disable), android.graphics.PorterDuff.Mode.SRC_IN)
            tvDescriptionSecondary.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, R.attr.color_disable))
        }
    }

    /**
     * The preset dimension is always looked up. For example, CUSTOM with 48 and 32 gives a 48×32
     * image, while CUSTOM with 48 and null, or any other size, makes the image square at the
     * preset dimension.
     */
    fun setImageSize(imageSize: Ob1ImageSize, imgWidth: Int? = null, imgHeight: Int? = null) {
        this.imageSize = imageSize
        val radius = context.resources.getDimensionPixelSize(imageSize.size)
        if (imageSize == Ob1ImageSize.CUSTOM && imgWidth != null && imgHeight != null && imgWidth >= 0 && imgHeight >= 0) {
            ivDrawableLeft.layoutParams.width = imgWidth
            ivDrawableLeft.layoutParams.height = imgHeight
        } else {
            ivDrawableLeft.layoutParams.width = radius
            ivDrawableLeft.layoutParams.height = radius
        }
    }

    /**
     * Maps each old constant to its replacement (MINI becomes SMALL, the others keep their names)
     * and passes the dimensions through unchanged.
     */
    @Deprecated("Ob1ListItemImageSize is deprecated and should no longer be used, prefer Ob1ImageSize")
    fun setImageSize(imageSize: Ob1ListItemImageSize, imgWidth: Int? = null, imgHeight: Int? = null) {
        val size = when (imageSize) {
            Ob1ListItemImageSize.MINI -> Ob1ImageSize.SMALL
            Ob1ListItemImageSize.NORMAL -> Ob1ImageSize.NORMAL
            Ob1ListItemImageSize.MEDIUM -> Ob1ImageSize.MEDIUM
            Ob1ListItemImageSize.BIG -> Ob1ImageSize.BIG
            Ob1ListItemImageSize.CUSTOM -> Ob1ImageSize.CUSTOM
        }
        setImageSize(size, imgWidth, imgHeight)
    }

    /**
     * Null is ignored. A level whose drawableAttr is 0 hides the level icon. A non-zero value is
     * passed straight to setImageResource and hides the complement, status icon and chevron. In
     * every non-null case, the description color is reset to the default description color, which
     * overrides a status color set earlier.
     */
    fun setLevel(level: Ob1ListItemLevel?) {
        level?.let { lvl ->
            this.level = lvl
            lvl.drawableAttr.takeIf { it != 0 }?.let {
                ivLevel.visibility = View.VISIBLE
                tvComplement.visibility = View.GONE
                ivStatus.visibility = View.GONE
                ivChevron.visibility = View.GONE
                ivLevel.setImageResource(it)
            } ?: run {
                ivLevel.visibility = View.GONE
            }
            tvDescription.setTextColor(
                Ob1CoreUIUtils.getRessourceColor(
                    context,
                    R.attr.private_ob1_color_description_text
                )
            )
        }
    }

    /**
     * Sets both View.minimumHeight and ConstraintLayout's own minHeight to the same dimension,
     * truncated to an int; only the XML constructor calls it.
     */
    fun setMinHeight() {
        minimumHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
        minHeight = resources.getDimension(R.dimen.ob1_list_item_min_height).toInt()
    }

    /**
     * Null hides the number; any other value is shown as its decimal text, so 0 shows "0".
     */
    fun setOrder(order: Int?) {
        this.order = order
        order?.let {
            tvOrder.visibility = View.VISIBLE
            tvOrder.text = order.toString()
        } ?: run {
            tvOrder.visibility = View.GONE
        }
    }

    fun setPrice(price: String?) {
        if (TextUtils.isEmpty(price).not()) {
            tvPrice.visibility = View.VISIBLE
            tvPrice.text = price
        } else {
            tvPrice.visibility = View.GONE
        }
    }

    /**
     * The argument is applied directly as a color value and stored, so setEnabled(true) applies it
     * again; passing 0 makes the next enable clear the filter instead.
     */
    fun setResourceColorChevron(colorRes: Int) {
        chevronColor = colorRes
        ivChevron.setColorFilter(chevronColor, android.graphics.PorterDuff.Mode.SRC_IN)
    }

    /**
     * Null is ignored. drawableAttr is a theme attribute resolved through getRessourceValue to a
     * drawable, and 0 means no status icon.
     */
    fun setStatus(status: Ob1ListItemStatus?) {
        status?.let { st ->
            this.status = st
            st.drawableAttr.takeIf { it != 0 }?.let {
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(Ob1CoreUIUtils.getRessourceValue(context, it))
            } ?: run {
                ivStatus.visibility = View.GONE
            }

            tvDescription.setTextColor(
                Ob1CoreUIUtils.getRessourceColor(
                    context,
                    st.descriptionColorAttr
                )
            )

            // Only LOADING shows the progress bar, so every other status hides one left visible
            // earlier.
            pbLoading.visibility = if (st == Ob1ListItemStatus.LOADING) View.VISIBLE else View.GONE
        }
    }

    /**
     * Unlike the XML title attribute, an empty title hides tvTitle completely.
     */
    fun setTitle(title: String?) {
        if (TextUtils.isEmpty(title).not()) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
        }
    }

    /**
     * Later setComplement or setLevel calls can hide the chevron again regardless of this flag.
     */
    fun showChevron(show: Boolean) {
        ivChevron.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showSeparator(show: Boolean) {
        vSeparator.visibility = if (show) View.VISIBLE else View.GONE
    }
}
