/*
 * Renders a price block whose layout is one of four variants chosen by the style and alignment
 * attributes, then fills the price, an optional struck-through old price, a period label and
 * conditions text. The only constructor needs an AttributeSet: it reads style and alignment first,
 * inflates, binds the views, and then applies the remaining attributes through the public setters.
 * Prices pass through formatPrice, which turns zero into "gratuit", and a euro-sign string is
 * appended only to nonzero amounts. The period label's visibility depends solely on setReccurent,
 * not on the price.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.Serializable

class Ob1PriceItem : LinearLayout {
    enum class Period {
        DAY, WEEK, MONTH, YEAR
    }
    enum class PriceStyle: Serializable{
        NORMAL, COMPACT
    }

    enum class PriceAlignment: Serializable{
        LEFT, RIGHT
    }

    /**
     * Style and alignment are read only in the constructor, before inflateLayout, which is the one
     * place they take effect.
     */
    private var priceStyle = PriceStyle.NORMAL
    private var priceAlignment = PriceAlignment.LEFT
    private var period = Period.MONTH
    private var reccurent = true
    /**
     * Nullable because findViewById returns null when the inflated variant has no view with this
     * id; this class never sets its text.
     */
    var tvFrom: TextView? = null
        private set
    val tvPrice: TextView
    val tvReccurent: TextView
    /**
     * Nullable for the same reason; setOldPrice uses safe calls, so it changes nothing when the
     * chosen variant lacks this view.
     */
    var tvOldPrice: TextView? = null
        private set
    val tvConditions: TextView

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1PriceItem)

        if (typedArray.hasValue(R.styleable.Ob1PriceItem_opri_style)) {
            // The integer is an ordinal: 0 NORMAL, 1 COMPACT; the alignment read below maps 0 to
            // LEFT and 1 to RIGHT.
            priceStyle = PriceStyle.values()[typedArray.getInt(R.styleable.Ob1PriceItem_opri_style, 0)]
        }

        if (typedArray.hasValue(R.styleable.Ob1PriceItem_opri_alignment)) {
            priceAlignment = PriceAlignment.values()[typedArray.getInt(R.styleable.Ob1PriceItem_opri_alignment, 0)]
        }

        // Must follow the two reads above, because the style and alignment fields pick which
        // layout is inflated, and the view lookups after it depend on that layout.
        inflateLayout()

        tvFrom = findViewById(R.id.ob1_price_item_tv_from)
        tvPrice = findViewById(R.id.ob1_price_item_tv_price)
        tvReccurent = findViewById(R.id.ob1_price_item_tv_permonth)
        tvOldPrice = findViewById(R.id.ob1_price_item_tv_oldprice)
        tvConditions = findViewById(R.id.ob1_price_item_tv_conditions)

        // The strike-through flag is added to the existing paint flags once here, so every later
        // old-price text is drawn crossed out.
        tvOldPrice?.let { old->
            old.paintFlags = old.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        if (typedArray.hasValue(R.styleable.Ob1PriceItem_opri_reccurent_period)) {
            // Ordinal mapping: 0 DAY, 1 WEEK, 2 MONTH, 3 YEAR. Without the attribute setPeriod is
            // never called and the label keeps the layout's text.
            period = Period.values()[typedArray.getInt(R.styleable.Ob1PriceItem_opri_reccurent_period, 0)]
            setPeriod(period)
        }

        if (typedArray.hasValue(R.styleable.Ob1PriceItem_opri_reccurent)) {
            setReccurent(typedArray.getBoolean(R.styleable.Ob1PriceItem_opri_reccurent, true))
        }

        if (typedArray.hasValue(R.styleable.Ob1PriceItem_opri_amount)) {
            setPrice(typedArray.getInt(R.styleable.Ob1PriceItem_opri_amount, 0))
        }

        if (typedArray.hasValue(R.styleable.Ob1PriceItem_opri_old_amount)) {
            setOldPrice(typedArray.getInt(R.styleable.Ob1PriceItem_opri_old_amount, 0))
        }

        if (typedArray.hasValue(R.styleable.Ob1PriceItem_opri_conditions)) {
            setConditions(typedArray.getString(R.styleable.Ob1PriceItem_opri_conditions))
        }

        typedArray.recycle()
    }

    private fun formatPrice(price: Int): String {
        if (price == 0) {
            return "gratuit"
        } else {
            return Ob1CoreUIUtils.formatPrice(price)
        }
    }

    /**
     * NORMAL with LEFT gives ob1_price_layout_left and with RIGHT ob1_price_layout_right; COMPACT
     * uses the matching _small layouts. Passing this as root attaches the inflated views, so a
     * second call would add another set of children while the bound view fields keep pointing at
     * the first set.
     */
    fun inflateLayout() {
        val layoutInflater = LayoutInflater.from(context)

        when(priceStyle) {
            PriceStyle.NORMAL -> {
                when (priceAlignment) {
                    PriceAlignment.LEFT -> layoutInflater.inflate(R.layout.ob1_price_layout_left, this)
                    PriceAlignment.RIGHT -> layoutInflater.inflate(R.layout.ob1_price_layout_right, this)
                }
            }
            PriceStyle.COMPACT -> {
                when (priceAlignment) {
                    PriceAlignment.LEFT -> layoutInflater.inflate(R.layout.ob1_price_layout_left_small, this)
                    PriceAlignment.RIGHT -> layoutInflater.inflate(R.layout.ob1_price_layout_right_small, this)
                }
            }
        }
    }

    /**
     * Null clears the conditions text; the view itself is not hidden.
     */
    fun setConditions(conditions: String? = null) {
        tvConditions.text = conditions
    }

    fun setOldPrice(amountInCents: Int) {
        // Appends the euro-sign string after formatPrice's result unless the price is free. The
        // accessibility description puts the old-price label in front of the same text.
        tvOldPrice?.text = formatPrice(amountInCents) +
                if (amountInCents == 0) "" else context.resources.getString(R.string.ob1_pass_euro_sign)
        tvOldPrice?.contentDescription = context.resources.getString(R.string.ob1_pass_old_price_a11y_cd) +
                formatPrice(amountInCents) +
                if (amountInCents == 0) "" else context.resources.getString(R.string.ob1_pass_euro_sign)
    }

    /**
     * Sets both the visible text and the accessibility description from string resources; the
     * period field is not updated.
     */
    fun setPeriod(period: Period) {
        when (period) {
            Period.DAY -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_perday)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_perday_a11y_cd)
            }
            Period.WEEK -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_perweek)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_perweek_a11y_cd)
            }
            Period.MONTH -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_permonth)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_permonth_a11y_cd)
            }
            Period.YEAR -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_peryear)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_peryear_a11y_cd)
            }
        }
    }

    /**
     * Example: 0 gives "gratuit" with nothing appended; a nonzero amount gives formatPrice's
     * result followed by the ob1_pass_euro_sign string.
     */
    fun setPrice(amountInCents: Int) {
        tvPrice.text = formatPrice(amountInCents) +
                if (amountInCents == 0) "" else context.resources.getString(R.string.ob1_pass_euro_sign)
    }

    /**
     * Only visibility changes; the text set by setPeriod is kept, so turning the flag back on
     * shows the last period chosen.
     */
    fun setReccurent(pReccurent: Boolean) {
        reccurent = pReccurent
        tvReccurent.visibility = when (reccurent) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }
}
