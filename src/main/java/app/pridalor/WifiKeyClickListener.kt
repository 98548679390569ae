/*
 * Handles clicks for Wi-Fi key actions, switching on the action code given at construction. For
 * ACTION_COPY_KEY it records an analytics click built from the dialog's frequency, tab index and
 * cid, puts the security key on the clipboard and closes the dialog. Any other code finishes the
 * fragment's activity, and the fragment must then be a ModifyElectronicBillFragment.
 */
package app.pridalor

import analytics4.AnalyticsTracker
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.billdetail.ModifyElectronicBillFragment
import com.orange.mysosh.R

class WifiKeyClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            ACTION_COPY_KEY -> {
                // ACTION_COPY_KEY requires a PridaLorKeyDialogFragment; any other fragment throws
                // ClassCastException here.
                val dialogFragment = fragment as PridaLorKeyDialogFragment
                AnalyticsTracker.trackClick(
                    432,
                    dialogFragment.buildTrackingKey(),
                    "copier_cle_securite_wifi_elbedex",
                    "cle_securite_wifi_elbedex_${dialogFragment.tabIndex}",
                    "copier_cle_securite_wifi_elbedex",
                    dialogFragment.cid,
                    null,
                    null
                )
                // If the dialog has no context, the result is null and this non-null cast throws,
                // so the click must happen while the dialog is attached.
                val clipBoard =
                    dialogFragment.context?.getSystemService("clipboard") as ClipboardManager
                val clip = ClipData.newPlainText("wifi_key", dialogFragment.securityKey)
                clipBoard.setPrimaryClip(clip)
                // From Android 13 the system shows its own feedback when content is copied, so the
                // toast appears only up to API 32 (S_V2) to avoid a second message.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    Toast.makeText(
                        dialogFragment.context,
                        dialogFragment.getString(R.string.zenlania_nominal_wifi_share_security_key_copy),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                dialogFragment.dismiss()
            }
            else -> (fragment as ModifyElectronicBillFragment).requireActivity().finish()
        }
    }

    companion object {
        const val ACTION_COPY_KEY = 0
    }
}
