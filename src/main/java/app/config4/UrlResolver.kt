/*
 * Builds API base URLs as baseURL/junction/. The junction comes from a JSON list of overrides
 * keyed by Ls values, or from a default junction if no override matches. resolveBaseUrl reads
 * bundled string resources and can return an absolute ODR URL instead; buildJunctionUrl reads
 * Remote Config and falls back to bundled resources when parsing or lookup fails. The object also
 * holds the Sosh theme flag that theming reads.
 */
package app.config4

import android.content.Context
import app.net2.ApiUtils
import com.orange.care.core.model.Junction
import com.orange.care.core.model.Ls
import com.orange.mysosh.R
import kotlinx.serialization.decodeFromString

object UrlResolver {
    var cachedOverrides: String? = null
    var cachedBaseUrl: String? = null
    var cachedJunction: String? = null

    /**
     * Read on every call to SoshThemeHolder.isSoshTheme, ThemeHelper.applyTheme and the SolveVan
     * setup, so changes show there but not in databaseName.
     */
    @JvmField
    var useSoshTheme: Boolean = false

    // Evaluated once, when the object is initialized
    val databaseName: String = if (useSoshTheme) "DB_MS_RELEASE.db" else "DB_OEM_RELEASE.db"

    fun resolveBaseUrl(context: Context?, odrServerUrl: String?, ls: Ls): String {
        val useOdr = odrServerUrl != null && odrServerUrl.isNotEmpty() &&
            odrServerUrl[0] != '/' &&
            odrServerUrl.startsWith("http")
        if (useOdr) {
            return odrServerUrl!!
        }

        // Throws if context is null; a null context is only usable when an ODR URL short-circuits
        // above.
        val baseURL = context!!.getString(R.string.baseURL)
        val overridingJunctions = ApiUtils.json.decodeFromString<ArrayList<Junction?>>(
            context.getString(R.string.wassup_junction_overrides),
        )
        // The first override whose ls list contains ls wins, and null entries are skipped. For
        // example, [{junction:"a", ls:[X]}] with ls X gives baseURL/a/.
        val junctionName = overridingJunctions.find { it?.ls?.contains(ls) == true }?.junction
            ?: context.getString(R.string.wassup_junction)

        return "$baseURL/$junctionName/"
    }

    fun buildJunctionUrl(ls: Ls): String {
        val baseURL = RemoteConfig.getString("baseURL")
        // baseURL itself has no fallback. Only the junction lookup falls back, first to bundled
        // overrides and then to the bundled default junction.
        val junctionName = try {
            val overrides = ApiUtils.json.decodeFromString<ArrayList<Junction?>>(
                RemoteConfig.getString("wassup_junction_overrides")
            )
            overrides.find { it?.ls?.contains(ls) == true }?.junction
                ?: RemoteConfig.getString("wassup_junction")
        } catch (e: Exception) {
            // Fall back to the bundled resources
            try {
                val overrides = ApiUtils.json.decodeFromString<ArrayList<Junction?>>(
                    RemoteConfig.context.getString(R.string.wassup_junction_overrides)
                )
                overrides.find { it?.ls?.contains(ls) == true }?.junction
                    ?: RemoteConfig.context.getString(R.string.wassup_junction)
            } catch (e: Exception) {
                // Reached when the bundled overrides also fail to parse, so a junction is always
                // produced unless string lookup itself fails.
                RemoteConfig.context.getString(R.string.wassup_junction)
            }
        }

        return "$baseURL/$junctionName/"
    }

    object SoshThemeHolder {
        /**
         * A getter with no backing field, so each read reflects the current value of useSoshTheme.
         */
        val isSoshTheme: Boolean get() = useSoshTheme
    }
}
