/*
 * Bundles current, min and max calendars with a binding. The static helper copies an adapter's
 * items into a new list in index order and skips null items.
 */
package datepicker2

import android.widget.ArrayAdapter
import databinding.DatePickerBinding
import java.util.Calendar

class DatePickerCalendars(val current: Calendar, val min: Calendar, val max: Calendar, val binding: DatePickerBinding) {

    companion object {
        @JvmStatic
        fun toItemList(adapter: ArrayAdapter<*>): ArrayList<Any> {
            val list = ArrayList<Any>()
            for (i in 0 until adapter.count) {
                adapter.getItem(i)?.let {
                    list.add(it)
                }
            }
            return list
        }
    }
}
