package app.ui2

/** Steps of the Wi-Fi extender install shown as status rows (texts info1 to info3 of the install screens). */
enum class InstallStep {
    SCAN_QR_CODE,
    TEST_POSITION,
    ADDING_TO_NETWORK,
}
