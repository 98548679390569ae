/*
 * Holds which Wi-Fi bands the device supports; only the 5 GHz flag is always known, while the 2.4,
 * 6 and 60 GHz flags may be null.
 */
package app.wifi.scan

/**
 * Class to contain information about supported WiFi bands
 */
data class SupportedBandsInformation(val fiveGHzCompatible: Boolean, val twoFourGHzCompatible: Boolean?, val sixGHzCompatible: Boolean?, val sixtyGHzCompatible: Boolean?) {

    override fun hashCode(): Int {
        // Hashes in the order 2.4, 5, 6, 60 GHz rather than constructor order, with null counting
        // as 0. It reads the same four properties as the generated equals, so equal values still
        // hash alike.
        var result = twoFourGHzCompatible?.hashCode() ?: 0
        result = 31 * result + fiveGHzCompatible.hashCode()
        result = 31 * result + (sixGHzCompatible?.hashCode() ?: 0)
        result = 31 * result + (sixtyGHzCompatible?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SupportedBandsInformation(twoFourGHzCompatible=$twoFourGHzCompatible, fiveGHzCompatible=$fiveGHzCompatible, sixGHzCompatible=$sixGHzCompatible, sixtyGHzCompatible=$sixtyGHzCompatible)"
    }
}
