package provider

/**
 * Timer of the Wi-Fi information provider's long constructor; the provider keeps no use of it.
 */
class WifiInformationTimer
