/*
 * Shows the speed-test network dialog and lazily builds the shared AppServices instance. The
 * dialog's message depends on the current network type. On mobile without forceShow, the dialog is
 * skipped and an intent from the navigation provider is started instead. obtainManager creates the
 * singleton once under a class-level lock and gives it a UserAgentBuilder and a
 * SpeedTestInfoProvider.
 */
package app.dialog3

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.DeeplinkIntentFactory
import com.orange.mysosh.R
import app.config4.CoreApplication
import app.config4.ProviderRegistry
import app.config4.CoreApplication.ThemeHelper
import identity.DeviceIdProvider
import service.locator.AppServices
import app.util5.NetworkState

object SpeedTestDialogs {
    fun showNetworkDialog(context: Context, contractId: String, forceShow: Boolean) {
        // The default applies to any type other than 2 or 4, so unknown types show the no-network
        // text.
        var messageId = R.string.equipment_mlb_speedtest_dialog_no_network_message

        // Network type 2 is Wi-Fi, 4 is mobile
        val networkType = NetworkState.networkType()
        if (networkType == 2) {
            messageId = R.string.equipment_mlb_speedtest_dialog_wifi_network_message
        }else if (networkType == 4) {
            messageId = R.string.equipment_mlb_speedtest_dialog_mobile_network_message
        }

        // Only this path skips the dialog; forceShow true always shows it, even on mobile.
        if(!forceShow && NetworkState.networkType() == 4) {
            val navigationProvider = ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory
            context.startActivity(navigationProvider.mobileNetworkHome(context, contractId))
        }else{
            // The Cancel button and a cancel both just dismiss the dialog, since the negative
            // listener is null.
            AlertDialog.Builder(context, ThemeHelper.getDialogThemeRes())
                    .setCancelable(true)
                    .setMessage(messageId)
                    .setPositiveButton(R.string.dialog_button_OK, LaunchClickListener(context, contractId))
                    .setNegativeButton(R.string.dialog_button_cancel, null)
                    .show()
        }
    }

    fun obtainManager(context: Context): AppServices {
        val infoProvider = SpeedTestInfoProvider(context)
        val userAgentBuilder = UserAgentBuilder(context)
        // The providers are built on every call, but only the call that finds no instance stores
        // them. Later calls return the first instance with the first context's providers.
        synchronized(AppServices::class.java) {
            if (AppServices.instance == null) {
                val tmpInstance = AppServices()
                tmpInstance.primaryStore = userAgentBuilder
                tmpInstance.secondaryStore = infoProvider

                DeviceIdProvider.getInstance(userAgentBuilder.context)

                AppServices.instance = tmpInstance
            }
            return AppServices.instance!!
        }
    }
}
