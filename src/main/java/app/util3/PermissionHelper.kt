/*
 * Reacts to a denied runtime permission. It tells the SDK listener whether the denial is final,
 * saves a per-brand dialog flag for camera or recording requests, and shows a dialog pointing to
 * settings when no rationale remains and the caller allows it. handleNotGrantedPermission drives
 * the flow and calls the other two methods. Request codes 2 and 3 are the only ones that store a
 * flag or get a dialog.
 */
package app.util3

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import app.common.Log2
import app.messaging.callbacks.SdkInstanceHolder
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.PermissionType
import errors.ErrorCode
import storage.PreferenceStore

import com.orange.mysosh.R

object PermissionHelper {
    /**
     * Every exception inside is caught and logged, so callers never see a failure. The rationale
     * check chooses between the temporary-denial path and the final-denial path.
     */
    @JvmStatic
    fun handleNotGrantedPermission(
        brandId: String,
        requestCode: Int,
        permission: String,
        permissionType: PermissionType?,
        shouldDisplayPermissionDialog: Boolean,
        activity: FragmentActivity
    ) {
        Log2.d(
            "PermissionUtils", "handleNotGrantedPermission= " + brandId + " requestCode= " + requestCode + " permission =" + permission + " permissionType= " + permissionType + " shouldDisplayPermissionDialog= " + shouldDisplayPermissionDialog
        )
        try {
            //When a user chooses deny button without checking Don't ask again box, neverAskAgain will be equal to false
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Log2.d("PermissionUtils", "User pressed deny button without checking 'Don't ask again' box")
                // A rationale is still available, so the chat's listener hears of a denial that is
                // not for good (never-ask-again false) for this permissionType.
                SdkInstanceHolder.getInstance().state.listener.onPermissionDenied(permissionType, false)
                // When the caller allows the dialog, the saved status for this brand and request
                // code is reset to false.
                if (shouldDisplayPermissionDialog) {
                    setPermissionDialogDisplayStatus2(requestCode, brandId, false)
                }
                //When a user chooses deny button with the flag 'do not show this again' or the permission denied just once
            } else {
                Log2.d("PermissionUtils", "User pressed 'deny' with flag 'do not show this again' or just pressed to access the gallery anytime afterwards")
                // With no rationale available, the listener gets true for never-ask-again.
                SdkInstanceHolder.getInstance().state.listener.onPermissionDenied(permissionType, true)

                // Without a rationale to show, the user can only be sent to the app settings
                val showRationale = activity.shouldShowRequestPermissionRationale(permission)
                Log2.d(
                    "PermissionUtils",
                    " showRationale= " + showRationale + " shouldDisplayPermissionDialog= " + shouldDisplayPermissionDialog
                )
                // Example: with showRationale false and the flag false, code 2 stores true under
                // the camera key. With showRationale false and the flag true, the settings dialog
                // opens instead. With showRationale true and the flag true, nothing more happens.
                if (showRationale || !shouldDisplayPermissionDialog) {
                    if (!shouldDisplayPermissionDialog) {
                        setPermissionDialogDisplayStatus2(requestCode, brandId, true)
                    }
                } else {
                    Log2.d(
                        "PermissionUtils",
                        "Propose user to go to settings and allow permission if user denied it twice or CHECKED don't ask again. Not really best practice."
                    )
                    showPermissionDialog(requestCode, activity)
                }
            }
        } catch (e: Exception) {
            Log2.e("PermissionUtils", ErrorCode.ERR_000000E9, "onRequestPermissionsResult: Failed to validate permission states ", e)
        }
    }

    /**
     * Code 2 maps to the camera key and code 3 to the recording key, and the value is stored per
     * brand. Any other code is ignored. Callers store false after a temporary denial when the
     * dialog is allowed, and true after a final denial when it is not.
     */
    fun setPermissionDialogDisplayStatus2(requestCode: Int, brandId: String, value: Boolean) {
        Log2.d("PermissionUtils", "setPermissionDialogDisplayStatus() requestCode " + requestCode + " value= " + value + " brandId= " + brandId)
        when (requestCode) {
            2 -> PreferenceStore.getInstance().putBoolean3("pref_camera_permission_dialog_status", brandId, value)
            3 -> PreferenceStore.getInstance().putBoolean3("pref_record_permission_dialog_status", brandId, value)
        }
    }

    /**
     * Builds the settings dialog for camera (2) or microphone (3). Any other code returns before a
     * view is made. The shared title and message strings are templates filled with the
     * permission's name, and the message puts that permission's own text first.
     */
    fun showPermissionDialog(requestCode: Int, activity: Activity) {
        val title = activity.getString(R.string.lp_enable_permission_dialog_title)
        val message = activity.getString(R.string.lp_permission_dialog_go_to_settings_message)
        val title2: String
        val message2: String
        val icon: Int
        if (requestCode != 2) {
            if (requestCode != 3) {
                return
            } else {
                val permissionTitle = activity.getString(R.string.lp_microphone_permission_dialog_title)
                icon = R.drawable.lpinfra_ui_ic_mic
                title2 = String.format(title, permissionTitle)
                message2 = activity.getString(R.string.lp_enable_microphone_permission_dialog_message) + " " + String.format(
                    message,
                    permissionTitle
                )
            }
        } else {
            val permissionTitle = activity.getString(R.string.lp_camera_permission_dialog_title)
            icon = R.drawable.lpmessaging_ui_ic_camera
            title2 = String.format(title, permissionTitle)
            message2 = activity.getString(R.string.lp_enable_camera_permission_dialog_message) + " " + String.format(
                message,
                permissionTitle
            )
        }
        // Building and showing the dialog is guarded, so a failure is only logged.
        try {
            val imageView = ImageView(activity)
            imageView.setImageResource(icon)
            imageView.setColorFilter(ContextCompat.getColor(activity, R.color.lp_blue), PorterDuff.Mode.SRC_IN)
            val textView = TextView(activity)
            textView.setText(message2)
            textView.setTextColor(ContextCompat.getColor(activity, R.color.lp_alert_dialog_title_description_color))
            textView.setPadding(50, 50, 50, 0)
            textView.setGravity(17)
            // The dialog is not cancelable, so back or an outside tap cannot close it. Positive
            // clicks go to AnalyticsTracker, and the negative button has no listener, so it only
            // closes the dialog.
            AlertDialog.Builder(activity, R.style.LpAlertDialogCustom).setIcon(imageView.getDrawable()).setTitle(title2).setView(textView).setCancelable(false).setPositiveButton(activity.getString(R.string.lp_permission_dialog_settings_button), AnalyticsTracker(activity)).setNegativeButton(activity.getString(R.string.lp_permission_dialog_cancel_button), null as DialogInterface.OnClickListener?).show()
        } catch (e: Exception) {
            Log2.e("PermissionUtils", ErrorCode.ERR_000000F0, "Failed to display permission dialog.", e)
        }
    }
}
