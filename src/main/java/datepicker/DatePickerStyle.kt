/*
 * Supplies the date picker's colours, text sizes, enabled flag, week offset and selection mode
 * through the DatePickerAttributes getters. Each value starts from an app colour or dimension
 * resource. When an attribute set is given, the init block overrides each value with the styled
 * attribute, falling back to the resource value. The companion create builds an instance with no
 * attribute set, so it carries resource defaults only. Among the values the getters return, only
 * enabled has a public setter.
 */
package datepicker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.ContextCompat.getColor
import app.datepicker.DatePickerAttrs
import com.orange.mysosh.R

class DatePickerStyle(context: Context, attributeSet: AttributeSet?) : DatePickerAttributes {

    /**
     * These are defaults read from colour resources at construction, and the init block may
     * replace each of them with a value from the attribute set.
     */
    private var weekdayTitleColor = getColor(context, R.color.lp_datepicker_weekday_title_color)
    private var rangeBgColor = getColor(context, R.color.lp_datepicker_range_bg_color)
    private var selectedCircleColor =
        getColor(context, R.color.lp_datepicker_selected_date_circle_color)

    private var selectedDateColor = getColor(context, R.color.lp_datepicker_selected_date_color)
    private var defaultDateColor = getColor(context, R.color.lp_datepicker_default_date_color)
    private var disabledDateColor = getColor(context, R.color.lp_datepicker_disable_date_color)
    private var rangedDateColor = getColor(context, R.color.lp_datepicker_ranged_date_color)

    /**
     * Both text sizes are in pixels, since Resources.getDimension scales the dimension by the
     * display metrics.
     */
    private var weekTextSize =
        context.resources.getDimension(R.dimen.text_size_week)
    private var dateTextSize =
        context.resources.getDimension(R.dimen.text_size_date)
    private var typeface: Typeface? = null
    private var enabled = true
    /**
     * This is the index of the first weekday, kept between 0 and 6, and it defaults to 0.
     */
    private var weekOffset: Int = 0
    private var rangeMode: DatePickerAttributes.SelectMode =
        DatePickerAttributes.SelectMode.FREE_RANGE
    private var daysInWeek = 7

    /**
     * This block runs only when an attribute set is passed; with null, every field keeps its
     * resource default.
     */
    init {
        attributeSet?.let {
            val typedArray =
                context.obtainStyledAttributes(it, DatePickerAttrs.pickerAttrs, 0, 0)
            try {
                typedArray.getDrawable(5)
                // Each lookup passes the field's current value as the fallback, so an attribute
                // absent from the XML leaves the resource value in place.
                weekdayTitleColor = typedArray.getColor(
                    12,
                    weekdayTitleColor
                )

                rangeBgColor =
                    typedArray.getColor(6, rangeBgColor)

                selectedCircleColor = typedArray.getColor(
                    8, selectedCircleColor
                )

                // Unlike the other lookups, this one falls back to the literal true rather than to
                // the field, which also starts as true.
                enabled =
                    typedArray.getBoolean(4, true)

                weekTextSize = typedArray.getDimension(
                    11,
                    weekTextSize
                )

                dateTextSize = typedArray.getDimension(
                    10,
                    dateTextSize
                )

                selectedDateColor = typedArray.getColor(
                    9, selectedDateColor
                )

                defaultDateColor = typedArray.getColor(
                    2,
                    defaultDateColor
                )

                rangedDateColor = typedArray.getColor(
                    7, rangedDateColor
                )

                disabledDateColor = typedArray.getColor(
                    3, disabledDateColor
                )

                val offset = typedArray.getColor(13, 0)
                // Anything outside 0 to 6 is rejected; for example, 7 or -1 throws
                // ValidationException out of the constructor once the finally block has recycled
                // the typed array.
                if (offset < 0 || offset > 6) {
                    throw ValidationException(
                        "Week offset can only be between 0 to 6. 0->Sun, 1->Mon, 2->Tue, 3->Wed, 4->Thu, 5->Fri, 6->Sat"
                    )
                }
                weekOffset = offset
                // The stored integer is used as a SelectMode ordinal, so 0, which is also the
                // default when the attribute is absent, selects the first constant. A value past
                // the last constant throws ArrayIndexOutOfBoundsException.
                val ordinal = typedArray.getInt(1, 0)
                rangeMode = DatePickerAttributes.SelectMode.values()[ordinal]

            } finally {
                // The TypedArray is recycled on every path, including the validation throw, so it
                // goes back for reuse.
                typedArray.recycle()
            }
        }
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun getWeekdayTitleColor(): Int {
        return weekdayTitleColor
    }

    override fun getRangeBgColor(): Int {
        return rangeBgColor
    }

    override fun getWeekTextSize(): Float {
        return weekTextSize
    }

    override fun getDateTextSize(): Float {
        return dateTextSize
    }

    override fun getSelectedDateColor(): Int {
        return selectedDateColor
    }

    override fun getDefaultDateColor(): Int {
        return defaultDateColor
    }

    override fun getRangedDateColor(): Int {
        return rangedDateColor
    }

    override fun getDisabledDateColor(): Int {
        return disabledDateColor
    }

    override fun getText(): Int {
        return selectedCircleColor
    }

    override fun getTypeface(): Typeface? {
        return typeface
    }

    override fun getWeekOffset(): Int {
        return weekOffset
    }

    override fun getRangeMode(): DatePickerAttributes.SelectMode {
        return rangeMode
    }

    override fun getDaysInWeek(): Int {
        return daysInWeek
    }

    companion object Builder {

        /**
         * The null attribute set skips the init block, and the assignments reload the same
         * resources the field initializers read, so the result holds the resource defaults.
         */
        fun create(context: Context): DatePickerStyle {
            val datePickerStyle = DatePickerStyle(context, null)
            datePickerStyle.weekTextSize = context.resources.getDimension(R.dimen.text_size_week)
            datePickerStyle.dateTextSize = context.resources.getDimension(R.dimen.text_size_date)
            datePickerStyle.weekdayTitleColor = getColor(context, R.color.lp_datepicker_weekday_title_color)
            datePickerStyle.rangeBgColor = getColor(context, R.color.lp_datepicker_range_bg_color)
            datePickerStyle.selectedCircleColor = getColor(
                context,
                R.color.lp_datepicker_selected_date_circle_color
            )

            datePickerStyle.selectedDateColor =
                getColor(context, R.color.lp_datepicker_selected_date_color)
            datePickerStyle.defaultDateColor =
                getColor(context, R.color.lp_datepicker_default_date_color)
            datePickerStyle.rangedDateColor = getColor(context, R.color.lp_datepicker_ranged_date_color)
            datePickerStyle.disabledDateColor = getColor(context, R.color.lp_datepicker_disable_date_color)

            return datePickerStyle
        }
    }
}
