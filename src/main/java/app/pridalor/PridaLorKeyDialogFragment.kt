/*
 * Presents a dialog with three list items for the Wi-Fi key (copy, QR generation and share), each
 * wired to a click handler that receives this dialog fragment. onCreate takes the network values
 * from the arguments Bundle, or from the saved state when there are no arguments.
 * onSaveInstanceState writes them under the same keys. WifiKeyClickListener reads securityKey,
 * tabIndex and cid and calls buildTrackingKey, so these fields must be filled before the copy item
 * is clicked.
 */
package app.pridalor

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.config4.CoreApplication
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1SwitchListClickHandler
import com.orange.ob1.ui.WifiKeyShareClickHandler

/**
 * Dialog offering to copy the Wi-Fi security key, generate a QR code from it or share it
 */
class PridaLorKeyDialogFragment : DialogFragment() {
    var ssid: String? = null
    var securityKey: String? = null
    var securityMode: String? = null
    var frequency: String? = null
    /**
     * Stays 0 when neither Bundle holds the key, because getInt returns 0 for a missing entry.
     */
    var tabIndex = 0
    var cid: String? = null

    /**
     * Build the tracking key depending on the frequency chosen
     */
    fun buildTrackingKey(): String {
        // For example, frequency "5GHz" gives "cle_securite_wifi_5GHz_elbedex"; a null frequency
        // is written as "null".
        return "cle_securite_wifi_${frequency}_elbedex"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments take precedence; the saved-state branch runs only when the fragment has no
        // arguments Bundle at all.
        if (arguments != null) {
            ssid = requireArguments().getString("ssid")
            securityKey = requireArguments().getString("securityKey")
            securityMode = requireArguments().getString("securityMode")
            frequency = requireArguments().getString("frequency")
            tabIndex = requireArguments().getInt("tabIndex")
            cid = requireArguments().getString("cid")
        } else if (savedInstanceState != null) {
            ssid = savedInstanceState.getString("ssid")
            securityKey = savedInstanceState.getString("securityKey")
            securityMode = savedInstanceState.getString("securityMode")
            frequency = savedInstanceState.getString("frequency")
            tabIndex = savedInstanceState.getInt("tabIndex")
            cid = savedInstanceState.getString("cid")
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view is inflated without a parent because AlertDialog attaches it through setView,
        // which is why the InflateParams warning is suppressed.
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.fragment_share_wifi_key_generic_child_dialog, null) as LinearLayout
        val copyKeyItemListItem =
            view.findViewById<Ob1ListItem>(R.id.dialog_share_wifi_key_list_item_copy_key)
        val generateQrItemListItem =
            view.findViewById<Ob1ListItem>(R.id.dialog_share_wifi_key_list_item_generate_qr)
        val shareKeyItemListItem =
            view.findViewById<Ob1ListItem>(R.id.dialog_share_wifi_key_list_item_share_key)
        // The copy item is the only one handled by WifiKeyClickListener, which casts the fragment
        // back to PridaLorKeyDialogFragment and dismisses it after copying.
        copyKeyItemListItem.setOnClickListener(
            WifiKeyClickListener(this, WifiKeyClickListener.ACTION_COPY_KEY)
        )
        generateQrItemListItem.setOnClickListener(Ob1SwitchListClickHandler(this, 1))
        shareKeyItemListItem.setOnClickListener(WifiKeyShareClickHandler(this, 1))
        return AlertDialog.Builder(
            requireActivity(),
            CoreApplication.ThemeHelper.getDialogThemeRes()
        )
            .setView(view)
            .setCancelable(false)
            .create()
    }

    /**
     * Stored under the same keys that onCreate reads back, so a recreated instance without
     * arguments recovers the same SSID, key, mode, frequency, tab index and cid.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("ssid", ssid)
        outState.putString("securityKey", securityKey)
        outState.putString("securityMode", securityMode)
        outState.putString("frequency", frequency)
        outState.putInt("tabIndex", tabIndex)
        outState.putString("cid", cid)
    }
}
