/*
 * A Function0 used as a lazy initializer, with two modes chosen by switch. Mode 0 reads the geo
 * API key from the manifest meta-data of a MapsHolder's context. Any other value starts every
 * manager held by a ManagerRegistry2 and returns null.
 */
package dashboard

import android.content.pm.PackageManager
import app.kpi2.BaseManager
import app.kpi2.ManagerRegistry2

class ConfigSupplier(private val receiver: Any, private val switch: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (this.switch) {
            0 -> {
                val receiver = this.receiver as MapsHolder
                val context = receiver.context
                try {
                    val packageManager = context.packageManager
                    val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    val metaDataValue = applicationInfo.metaData
                        .getString("com.google.android.geo.API_KEY")
                    // A blank or missing key and any failure, including absent meta-data, all give
                    // an empty string, which DirectionsFetcher treats as no key.
                    return if (metaDataValue == null || metaDataValue.length == 0) {
                        ""
                    } else metaDataValue
                } catch (e: Exception) {
                    return ""
                }
            }
            else -> {
                // The receiver must be a ManagerRegistry2 here, or the cast throws.
                val receiver2 = this.receiver as ManagerRegistry2
                for (mapEntry in (receiver2.managers as Map<*, *>).entries) {
                    (mapEntry.value as BaseManager).startManager()
                }
                return null
            }
        }
    }
}
