/*
 * Builds a clickable row from the ob1_pass_item layout showing a category, title, description, a
 * price with separate money and period labels, and an optional chevron. Both constructors inflate
 * the layout first, so every lateinit view field is bound before any setter runs. The XML
 * constructor then applies each styled attribute through the same public setters a caller would
 * use. The stored reccurent flag links setReccurent and setAmount: a nonzero amount re-applies it,
 * while a zero amount hides the money and period labels.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

class Ob1PassItem:RelativeLayout {
    lateinit var tvCategory: TextView
        private set
    lateinit var tvTitle: TextView
        private set
    lateinit var tvDescription: TextView
        private set
    lateinit var tvAmount: TextView
        private set
    lateinit var tvMoney: TextView
        private set
    lateinit var tvReccurent: TextView
        private set
    lateinit var ivChevron: ImageView
        private set
    /**
     * Kept so setAmount can restore the period label's visibility after a zero amount has hidden
     * it; starts true.
     */
    private var reccurent = true
    /**
     * Assigned only from the XML attribute; setPeriod works from its own argument and never writes
     * this field.
     */
    private var period = Period.month

    enum class Period {
        day,week,month,year
    }

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Obtained before inflation but read only after initLayout, since every setter below
        // touches the bound views; recycled once all attributes are applied.
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Ob1PassItem)
        initLayout(context)
        val category = typedArray.getString(R.styleable.Ob1PassItem_opi_category)
        val title = typedArray.getString(R.styleable.Ob1PassItem_opi_title)
        val description = typedArray.getString(R.styleable.Ob1PassItem_opi_description)
        setCategory(category)
        // An absent or empty title leaves the layout's own title text in place, whereas an empty
        // category or description hides its view.
        if (!title.isNullOrEmpty()) {
            setTitle(title)
        }
        setDescription(description)
        if (typedArray.hasValue(R.styleable.Ob1PassItem_opi_amount)) {
            val amount = typedArray.getInt(R.styleable.Ob1PassItem_opi_amount, 0)
            setAmount(amount)
        }
        // This runs after setAmount, and setReccurent looks only at the flag, so with amount 0 and
        // this attribute true the period label becomes visible again.
        if (typedArray.hasValue(R.styleable.Ob1PassItem_opi_reccurent)) {
            val reccurentIn = typedArray.getBoolean(R.styleable.Ob1PassItem_opi_reccurent, true)
            setReccurent(reccurentIn)
        }
        if (typedArray.hasValue(R.styleable.Ob1PassItem_opi_reccurent_period)) {
            // The integer is used as an ordinal: 0 day, 1 week, 2 month, 3 year. Without the
            // attribute setPeriod is not called and the label keeps the layout's text.
            val perdiodIn = typedArray.getInt(R.styleable.Ob1PassItem_opi_reccurent_period, 0)
            period = Period.values()[perdiodIn]
            setPeriod(period)
        }
        // Without this attribute the chevron keeps the visibility set in the layout.
        if (typedArray.hasValue(R.styleable.Ob1PassItem_opi_show_chevron)) {
            val showChevron = typedArray.getBoolean(R.styleable.Ob1PassItem_opi_show_chevron,false)
            showChevron(showChevron)
        }
        typedArray.recycle()
    }

    /**
     * A zero price becomes the literal "gratuit"; any other value is formatted by Ob1CoreUIUtils.
     */
    private fun formatPrice(price: Int): String {
        if (price == 0) {
            return "gratuit"
        } else {
            return Ob1CoreUIUtils.formatPrice(price)
        }
    }

    private fun initLayout(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // this item's children and the clickable flag lands on the item.
        val itemView = layoutInflater.inflate(R.layout.ob1_pass_item, this, true)
        tvCategory = itemView.findViewById(R.id.ob1_pass_item_tv_category)
        tvTitle = itemView.findViewById(R.id.ob1_pass_item_tv_title)
        tvDescription = itemView.findViewById(R.id.ob1_pass_item_tv_description)
        tvAmount = itemView.findViewById(R.id.ob1_pass_item_tv_price)
        tvReccurent = itemView.findViewById(R.id.ob1_pass_item_tv_price_reccurent)
        ivChevron = itemView.findViewById(R.id.ob1_pass_item_chevron)
        tvMoney = itemView.findViewById(R.id.ob1_pass_item_tv_price_euro)
        itemView.isClickable = true
    }

    /**
     * Zero shows "gratuit" and hides both the money and period labels; any other amount shows the
     * money label and re-applies the stored flag, so the period label reappears only if it was
     * last set true.
     */
    fun setAmount(amountInCents: Int) {
        tvAmount.text = formatPrice(amountInCents)
        if (amountInCents == 0) {
            tvMoney.visibility = View.GONE
            tvReccurent.visibility = View.GONE
        } else {
            tvMoney.visibility = View.VISIBLE
            setReccurent(reccurent)
        }
    }

    fun setCategory(category: String? = null) {
        if (category.isNullOrEmpty())
            tvCategory.visibility = View.GONE
        else {
            tvCategory.visibility = View.VISIBLE
            tvCategory.text = category
        }
    }

    fun setDescription(description: String? = null) {
        if (description.isNullOrEmpty())
            tvDescription.visibility = View.GONE
        else {
            tvDescription.visibility = View.VISIBLE
            tvDescription.text = description
        }
    }

    fun setPeriod(period: Period) {
        when (period) {
            Period.day -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_perday)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_perday_a11y_cd)
            }
            Period.week -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_perweek)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_perweek_a11y_cd)
            }
            Period.month -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_permonth)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_permonth_a11y_cd)
            }
            Period.year -> {
                tvReccurent.text = context.getString(R.string.ob1_pass_peryear)
                tvReccurent.contentDescription = context.getString(R.string.ob1_pass_peryear_a11y_cd)
            }
        }
    }

    /**
     * Stores the flag for later setAmount calls and toggles the period label without checking the
     * amount.
     */
    fun setReccurent(pReccurent: Boolean) {
        reccurent = pReccurent
        if (reccurent) {
            tvReccurent.visibility = View.VISIBLE
        } else {
            tvReccurent.visibility = View.GONE
        }
    }

    /**
     * Null clears the text; unlike category and description, the title view is never hidden.
     */
    fun setTitle(title: String? = null) {
        tvTitle.text = title
    }

    fun showChevron(chevron:Boolean = false) {
        if (chevron) {
            ivChevron.visibility = View.VISIBLE
        }
        else {
            ivChevron.visibility = View.GONE
        }
    }
}
