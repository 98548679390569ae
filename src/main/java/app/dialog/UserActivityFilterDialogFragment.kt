/*
 * Builds a filter dialog with two period choices and, when there is more than one type, a list of
 * type choices, all as radio buttons. The selection is kept in periodKey and typeKey: click
 * listeners update them, and FilterConfirmListener reads them when OK is pressed.
 * onSaveInstanceState and onCreate carry these keys and the types list across recreation. types
 * must be filled by onCreate before onCreateDialog runs, because that method dereferences it with
 * !!. Back presses and outside touches do not cancel the dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.config4.CoreApplication
import com.orange.care.conso.model.useractivity.UserActivitiesType
import com.orange.mysosh.R

class UserActivityFilterDialogFragment : DialogFragment() {

    /**
     * The selected period, compared with "current" and "previous" when the period buttons are
     * built; any other value, null included, leaves both buttons unchecked.
     */
    @JvmField
    var periodKey: String? = null

    /**
     * The code of the selected type, set by TypeOptionClickListener and compared with each type's
     * code to pre-check its button.
     */
    @JvmField
    var typeKey: String? = null

    /**
     * Stored with putSerializable, so every element must be serializable at save time.
     */
    @JvmField
    var types: ArrayList<UserActivitiesType>? = null

    /**
     * Saved state is read first; arguments are used only when there is none. The keys match those written in
     * onSaveInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            periodKey = it.getString("period_key")
            typeKey = it.getString("type_key")
            @Suppress("UNCHECKED_CAST")
            types = it.getSerializable("utype_list_key") as ArrayList<UserActivitiesType>?
        } ?: arguments?.let {
            periodKey = it.getString("period_key")
            typeKey = it.getString("type_key")
            @Suppress("UNCHECKED_CAST")
            types = it.getSerializable("utype_list_key") as ArrayList<UserActivitiesType>?
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogLayout = LayoutInflater.from(activity).inflate(
            R.layout.consumption_activity_filter_dialog_fragment, null
        ) as (LinearLayout)

        val periodll = dialogLayout.findViewById<LinearLayout>(
            R.id.consumption_activity_filter_dialog_fragment_period_ll
        )
        val periodCurrent = LayoutInflater.from(context)
            .inflate(
                R.layout.consumption_activity_filter_dialog_fragment_item,
                dialogLayout,
                false
            ) as RadioButton
        periodCurrent.isChecked = ("current" == periodKey)
        periodCurrent.setText(R.string.user_activity_filter_dialog_current_period)
        periodll.addView(periodCurrent)
        val periodPrevious = LayoutInflater.from(context)
            .inflate(
                R.layout.consumption_activity_filter_dialog_fragment_item,
                dialogLayout,
                false
            ) as RadioButton
        periodPrevious.isChecked = ("previous" == periodKey)
        periodPrevious.setText(R.string.user_activity_filter_dialog_previous_period)
        periodll.addView(periodPrevious)

        // Listeners are attached only after both buttons exist, because each listener receives
        // both of them.
        periodCurrent.setOnClickListener(SelectCurrentListener(periodCurrent, periodPrevious, this))
        periodPrevious.setOnClickListener(SelectPreviousListener(periodPrevious, periodCurrent, this))

        val typell = dialogLayout
            .findViewById<LinearLayout>(R.id.consumption_activity_filter_dialog_fragment_types_ll)
        val typesep =
            dialogLayout.findViewById<View>(R.id.consumption_activity_filter_dialog_fragment_separator)
        // With zero or one type, no type buttons are added and the separator is hidden. With three
        // types, four buttons are added, and the all-types option comes first.
        if (types!!.size > 1) {
            typesep.visibility = View.VISIBLE
            val allTypeLabel = getString(R.string.user_activity_filter_dialog_all_type)
            // A synthetic entry standing for every type; its code is what typeKey becomes when it
            // is chosen.
            val allType = UserActivitiesType("", allTypeLabel)
            addTypeOption(dialogLayout, typell!!, allType)
            for (type in types!!) {
                addTypeOption(dialogLayout, typell, type)
            }
        } else {
            typesep.visibility = View.GONE
        }

        CoreApplication.instance
        // The positive button reports the selection through FilterConfirmListener, and the
        // negative button is handled by DismissListener.
        return AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
            .setView(dialogLayout)
            .setTitle(R.string.user_activity_filter)
            .setCancelable(false)
            .setPositiveButton(
                R.string.user_activity_filter_dialog_ok,
                FilterConfirmListener(this)
            )
            .setNegativeButton(
                R.string.user_activity_filter_dialog_cancel,
                DismissListener(this)
            )
            .create()
    }

    /**
     * Inflates one radio button and adds it to typell. The button is pre-checked when its code
     * equals typeKey and wired to TypeOptionClickListener, so a click updates typeKey. Inflating
     * against dialogLayout with attachToRoot false only supplies layout params, so addView is
     * still needed.
     */
    fun addTypeOption(
        dialogLayout: LinearLayout,
        typell: LinearLayout,
        type: UserActivitiesType?
    ) {
        val typeRadioButton = LayoutInflater.from(context)
            .inflate(
                R.layout.consumption_activity_filter_dialog_fragment_item,
                dialogLayout,
                false
            ) as RadioButton
        typeRadioButton.text = type!!.label
        typeRadioButton.isChecked = typeKey == type.code
        typeRadioButton.setOnClickListener(TypeOptionClickListener(this, typell, type))
        typell.addView(typeRadioButton)
    }

    /**
     * Writes the same three keys that onCreate reads, so the choices made so far survive
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("utype_list_key", types)
        outState.putString("period_key", periodKey)
        outState.putString("type_key", typeKey)
    }
}
