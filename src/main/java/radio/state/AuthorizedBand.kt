package radio.state

import com.v3d.android.library.radio.radio.model.Band

/**
 * A band the agent reports, with the downlink channel numbers it covers: UARFCN for UTRA (3GPP TS
 * 25.101, roman names) and EARFCN for E-UTRA (TS 36.101, "B" names). The index is the band number.
 */
enum class AuthorizedBand(val band: Band) {
    UTRA_I(Band(1, "I", 10562..10838, null)),
    UTRA_VIII(Band(8, "VIII", 2937..3088, null)),
    EUTRA_1(Band(1, "B1", 0..599, null)),
    EUTRA_3(Band(3, "B3", 1200..1949, null)),
    EUTRA_7(Band(7, "B7", 2750..3449, null)),
    EUTRA_8(Band(8, "B8", 3450..3799, null)),
    EUTRA_20(Band(20, "B20", 6150..6449, null)),
    EUTRA_28(Band(28, "B28", 9210..9659, null))
}
