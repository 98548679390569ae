/*
 * Builds a full-screen dialog that tells the user which background location option to pick in
 * system settings. onCreateDialog inflates the binding, chooses the title text by API level, gives
 * both button listeners this fragment, logs a display event and wraps the binding root in a themed
 * AlertDialog. onStart then stretches the window to fill its parent.
 */
package app.dialog4

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import analytics4.AnalyticsTracker
import app.binding2.EqualOneLocationPermissionBinding
import app.config4.CoreApplication
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView

/**
 * Dialog explaining which background location option to pick in the settings.
 */
class BackgroundLocationDialog : DialogFragment() {

    /**
     * Assigned in onCreateDialog, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: EqualOneLocationPermissionBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewBinding = EqualOneLocationPermissionBinding.inflate(LayoutInflater.from(context))

        viewBinding.messageView.setTitle(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From API 30 the package manager supplies the localized label of the background
                // option, which is inserted into the string; older versions use a fixed text.
                val backgroundPermissionOptionLabel =
                    requireActivity().packageManager.backgroundPermissionOptionLabel
                getString(
                    R.string.equal_one_background_location_permission_option_bg,
                    backgroundPermissionOptionLabel
                )
            } else {
                getString(R.string.equal_one_background_location_permission_option_default)
            })
        viewBinding.positiveButton.setOnClickListener(OtbSettingsClickListener(this))
        viewBinding.negativeButton.setOnClickListener(SolveVanClickListener(this))

        AnalyticsTracker.trackDisplay(
            505,
            null,
            "collecte_V3D",
            "info_loc_parametres",
            null,
            null,
            null,
            null
        )

        return AlertDialog.Builder(requireActivity(),CoreApplication.ThemeHelper.getDialogThemeRes())
            .setView(viewBinding.root)
            .create()
    }

    /**
     * Stretch the dialog to full screen
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }
}
