package app.brand

import android.content.Context
import app.monitoring.MonitoringParamsCache

/**
 * Bundles the values every brand needs; all three are required at construction.
 */
internal class BrandParams(

    /**Mandatory parameters**/
    // Identifier of the brand.
    val brandId: String,
    // Android context.
    val context: Context,
    // Cache of parameters.
    val paramsCache: MonitoringParamsCache,
)
