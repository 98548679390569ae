package connectivity

/**
 * Hands the previous and current IP address results to every callback of the provider.
 */
class IpAddressChangeNotifier(
    private val provider: IpAddressInformationProvider,
    private val previousInformation: List<ViewEvent>,
    private val currentInformation: List<ViewEvent>
) : Runnable {
    override fun run() {
        provider.callbacks.forEach { it.onIpAddressInformationChanged(previousInformation, currentInformation) }
    }
}
