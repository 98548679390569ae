package app.fenrara

import androidx.annotation.StringRes
import androidx.navigation.NavController
import com.orange.mysosh.R

/**
 * The steps of the Wi-Fi extender setup, in the order SetupNavGraph registers them. [serial] is the
 * route each step is registered under; each route records its step before it shows.
 */
enum class Screen(
    val serial: String,
    /** The toolbar title while this step shows. */
    @StringRes val titleRes: Int,
    /** Share of the setup done at this step; the previous/next bar shows only above zero. */
    val progress: Float,
    /** Route the next link leads to; null when the step moves on by itself (no next link). */
    val fallbackSerial: String? = null,
    /** Text shown between the previous and next links, if any. */
    val message: String? = null,
    /** Whether the next link is offered (it also needs a fallbackSerial). */
    val showButton: Boolean = fallbackSerial != null,
    /** Set once the extender has joined the network, so closing the setup may open the survey. */
    val ssidChecked: Boolean = false
) {
    HOME("home", R.string.wifi_extender_install_common_top_text, 0f),
    KNOWN_WIFI_EXTENDERS("extender_known", R.string.wifi_extender_install_known_devices_top_text, 0f),
    KNOWN_WIFI_EXTENDERS_SELECTOR("extender_known_selector", R.string.wifi_extender_install_known_devices_top_text, 0f),
    PACK_CONTENT("pack_content", R.string.wifi_extender_install_pack_content_top_text, 0.1f, fallbackSerial = "choose_connection"),
    CHOOSE_CONNECTION("choose_connection", R.string.wifi_extender_install_choose_connection_top_text, 0.2f),
    ETH_POSITIONNING("eth_positionning", R.string.wifi_extender_install_eth_positionning_top_text, 0.3f, fallbackSerial = "eth_wiring"),
    ETH_WIRING("eth_wiring", R.string.wifi_extender_install_wiring_eth_top_text, 0.4f, fallbackSerial = "eth_switch_on"),
    ETH_SWITCH_ON("eth_switch_on", R.string.wifi_extender_install_common_switch_on_top_text, 0.5f, fallbackSerial = "eth_push_button"),
    ETH_PUSH_BUTTON("eth_push_button", R.string.wifi_extender_install_common_push_button_top_text, 0.6f, fallbackSerial = "eth_pairing"),
    ETH_TUTO_WPS("eth_tuto_wps", R.string.wifi_extender_install_common_push_button_top_text, 0.6f, fallbackSerial = "eth_push_button_after_wps"),
    ETH_PUSH_BUTTON_AFTER_WPS("eth_push_button_after_wps", R.string.wifi_extender_install_common_push_button_top_text, 0.6f, fallbackSerial = "eth_pairing"),
    // A pairing leads on to its room list once the connection is no longer in progress (FenraRaScreen's next link).
    ETH_PAIRING("eth_pairing", R.string.wifi_extender_install_common_top_text, 0.7f, fallbackSerial = "eth_room_naming", ssidChecked = true),
    // A room list leads on to "add_room", which attaches the chosen room (a guess: nothing else leaves the list).
    ETH_ROOM_LIST("eth_room_naming", R.string.wifi_extender_install_room_list_top_text, 0.9f, fallbackSerial = "add_room", ssidChecked = true),
    ADD_ROOM("add_room", R.string.wifi_extender_install_common_add_room_title_text, 0.9f, ssidChecked = true),
    NEW_ROOM("new_room", R.string.wifi_extender_install_common_add_room_title_text, 0.9f, ssidChecked = true),
    INSTALL_COMPLETED("install_completed", R.string.wifi_extender_install_common_confirmation_top_text, 0f, ssidChecked = true),
    WIFI_PREREQUISITE("wifi_prerequisite", R.string.wifi_extender_install_wifi_prerequisite_top_text, 0f),
    WIFI_ONBOARDING("wifi_onboarding", R.string.wifi_extender_install_wifi_positionning_top_text, 0.3f, fallbackSerial = "wifi_tutorial_test_position"),
    WIFI_REPOSITIONING_ONBOARDING("wifi_repositioning_onboarding", R.string.wifi_extender_install_wifi_positionning_top_text, 0.3f, fallbackSerial = "wifi_repositioning_tutorial_test_position"),
    WIFI_TUTORIAL_TEST_POSITION("wifi_tutorial_test_position", R.string.wifi_extender_install_wifi_switch_on_top_text, 0.4f),
    WIFI_REPOSITIONING_TUTORIAL_TEST_POSITION("wifi_repositioning_tutorial_test_position", R.string.wifi_extender_install_wifi_switch_on_top_text, 0.4f),
    WIFI_TEST_POSITION("wifi_test_position", R.string.wifi_extender_install_wifi_positionning_top_text, 0.5f),
    WIFI_WIRING("wifi_wiring", R.string.wifi_extender_install_wiring_wifi_top_text, 0.6f, fallbackSerial = "wifi_switch_on"),
    WIFI_REPOSITIONING_WIRING("wifi_repositioning_wiring", R.string.wifi_extender_install_wiring_wifi_top_text, 0.6f, fallbackSerial = "wifi_repositioning_switch_on"),
    WIFI_SWITCH_ON("wifi_switch_on", R.string.wifi_extender_install_common_switch_on_top_text, 0.7f, fallbackSerial = "wifi_starting"),
    WIFI_REPOSITIONING_SWITCH_ON("wifi_repositioning_switch_on", R.string.wifi_extender_install_common_switch_on_top_text, 0.7f, fallbackSerial = "wifi_repositioning_pairing"),
    WIFI_STARTING("wifi_starting", R.string.wifi_extender_install_common_starting_top_text, 0.75f, fallbackSerial = "wifi_push_button"),
    WIFI_TUTO_WPS("wifi_tuto_wps", R.string.wifi_extender_install_common_push_button_top_text, 0.8f, fallbackSerial = "wifi_push_button"),
    WIFI_PUSH_BUTTON("wifi_push_button", R.string.wifi_extender_install_common_push_button_top_text, 0.8f, fallbackSerial = "wifi_pairing"),
    WIFI_PAIRING("wifi_pairing", R.string.wifi_extender_install_common_top_text, 0.85f, fallbackSerial = "wifi_room_naming", ssidChecked = true),
    WIFI_REPOSITIONING_PAIRING("wifi_repositioning_pairing", R.string.wifi_extender_install_common_top_text, 0.85f, fallbackSerial = "wifi_repositioning_room_naming", ssidChecked = true),
    WIFI_ROOM_LIST("wifi_room_naming", R.string.wifi_extender_install_room_list_top_text, 0.9f, fallbackSerial = "add_room", ssidChecked = true),
    WIFI_REPOSITIONING_ROOM_LIST("wifi_repositioning_room_naming", R.string.wifi_extender_install_room_list_top_text, 0.9f, fallbackSerial = "add_room", ssidChecked = true),
    WARNING_TEST_POSITON("wifi_extender_warning_test_position", R.string.wifi_extender_install_common_top_text, 0f),
    WARNING("wifi_extender_warning", R.string.wifi_extender_install_common_top_text, 0f),
    ERROR("unknown_error", R.string.wifi_extender_install_common_top_text, 0f),
    // Follow-ups of the first failed connection (app.ui2.ErrorPopin): the pairing is tried again, Wi-Fi after the
    // push-button step, Ethernet after the switch-on (power) step (a guess: the popins name only the routes).
    ExtenderSetupFailNoEth("extender_setup_fail_no_eth", R.string.wifi_extender_install_common_push_button_top_text, 0.8f, fallbackSerial = "wifi_pairing"),
    ExtenderSetupErrorEthPWRCheckboxOff("extender_setup_error_eth_pwr_checkbox_off", R.string.wifi_extender_install_common_switch_on_top_text, 0.5f, fallbackSerial = "eth_push_button")
}

/** Navigates to the route [screen] is registered under. */
fun NavController.navigateTo(screen: Screen) {
    navigate(screen.serial)
}
