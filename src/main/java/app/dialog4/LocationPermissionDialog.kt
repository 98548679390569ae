/*
 * Builds a full-screen dialog about the background location option from a view binding, not from
 * AlertDialog's own title and buttons. From Android 11 (R) the title includes the system's label
 * for the background permission option; earlier versions use a default string. The positive button
 * goes to FragmentClickListener with id 1. The negative button goes to
 * LocationSettingsClickListener, which tracks the click and dismisses. A page view is tracked
 * every time the dialog is built.
 */
package app.dialog4

import analytics4.AnalyticsTracker
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.binding2.EqualOneLocationPermissionBinding
import app.config4.CoreApplication
import com.orange.authentication.manager.promotion.FragmentClickListener
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView

class LocationPermissionDialog : DialogFragment() {

    /**
     * Assigned in onCreateDialog. LocationSettingsClickListener reads its negativeButton, so it is
     * valid only after the dialog has been built.
     */
    lateinit var viewBinding: EqualOneLocationPermissionBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewBinding = EqualOneLocationPermissionBinding.inflate(LayoutInflater.from(context))
        val messageView: Ob1MessageView = viewBinding.messageView

        val dialogTitle: String
        // getBackgroundPermissionOptionLabel exists only from API 30, so this check guards the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialogTitle = getString(R.string.equal_one_background_location_permission_option_bg, requireActivity().getPackageManager().getBackgroundPermissionOptionLabel())
        } else {
            dialogTitle = getString(R.string.equal_one_background_location_permission_option_default)
        }

        messageView.setTitle(dialogTitle)
        viewBinding.positiveButton.setOnClickListener(FragmentClickListener(this, 1))
        viewBinding.negativeButton.setOnClickListener(LocationSettingsClickListener(this))

        AnalyticsTracker.trackPage(chapter1 = "collecte_V3D", chapter2 = "info_loc_parametres")

        return AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                .setView(viewBinding.root)
                .create()
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, and here it is stretched to fill the screen instead of the
        // default dialog size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
