/*
 * Inflates the Wi-Fi confirmation layout, looks up every required child view and wraps them in a
 * ConfirmBinding, then fills the binding from the fragment arguments. Success styling and a close
 * button are applied first. When both the SSID and security key entries are present, the key, the
 * three steps and a settings button are shown, and the key is copied to the clipboard. Otherwise
 * the status area is restyled as an error. With no arguments at all, the inflated layout is
 * returned as it was inflated.
 */
package app.wifi3

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.binding.ConfirmBinding
import app.util5.AppUtils
import androidx.viewbinding.ViewBindings
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.utils.Ob1CoreUIUtils

class WifiConfirmFragment : Fragment() {
    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding : ConfirmBinding
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_edit_wifi_parameters_confirm, viewGroup, false)
        // Every child view of the layout is required; the first missing one aborts with its resource name
        fun findRequired(id: Int): View = ViewBindings.findChildViewById(inflate, id)
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
        // Each cast assumes the view type declared in the layout, and a mismatch throws
        // ClassCastException.
        val actions = findRequired(R.id.fragment_edit_wifi_parameters_confirm_actions) as RelativeLayout
        val defaultAction = findRequired(R.id.fragment_edit_wifi_parameters_confirm_bt_defaultAction) as Button
        val mainAction = findRequired(R.id.fragment_edit_wifi_parameters_confirm_bt_mainAction) as Button
        val statusIcon = findRequired(R.id.fragment_edit_wifi_parameters_confirm_iv_status) as ImageView
        // Looked up only so that a missing view fails here. The result is not kept in the binding.
        findRequired(R.id.fragment_edit_wifi_parameters_confirm_ll) as LinearLayout
        val statusLayout = findRequired(R.id.fragment_edit_wifi_parameters_confirm_ll_status) as LinearLayout
        val step1 = findRequired(R.id.fragment_edit_wifi_parameters_confirm_oli_step_1) as Ob1ListItem
        val step2 = findRequired(R.id.fragment_edit_wifi_parameters_confirm_oli_step_2) as Ob1ListItem
        val step3 = findRequired(R.id.fragment_edit_wifi_parameters_confirm_oli_step_3) as Ob1ListItem
        val description = findRequired(R.id.fragment_edit_wifi_parameters_confirm_tv_simpleDescription) as TextView
        val description2 = findRequired(R.id.fragment_edit_wifi_parameters_confirm_tv_simpleDescription2) as TextView
        val title = findRequired(R.id.fragment_edit_wifi_parameters_confirm_tv_title) as TextView
        val title2 = findRequired(R.id.fragment_edit_wifi_parameters_confirm_tv_title2) as TextView
        val wifiKey = findRequired(R.id.fragment_edit_wifi_parameters_confirm_tv_wifikey) as TextView
        // The cast requires the inflated root to be a ScrollView.
        viewBinding = ConfirmBinding(inflate as ScrollView, actions, defaultAction, mainAction, statusIcon, statusLayout,
            step1, step2, step3, description, description2, title, title2, wifiKey)
        // This is null when the fragment was created without a bundle. In that case no text,
        // styling or listeners are applied.
        val arguments = arguments
        if(arguments!=null) {
            val confirm_message = arguments.getString("bundle_key_message")
            val confirm_message_action = arguments.getString("bundle_key_message_action")
            val confirm_message_2 = arguments.getString("bundle_key_message_2")
            val confirm_message_action_2 = arguments.getString("bundle_key_message_action_2")
            // Success colour and icon are always set first. The else branch below overwrites them
            // when the SSID or key entry is missing.
            viewBinding.statusLayout.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(requireContext(),R.attr.ob1_color_functional_success_10))
            viewBinding.statusIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(),AppUtils.getThemeResourceId(requireContext(),R.attr.ob1_icon_s_success)))
            viewBinding.title.text = confirm_message
            viewBinding.description.text = confirm_message_action
            // TextUtils.isEmpty is true for null as well, so the second title and description keep
            // their layout visibility unless a real message is given.
            if (!TextUtils.isEmpty(confirm_message_2)) {
                viewBinding.title2.visibility = View.VISIBLE
                viewBinding.title2.text = confirm_message_2
            }
            if (!TextUtils.isEmpty(confirm_message_action_2)) {
                viewBinding.description2.visibility = View.VISIBLE
                viewBinding.description2.text = confirm_message_action_2
            }
            // The close button is shown in both the success and the error case.
            viewBinding.actions.visibility = View.VISIBLE
            viewBinding.defaultAction.visibility = View.VISIBLE
            viewBinding.defaultAction.text = getString(R.string.button_close)
            viewBinding.defaultAction.setOnClickListener(FinishClickListener(this))
            // containsKey is true even when the stored value is null, which is why the key is
            // checked for null again before it is copied.
            if(arguments.containsKey("confirm_ssid") && arguments.containsKey("confirm_security_key")){
                viewBinding.wifiKey.text = arguments.getString("confirm_security_key")
                viewBinding.mainAction.visibility = View.VISIBLE
                viewBinding.step1.visibility = View.VISIBLE
                viewBinding.step2.visibility = View.VISIBLE
                viewBinding.step3.visibility = View.VISIBLE
                // The SSID is inserted into an HTML string resource and rendered in legacy HTML
                // mode.
                viewBinding.step2.tvTitle.text = Html.fromHtml(requireActivity().getString(R.string.zenlania_nominal_edit_wifi_parameters_confirm_success_step_2,arguments.getString("confirm_ssid")), Html.FROM_HTML_MODE_LEGACY)
                viewBinding.mainAction.text = getString(R.string.zenlania_nominal_edit_wifi_parameters_confirm_success_settings)
                viewBinding.mainAction.setOnClickListener(WifiSettingsClickListener(this))
                val securitykey = arguments.getString("confirm_security_key")
                // The cast needs a non-null service, which holds while the fragment is attached
                // during onCreateView.
                val systemService = context?.getSystemService("clipboard")
                val clipboardManager = systemService as ClipboardManager
                if(securitykey!=null) {
                    val clipData = ClipData.newPlainText("wifi_key", securitykey)
                    clipboardManager.setPrimaryClip(clipData)
                }
                // The toast is shown only up to API 32 (S_V2). From Android 13 the system shows
                // its own notice when content is copied to the clipboard.
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    Toast.makeText(getContext(), getString(R.string.zenlania_nominal_wifi_share_security_key_copy), Toast.LENGTH_SHORT).show()
                }
            }
            else {
                // Error styling replaces the success colour and icon set above. The main action
                // and the steps keep whatever visibility the layout gives them.
                viewBinding.statusLayout.setBackgroundColor(
                    Ob1CoreUIUtils.getRessourceColor(
                        requireContext(),
                        R.attr.ob1_color_functional_error_10
                    )
                )
                viewBinding.statusIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        AppUtils.getThemeResourceId(
                            requireContext(),
                            R.attr.ob1_icon_error
                        )
                    )
                )
            }
        }
        // The same ScrollView root is returned whether or not arguments were supplied.
        return viewBinding.root
    }
}
