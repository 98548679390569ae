/*
 * Groups the extractors for cell location, signal strength, telephony manager and service state
 * readings into one holder of read-only properties, so they can be passed around together.
 */
package app.telephony2

class TelephonySourceSet(
    val cellLocationGsmSourceExtractor: CellLocationGsmSourceExtractor,
    val cellLocationWcdmaSourceExtractor: CellLocationWcdmaSourceExtractor,
    val cellLocationLteSourceExtractor: CellLocationLteSourceExtractor,
    val signalStrengthGsmSourceExtractor: ManufacturerModules,
    val signalStrengthWcdmaSourceExtractor: SignalPollingModules,
    val signalStrengthLteSourceExtractor: PollingModules,
    val signalStrengthNrRadioSourceExtractor: CellIdentityModules,
    val telephonyManagerSourceExtractor: ProbeModules,
    val serviceStateRadioSourceExtractor: ServiceStateRadioSourceExtractor
)
