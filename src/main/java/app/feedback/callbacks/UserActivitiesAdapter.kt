/*
 * Feeds a RecyclerView with user activity rows: the constructor copies the first rows into items,
 * updateData appends later pages, and getItemViewType with onCreateViewHolder picks a holder for
 * each entry. onBindViewHolder hands each position to that holder's own bind, which reads items at
 * that position. CraViewHolder turns one UserActivitiesRow into an icon, a title, a price label
 * and a multi-line details text. When the row carries a transaction id, CraViewHolder also makes
 * it open the detail screen through ActivityDetailClickListener. That listener reads contractId,
 * equipmentType and context back from this adapter, so those constructor values drive the detail
 * navigation.
 */
package app.feedback.callbacks

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util5.AppUtils
import app.util5.isNotEmpty
import app.util5.bind
import com.orange.care.conso.model.useractivity.Patience
import com.orange.care.conso.model.useractivity.UserActivitiesRow
import com.orange.care.conso.model.useractivity.UserActivitiesUnit.UnitEnum.DOLLAR
import com.orange.care.conso.model.useractivity.UserActivitiesUnit.UnitEnum.EUR
import com.orange.care.conso.model.useractivity.UserActivitiesUnit.UnitEnum.KO
import com.orange.care.conso.model.useractivity.UserActivitiesUnit.UnitEnum.S
import com.orange.mysosh.R
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Adapter of the [androidx.recyclerview.widget.RecyclerView] of the User Activities list
 * @param context context building the view
 * @param rowsUnAdapted rows to render
 * @param contractId contract ID passed to the detail screen
 * @param equipmentType equipment type passed to the detail screen
 */
class UserActivitiesAdapter(val context: Context, val rowsUnAdapted: List<UserActivitiesRow>?, val contractId: String?, val equipmentType: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for every position; it is typed Any so it can hold rows and other entries,
     * which getItemViewType tells apart by type.
     */
    val items = ArrayList<Any>()

    /**
     * Starts items from rowsUnAdapted; a null list leaves the adapter with zero items.
     */
    init {
        items.clear()

        if (rowsUnAdapted != null) {
            items.addAll(rowsUnAdapted)

            items.size
            notifyDataSetChanged()
        }
    }

    /** Appends the rows of a further page. */
    fun updateData(rows: List<UserActivitiesRow>?) {
        // A null page is ignored; an empty one adds nothing and reports an empty range.
        if (rows == null) return
        // The old size marks where the new rows begin: 20 items plus 10 rows reports positions 20
        // to 29, so rows already shown are not rebound.
        val start = items.size
        items.addAll(rows)
        notifyItemRangeInserted(start, rows.size)
    }

    /** nb items in the list */
    override fun getItemCount() = items.size

    /** view type of the row */
    override fun getItemViewType(position: Int): Int {
        // The entry's type decides the view type: rows give 1, Patience gives 3 and anything else
        // gives 2, but onCreateViewHolder only tests for 1.
        val item = items[position]
        return when (item) {
            is UserActivitiesRow -> 1
            is Patience -> 3
            else -> 2
        }
    }

    /**
     * Every holder made by onCreateViewHolder is a BaseViewHolder, so the cast holds; the holder
     * is passed to its own bind together with the position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(holder, position)
    }

    /**
     * Initialize and inflate the ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 gets the row layout; any other type, 2 or 3, gets the patience layout, whose
        // holder binds nothing.
        if (viewType == 1) {
            return CraViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.useractivity_cra, parent, false))
        } else {
            return PatienceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.useractivity_patience, parent, false))
        }
    }


    /** @see [androidx.recyclerview.widget.RecyclerView.ViewHolder] */
    abstract inner class BaseViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        /**
         * Binds the data to the ViewHolder
         *
         * @param holder ViewHolder
         * @param position int
         */
        abstract fun bind(holder: BaseViewHolder, position: Int)
    }

    /** @see [androidx.recyclerview.widget.RecyclerView.ViewHolder] */
    inner class CraViewHolder(v: View) : BaseViewHolder(v) {
        /** icon to the row */
        val icon: ImageView = v.findViewById(R.id.useractivity_iv_ico)

        /** main label */
        val title: TextView = v.findViewById(R.id.useractivity_tv_title)

        /** price label */
        val price: TextView = v.findViewById(R.id.useractivity_tv_price)

        /** details labels */
        val details: TextView = v.findViewById(R.id.useractivity_tv_details)

        override fun bind(holder: BaseViewHolder, position: Int) {
            // RecyclerView binds this holder only at positions of view type 1, so the entry here
            // is a UserActivitiesRow.
            val cra = items[position] as UserActivitiesRow
            // Destructuring goes by component position in UserActivitiesRow, not by name, so these
            // nine names must follow its declared order.
            val (typeTransaction, date, entete, description, detail1, detail2, quantite, prixt, idTransaction) = cra

            // icons
            if (typeTransaction != null) {
                val thisIco = AppUtils.getThemeResourceId(context, UserActivitiesRow.getIconForId(typeTransaction))
                // A theme resource id of 0 means no icon resolved for this transaction type; the
                // icon is then INVISIBLE, so it keeps its layout space.
                if (thisIco != 0) {
                    icon.setImageResource(thisIco)
                    icon.visibility = View.VISIBLE
                } else {
                    icon.visibility = View.INVISIBLE
                }
            } else {
                icon.visibility = View.INVISIBLE
            }

            // labels
            val titleSb = StringBuilder()
            // Title and click state are reset first because holders are reused, so a row without a
            // transaction id never keeps the previous row's text or clickability.
            title.text = ""
            // A recycled holder drops the detail link of the row it showed before.
            holder.itemView.bind(null)
            holder.itemView.isClickable = false
            // Rows with a transaction id show description as an underlined, clickable title that
            // opens the detail screen, and move entete into details; if description is empty, the
            // title stays blank while entete still goes to details.
            if (idTransaction.isNotEmpty()) {
                if (description.isNotEmpty()) {
                    val content = SpannableString(description!!)
                    content.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    title.text = content
                    holder.itemView.isClickable = true
                    holder.itemView.bind(ActivityDetailClickListener(this@UserActivitiesAdapter, idTransaction))
                }
                if (entete.isNotEmpty()) {
                    titleSb.append(entete).append("\r\n")
                }
            } else if (entete.isNotEmpty()) {
                title.text = entete
                // then add description
                if (description.isNotEmpty()) {
                    titleSb.append(description).append("\r\n")
                }
            } else if (description.isNotEmpty()) {
                title.text = description
            }
            // An empty title is made INVISIBLE rather than GONE, so the row keeps the title's
            // space.
            if ((title.text?.length ?: 0) == 0) {
                title.visibility = View.INVISIBLE
            } else {
                title.visibility = View.VISIBLE
            }

            price?.let {
                val value = prixt?.value

                // Price text by case: no value shows the included label, EUR goes through the euro
                // formatter, DOLLAR is built by hand below, and any other unit shows the raw value
                // followed by the unit.
                if (value == null) {
                    // no price: included
                    it.setText(R.string.user_activity_included)
                } else if (EUR == prixt?.unit) {
                    it.text = AppUtils.formatEuroAmount(value, context)
                } else if (DOLLAR == prixt?.unit) {
                    // The sign is kept apart and the absolute value is split by 100 into a whole
                    // part and a two-digit remainder: an integer -1234 gives 12 and 34, so the
                    // text is -12.34 before it goes into the dollar string.
                    val isNegatif = value < 0
                    val price = Math.abs(value)
                    val entiers = price / 100
                    val cents = price % 100
                    var valueDollars = "" + entiers + "." + DecimalFormat("00").format(cents)
                    if (isNegatif) {
                        valueDollars = "-$valueDollars"
                    }
                    it.text = String.format(
                        Locale.FRENCH,
                        context.getString(R.string.common_dollar),
                        valueDollars
                    )
                } else {
                    it.text = "$value ${prixt?.unit}"
                }
                // The content description, which accessibility services read, is the shown price
                // text passed through localizeEuroSymbols.
                it.contentDescription = AppUtils.localizeEuroSymbols(context, it.text?.toString())
            }

            // Details lines build up in a fixed order, each ended with \r\n: entete or description
            // from above, detail1, detail2 and the quantity, then the date label last with no line
            // break.
            if (detail1.isNotEmpty()) {
                titleSb.append(detail1).append("\r\n")
            }

            if (detail2.isNotEmpty()) {
                titleSb.append(detail2).append("\r\n")
            }

            // The quantity shows only when present, non-zero and not on an Achat transaction; S
            // values go through formatDuration, KO values through formatFileSize, and other units
            // print the value and the unit.
            if (quantite != null && quantite.value != 0 && typeTransaction != "Achat") {
                if (S == quantite.unit) {
                    quantite.value?.let { titleSb.append(AppUtils.formatDuration(it)).append("\r\n") }
                } else if (KO == quantite.unit) {
                    quantite.value?.let { titleSb.append(AppUtils.formatFileSize(it)).append("\r\n") }
                } else {
                    titleSb.append("${quantite.value} ${quantite.unit}").append("\r\n")
                }
            }

            date?.let {
                /**
                 * Difference in number of days between today and the date of the row,
                 * rendered as a readable day / hour label
                 */
                val dateLabel = run {
                    var dateString = ""
                    val today = Calendar.getInstance().time
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH)
                    val dateFromServer: Date?

                    var dateTime: Long = 0
                    try {
                        // parse reads only the leading yyyy-MM-dd part as midnight in the default
                        // time zone; if it fails, dateTime stays 0, so the day count is very large
                        // and the last format below is used.
                        dateFromServer = sdf.parse(it)
                        dateTime = dateFromServer!!.time
                    } catch (e: ParseException) {
                        /* Nothing to do */
                    }

                    // Whole days from the row's midnight to now, truncated toward zero: a row from
                    // earlier today gives 0, and one from yesterday at any hour gives 1, because
                    // now is 24 to 48 hours past its midnight.
                    val numberOfDays = ((today.time - dateTime) / (1000 * 60 * 60 * 24)).toInt()

                    // Today ?
                    if (numberOfDays == 0) {
                        dateString = "aujourd'hui à " + AppUtils.reformatDate("HH'h'mm", date, null)
                    } else if (numberOfDays == 1) {
                        dateString = "hier à " + AppUtils.reformatDate("HH'h'mm", date, null)
                    } else if (numberOfDays == 2) {
                        dateString = "avant-hier à " + AppUtils.reformatDate("HH'h'mm", date, null)
                    } else if (numberOfDays in 3..6) {
                        // within last week
                        dateString += run {
                            AppUtils.reformatDate("EEEE à HH'h'mm", date, null)
                        }
                    } else {
                        dateString += run {
                            AppUtils.reformatDate("E dd/MM à H'h'mm", date, null)
                        }
                    }
                    dateString
                }
                if (dateLabel.isNotEmpty()) {
                    titleSb.append(dateLabel)
                }
            }

            // details only visible if text
            if (titleSb.isNotEmpty()) {
                details.text = titleSb.toString()
                details.visibility = View.VISIBLE
            } else {
                details.visibility = View.GONE
            }
        }
    }

    /** @see [androidx.recyclerview.widget.RecyclerView.ViewHolder] */
    inner class PatienceViewHolder(view: View?) : BaseViewHolder(view) {
        /**
         * Patience entries have no data to bind, so the inflated layout shows as it is.
         */
        override fun bind(holder: BaseViewHolder, position: Int) {
            // nothing
        }
    }
}
