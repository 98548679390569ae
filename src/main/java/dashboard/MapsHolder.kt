/*
 * Holds the application context and two lazily built values: the Maps API key from ConfigSupplier
 * and a geo context from GeoApiContextProvider.
 */
package dashboard

import android.app.Application
import android.content.Context

class MapsHolder(context: Application) {

    val context: Context

    val apiKey: Lazy<Any?>

    val geoContext: Lazy<Any?>

    init {
        this.context = context
        this.apiKey = lazy(ConfigSupplier(this, 0))
        this.geoContext = lazy(GeoApiContextProvider(this, 0))
    }

}
