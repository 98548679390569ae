/*
 * Fetches public IP and provider data for one connectivity key through that network's client,
 * caches the response and publishes it as a view event on the provider. The callback runs once,
 * from the finally block, with the new event, or with null when the fetch was skipped, failed or
 * parsed to nothing.
 */
package connectivity

import alerting.log.LogUtils
import alerting.log.LoggerRegistry
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider.ConnectivityKey
import alerting.log.LogLevels
import java.io.IOException
import okhttp3.Request

class IpInfoFetchTask(
    private val provider: IpAddressInformationProvider,
    private val key: ConnectivityKey,
    private val callback: (ViewEvent?) -> Unit
) : Runnable {

    override fun run() {
        var ipInfo: ViewEvent? = null
        try {
            val configuration =
                provider.configuration as IpAddressInformationProviderConfiguration?
            val cache = provider.cache
            val ipResponse = cache?.get(key)
            val client = provider.clientsByKey[key.transportType]

            LogUtils.logVerbose(
                provider.TAG,
                "handleKey($key) / $ipResponse / $client"
            )

            // A cached entry means no request is made, and the callback then gets null rather than
            // the cached value.
            if (client == null || ipResponse != null || configuration == null) {
                return
            }

            val publicIpAddress = configuration.publicIpAddress
            val internetServiceProvider = configuration.internetServiceProvider
            // Skipped when neither field is wanted or the roaming policy forbids traffic right
            // now.
            if ((!publicIpAddress && !internetServiceProvider) || !provider.isRoamingAllowed(
                    configuration.roamingMode
                )
            ) {
                return
            }

            // Example: with publicIpAddress true and internetServiceProvider false the query
            // becomes ?ip=true&isp=false.
            val request: Request = Request.Builder()
                .get()
                .url("${configuration.server}?ip=$publicIpAddress&isp=$internetServiceProvider")
                .build()

            LogUtils.logVerbose(
                provider.TAG,
                "No value for $key. Will request $request"
            )

            try {
                FirebasePerfOkHttpClient.execute(client.newCall(request)).use { response ->
                if (response.isSuccessful) {
                    val ipResponse2 = IpInfoParser.parse(response.body?.byteStream())
                    if (ipResponse2 != null) {
                        LogUtils.logVerbose(
                            provider.TAG,
                            "add to cache $key = $ipResponse2"
                        )
                        provider.cache?.add(key, ipResponse2, key is ConnectivityKey.SimKey)

                        // The private address comes from the connectivity data stored under the
                        // same key; if that key has dropped out, it is null.
                        val info =
                            provider.createResult(ipResponse2, key, provider.connectivityByKey[key])
                        // Snapshots around the add let listeners compare lists; the event is
                        // appended even if one for the same transport already exists.
                        val previousResults = provider.snapshot
                        provider.results.add(info)
                        val snapshot = provider.snapshot
                        provider.post(
                            IpAddressChangeNotifier(
                                provider,
                                previousResults,
                                snapshot
                            )
                        )
                        ipInfo = info
                    }
                }
                }
            } catch (e2: IOException) {
                // Only I/O failures are caught and logged here; other exceptions still escape
                // after the callback runs.
                LoggerRegistry.log(
                    LogLevels.LogLevel.ERROR,
                    provider.TAG,
                    LogUtils.formatException(e2, e2.message)
                )
            }
        } finally {
            callback(ipInfo)
        }
    }
}
