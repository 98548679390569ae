package app.fenrara

/**
 * The steps of the Wi-Fi extender setup, in the order SetupNavGraph registers them. [serial] is the
 * route each step is registered under; each route records its step before it shows.
 */
enum class Screen(val serial: String) {
    HOME("home"),
    KNOWN_WIFI_EXTENDERS("extender_known"),
    KNOWN_WIFI_EXTENDERS_SELECTOR("extender_known_selector"),
    PACK_CONTENT("pack_content"),
    CHOOSE_CONNECTION("choose_connection"),
    ETH_POSITIONNING("eth_positionning"),
    ETH_WIRING("eth_wiring"),
    ETH_SWITCH_ON("eth_switch_on"),
    ETH_PUSH_BUTTON("eth_push_button"),
    ETH_TUTO_WPS("eth_tuto_wps"),
    ETH_PUSH_BUTTON_AFTER_WPS("eth_push_button_after_wps"),
    ETH_PAIRING("eth_pairing"),
    ETH_ROOM_LIST("eth_room_naming"),
    ADD_ROOM("add_room"),
    NEW_ROOM("new_room"),
    INSTALL_COMPLETED("install_completed"),
    WIFI_PREREQUISITE("wifi_prerequisite"),
    WIFI_ONBOARDING("wifi_onboarding"),
    WIFI_REPOSITIONING_ONBOARDING("wifi_repositioning_onboarding"),
    WIFI_TUTORIAL_TEST_POSITION("wifi_tutorial_test_position"),
    WIFI_REPOSITIONING_TUTORIAL_TEST_POSITION("wifi_repositioning_tutorial_test_position"),
    WIFI_TEST_POSITION("wifi_test_position"),
    WIFI_WIRING("wifi_wiring"),
    WIFI_REPOSITIONING_WIRING("wifi_repositioning_wiring"),
    WIFI_SWITCH_ON("wifi_switch_on"),
    WIFI_REPOSITIONING_SWITCH_ON("wifi_repositioning_switch_on"),
    WIFI_STARTING("wifi_starting"),
    WIFI_TUTO_WPS("wifi_tuto_wps"),
    WIFI_PUSH_BUTTON("wifi_push_button"),
    WIFI_PAIRING("wifi_pairing"),
    WIFI_REPOSITIONING_PAIRING("wifi_repositioning_pairing"),
    WIFI_ROOM_LIST("wifi_room_naming"),
    WIFI_REPOSITIONING_ROOM_LIST("wifi_repositioning_room_naming"),
    WARNING_TEST_POSITON("wifi_extender_warning_test_position"),
    WARNING("wifi_extender_warning"),
    ERROR("unknown_error")
}
