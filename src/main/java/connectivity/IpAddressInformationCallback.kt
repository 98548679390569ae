package connectivity

import app.monitor.Callback2

/**
 * Told the IP addresses of the current connections whenever one is added or dropped.
 */
interface IpAddressInformationCallback : Callback2 {
    fun onIpAddressInformationChanged(previousInformation: List<ViewEvent>, currentInformation: List<ViewEvent>)
}
