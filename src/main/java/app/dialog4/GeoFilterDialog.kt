/*
 * Lists an Equipment's geographical filters as tappable rows and ticks the one that is currently
 * selected. A tap goes to GeoFilterItemClickListener, which changes the selection, tells the
 * target fragment and closes the dialog. The Equipment is read in onCreate from the arguments
 * under the key GeoFilterDialogFragment, or from saved state when there are no arguments. It is
 * written back to saved state under that key.
 */
package app.dialog4

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.config4.CoreApplication
import com.orange.care.consumptionreport.model.Equipment
import com.orange.mysosh.R

class GeoFilterDialog : DialogFragment() {
    /**
     * Read in onCreate and changed by GeoFilterItemClickListener. onCreateDialog needs it, its
     * filterSelector and its geographicalFilters to be non-null.
     */
    var equipment: Equipment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments take priority. When they exist, any saved copy, which may hold a newer
        // selection, is ignored.
        if (arguments != null) {
            equipment = requireArguments().getSerializable("GeoFilterDialogFragment") as Equipment?
        } else if (savedInstanceState != null) {
            equipment = savedInstanceState.getSerializable("GeoFilterDialogFragment") as Equipment?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("GeoFilterDialogFragment", equipment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent, because setView attaches it to the dialog.
        val geoFilterContent: View = LayoutInflater.from(activity).inflate(R.layout.fragment_dialog_custom_geofilter, null)
        val geoFilterLabel = geoFilterContent.findViewById<TextView>(R.id.filter_selector_label)
        geoFilterLabel.text = equipment!!.filterSelector!!.label
        val geoFilterLayout = geoFilterContent.findViewById<LinearLayout>(R.id.filter_layout)

        for (filter in equipment!!.geographicalFilters!!) {
            // geoFilterContent is passed only as the parent for layout params. With attachToRoot
            // false, each row is added to filter_layout further down instead.
            val item = LayoutInflater.from(context).inflate(R.layout.segmented_dialog_text, geoFilterContent as LinearLayout, false)
            item.setOnClickListener(GeoFilterItemClickListener(this, filter))
            val text = item.findViewById<TextView>(R.id.tv_title)
            text.text = filter.filter!!.label
            val tick = item.findViewById<View>(R.id.tick)
            // Compared with equals(), so every row equal to selectedFilter gets the tick and its
            // accessibility text. The other rows keep an invisible tick that still takes up layout
            // space.
            if (filter == equipment!!.selectedFilter) {
                tick.visibility = View.VISIBLE
                tick.contentDescription = requireContext().resources.getString(R.string.acc_selected)
            } else {
                tick.visibility = View.INVISIBLE
            }
            geoFilterLayout.addView(item)
        }

        return AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                .setView(geoFilterContent)
                .setCancelable(true)
                .create()
    }
}
