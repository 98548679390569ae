/*
 * Turns server, license and SDK configuration objects into the settings objects that modules
 * consume. The companion also holds static helpers for geodetic projection math, throughput,
 * number formatting and URL query parsing. The geodesy helpers read shared mutable static fields
 * (axes, standard latitudes, reference latitude), so these must be set before any projection call,
 * with latitudes in radians because sin, cos and tan are used. computeDistance chains
 * computeEccentricitySquaredValue, computeNormalCurvature, computeIsometricLatitude and
 * computeConeConstant. buildModuleContainer calls the overridable buildModules, which builds one
 * settings object per module in a fixed order and ends with buildIpConfiguration; most builders
 * fall back to default or empty settings when the server configuration is null.
 */
package app.config3

import alerting.log.LogUtils
import app.binding2.MessageViewBinding
import com.v3d.android.library.core.configuration.RoamingMode
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration
import com.v3d.zalveren.internal.configuration.server.model.Transitions
import com.v3d.zalveren.internal.plugin.ConfigurationPlugin
import mode.OperatingMode
import privacy.anonymous.AnonymousFilter
import app.kpi2.BooleanValue
import app.kpi2.BooleanValueAlt
import app.kpi2.CallState
import app.kpi2.ConfigSnapshot
import app.kpi2.DefaultPolicy
import app.kpi2.DefaultTaskPolicy
import app.kpi2.DqaInformation
import app.kpi2.EnabledFlag
import app.kpi2.EqualityFilter
import app.kpi2.ActivityProviderConfig
import app.kpi2.NetworkProviderConfig
import app.kpi2.IpAddressConfig
import app.kpi2.ItemCollection
import app.kpi2.KpiBatch
import app.kpi2.LicenseInfo
import app.kpi2.ParamSet
import app.kpi2.PlatformPolicy
import app.kpi2.ResultBatch
import app.kpi2.RoamingConfigs
import app.kpi2.RoamingSettings
import app.kpi2.SdkConfig
import app.kpi2.SessionConfig
import app.kpi2.SettingState
import app.kpi2.Snapshot
import app.kpi2.SurveyAnswer
import app.kpi2.SyncSettings
import app.kpi2.TransitionFilterConfig
import app.kpi2.UserPreferences

import java.net.URL
import java.net.URLDecoder
import java.io.UnsupportedEncodingException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

abstract class ConfigFactory {
    companion object {
        /**
         * Radius read by computeMeridionalRadius and computePrimeVerticalRadius. It is separate
         * from semiMajorAxis, which drives the eccentricity, so both must be set for consistent
         * results.
         */
        @JvmField
        var equatorialRadius: Double = 0.0
        @JvmField
        var polarRadius: Double = 0.0
        /**
         * Together with semiMinorAxis, the only input to computeEccentricitySquaredValue; it also
         * scales the result of computeDistance.
         */
        @JvmField
        var semiMajorAxis: Double = 0.0
        @JvmField
        var semiMinorAxis: Double = 0.0
        /**
         * First and second standard latitudes, in radians, for computeConeConstant and
         * computeDistance. They must differ, or the cone constant becomes 0/0, which is NaN.
         */
        @JvmField
        var latitudeOne: Double = 0.0
        @JvmField
        var latitudeTwo: Double = 0.0
        @JvmField
        var longitudeOne: Double = 0.0
        @JvmField
        var longitudeTwo: Double = 0.0
        @JvmField
        var scaleOne: Double = 0.0
        @JvmField
        var scaleTwo: Double = 0.0
        /**
         * Latitude, in radians, at which the meridional and prime vertical radii are evaluated.
         */
        @JvmField
        var referenceLatitude: Double = 0.0
        @JvmField
        var referenceScale: Double = 0.0
        @JvmField
        var offsetX: Double = 0.0
        @JvmField
        var offsetY: Double = 0.0
        @JvmField
        var coordinateX: Double = 0.0
        @JvmField
        var coordinateY: Double = 0.0
        @JvmField
        var thresholdOne: Double = 0.0
        @JvmField
        var eccentricitySquared: Double = 0.0

        /**
         * Computes the projected radius for a latitude. It first forms m1 / (n·t1^n) · a from the
         * curvature term m1 at latitudeOne, the isometric term t1 and the cone constant n, then
         * multiplies by t^n for the given latitude. Eccentricity and cone constant are recomputed
         * on each use, so the static fields must not change mid-call. With n positive, a latitude
         * nearer the pole gives a smaller t and so a smaller radius.
         */
        @JvmStatic
        fun computeDistance(latitude: Double): Double {
            val semiMajor = semiMajorAxis
            val normalFirst = computeNormalCurvature(latitudeOne, computeEccentricitySquaredValue())
            val coneConstant = computeConeConstant()
            val polar = normalFirst / (computeIsometricLatitude(latitudeOne, sqrt(computeEccentricitySquaredValue())).pow(computeConeConstant()) * coneConstant) * semiMajor
            return computeIsometricLatitude(latitude, sqrt(computeEccentricitySquaredValue())).pow(computeConeConstant()) * polar
        }

        /**
         * Returns cos φ / sqrt(1 − e²·sin²φ). Callers pass the squared eccentricity here, unlike
         * computeIsometricLatitude, which takes its square root. At φ = 0 the result is 1 for any
         * eccentricity.
         */
        @JvmStatic
        fun computeNormalCurvature(latitude: Double, eccentricity: Double): Double {
            val radius = cos(latitude)
            val denom = 1.0 - (sin(latitude).pow(2.0) * eccentricity)
            return (radius / denom.pow(0.5))
        }

        /**
         * Converts bytes over milliseconds to kilobits per second in decimal units. Example:
         * 125000 bytes in 1000 ms is 125 kB per 1 s, times 8, giving 1000.0. A null input, a
         * non-positive duration or a non-positive byte count returns 0.0 rather than null, unlike
         * computeThroughputFloat.
         */
        @JvmStatic
        fun computeThroughput(bytes: Long?, durationMs: Long?): Double {
            if (bytes != null && durationMs != null && durationMs > 0L) {
                if (bytes > 0L) {
                    val kilo = bytes / 1000.0
                    val seconds = durationMs / 1000.0
                    val throughput = kilo / seconds
                    return throughput * 8.0
                }
            }
            return 0.0
        }

        /**
         * Formats with at most three fraction digits, no grouping separators and no trailing
         * decimal separator. So 1234.56789 comes out as 1234.568 and 2.0 as 2, using the locale's
         * separator. Null in gives null out, and a new formatter is built on every call.
         */
        @JvmStatic
        fun formatDouble(value: Double?): String? {
            if (value != null) {
                val numberFormat = NumberFormat.getInstance(Locale("en_US")) as DecimalFormat
                numberFormat.maximumFractionDigits = 3
                numberFormat.isDecimalSeparatorAlwaysShown = false
                numberFormat.isGroupingUsed = false
                return numberFormat.format(value)
            } else {
                return null
            }
        }

        /**
         * Same formatting as formatDouble, applied to a Float. The value is widened when
         * formatted, and rounding to three digits hides most float representation noise, so 0.1f
         * prints as 0.1.
         */
        @JvmStatic
        fun formatFloat(value: Float?): String? {
            if (value != null) {
                val numberFormat = NumberFormat.getInstance(Locale("en_US")) as DecimalFormat
                numberFormat.maximumFractionDigits = 3
                numberFormat.isDecimalSeparatorAlwaysShown = false
                numberFormat.isGroupingUsed = false
                return numberFormat.format(value)
            } else {
                return null
            }
        }

        /**
         * Sorts the transitions in place, which reorders the caller's list by the elements'
         * natural ordering. It then maps each transition to a ResultBatch holding its id and its
         * filter configs, in that sorted order. Null filter entries are skipped, so a transition
         * may carry fewer configs than it listed, or none.
         */
        @JvmStatic
        fun buildTransitions(transitions: Transitions): ArrayList<ResultBatch> {
            Collections.sort(transitions.transitionsList)

            val modeLabels = ArrayList<ResultBatch>(transitions.transitionsList.size)
            val transitionList = transitions.transitionsList
            for (transition in transitionList) {
                val id = transition.id
                val transitionFilterList = transition.transitionFilters
                val filtersConfig = ArrayList<TransitionFilterConfig>(transitionFilterList.size)
                for (item in transitionFilterList) {
                    if (item != null) {
                        val type = item.type
                        val values = item.values
                        val operator = item.operator
                        val reverseFilter = item.isReverseFilter
                        val transitionFilterConfig = TransitionFilterConfig(type, values, operator, reverseFilter)
                        filtersConfig.add(transitionFilterConfig)
                    }
                }

                val modeLabel = ResultBatch(id, filtersConfig)
                modeLabels.add(modeLabel)
            }

            return modeLabels
        }

        /**
         * Only the segment after the first '?' is parsed, and anything after a second '?' is
         * ignored. Pairs split on '&', and each pair splits on its first '=' only; key and value
         * are URL-decoded as UTF-8. Example: "h/p?a=1&b=x%20y&c&d=1=2" yields a=1, b="x y", c with
         * an empty value, and d=1=2. A repeated key keeps its last value, and a URL without '?'
         * gives an empty map.
         */
        @JvmStatic
        fun parseQueryParams(url: String): HashMap<String, String> {
            val query_pairs = HashMap<String, String>()
            val infoSdkUrl = url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (infoSdkUrl.size > 1) {
                val pairs = infoSdkUrl[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (pair in pairs) {
                    try {
                        // The split limit of 2 keeps any later '=' inside the value. Dropping the
                        // trailing empty part turns "a=" into a single element, which is why a
                        // missing value is handled by the size check.
                        val keyValTemp = pair.split("=".toRegex(), 2).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val key = URLDecoder.decode(keyValTemp[0], "UTF-8")
                        var value = ""
                        if (keyValTemp.size > 1)
                            value = URLDecoder.decode(keyValTemp[1], "UTF-8")
                        query_pairs[key] = value
                    } catch (e: UnsupportedEncodingException) {
                    }

                }
            }
            return query_pairs
        }

        // Getting SDK endpoints to send data
        @JvmStatic
        fun buildEndpoints(configs: ServerConfiguration?, licenseInfo: LicenseInfo, untrustedapp: SdkConfig, configurator: ConfigurationPlugin?): MessageViewBinding {
            // Log URL priority: the plugin's logs URL first, then the server configuration's. It
            // stays null when neither is available.
            var logurl: URL? = null
            val logsUrl = configurator?.getLogsURL()
            if (logsUrl != null) {
                logurl = logsUrl
            } else if (configs != null) {
                logurl = configs.configuration.logurl
            }
            // Portal URL priority: the server configuration's portal URL, then the license server,
            // then the SDK base URL. The log URL chosen above is paired with whichever one wins.
            return if (configs != null && configs.configuration.portalurl != null) {
                MessageViewBinding(configs.configuration.portalurl, logurl)
            } else if (licenseInfo.server != null) {
                MessageViewBinding(licenseInfo.server, logurl)
            } else {
                MessageViewBinding(untrustedapp.baseUrl, logurl)
            }
        }

        // Building ApplicationStatisticsManager parameters
        @JvmStatic
        fun buildApplicationStatistics(
            configs: ServerConfiguration?,
            defaultuserpreferences: UserPreferences,
            defaultplatformpolicy: PlatformPolicy?,
            defaultThirdPartyFile: OperatingMode
        ): SyncSettings {
            // Settings are built only when the server configuration has an applicationStatistics
            // section and the operating mode is DISABLED; otherwise a default SyncSettings is
            // returned. enable also needs data collection on and, when a platform policy is given,
            // its permission for this manager. When enable is false, the remaining settings are
            // still filled in.
            if (configs != null && configs.configuration.applicationStatistics != null && defaultThirdPartyFile == OperatingMode.DISABLED) {
                val enable =
                    (defaultuserpreferences.prefs.isDataCollectEnabled
                            && (defaultplatformpolicy == null || defaultplatformpolicy.isAllowed("applications_statistics_manager")))

                // Defaults used when the parameters block is absent: no regexes, an interval of
                // 3600 and monitoring conditions 0.
                val regexes = ArrayList<String>()
                var timeout = 3600
                var checkConditions = 0

                var oth = 0
                var vols = false
                var usage = false

                var others2 = 0

                var others3 = 0
                var speed = false

                if (configs.configuration.applicationStatistics.slm.applicationStatisticsParameters != null) {
                    timeout = configs.configuration.applicationStatistics.slm.applicationStatisticsParameters.interval
                    checkConditions =
                        configs.configuration.applicationStatistics.slm.applicationStatisticsParameters.monitoringConditions
                    for (item2 in configs.configuration.applicationStatistics.slm.applicationStatisticsParameters.applicationStatisticsRegex) {
                        regexes.add(item2.regex)
                    }
                }

                // Each service (volume, usage, throughput) sets a presence flag and copies its
                // others value. A missing service gives 0.
                if (configs.configuration.applicationStatistics.slm.applicationStatisticsServices != null) {
                    vols = configs.configuration.applicationStatistics.slm.applicationStatisticsServices.applicationStatisticsVolume != null
                    oth =
                        if (configs.configuration.applicationStatistics.slm.applicationStatisticsServices.applicationStatisticsVolume != null)
                            configs.configuration.applicationStatistics.slm.applicationStatisticsServices.applicationStatisticsVolume.others
                        else
                            0
                    usage = configs.configuration.applicationStatistics.slm.applicationStatisticsServices.applicationStatisticsUsage != null
                    others2 =
                        if (configs.configuration.applicationStatistics.slm.applicationStatisticsServices.applicationStatisticsUsage != null)
                            configs.configuration.applicationStatistics.slm.applicationStatisticsServices.applicationStatisticsUsage.others
                        else
                            0
                    speed = configs.configuration.applicationStatistics.slm.applicationStatisticsServices.applicationStatisticsThroughput != null
                    others3 =
                        if (configs.configuration.applicationStatistics.slm.applicationStatisticsServices.applicationStatisticsThroughput != null)
                            configs.configuration.applicationStatistics.slm.applicationStatisticsServices.applicationStatisticsThroughput.others
                        else
                            0
                }

                // Only monitoring conditions 1 and 2 pass through. Any other value, such as 3 or a
                // negative number, becomes mode 0.
                var mode = 0
                if (checkConditions == 1)
                    mode = 1
                else if (checkConditions == 2)
                    mode = 2

                return SyncSettings(
                    enable,
                    timeout,
                    mode,
                    oth,
                    others2,
                    others3,
                    vols,
                    usage,
                    speed,
                    regexes,
                    configs.configuration.campaignid
                )
            }
            return SyncSettings()
        }

        // Building Survey parameters
        @JvmStatic
        fun buildSurveys(configuration: ServerConfiguration?, defaultThirdPartyFile: OperatingMode): ParamSet {
            // Surveys are built only when a server configuration exists and the mode is DISABLED;
            // otherwise an empty map is wrapped. Surveys are keyed by id and questions by question
            // id, so a duplicate id keeps the last entry. Answers keep their listed order.
            if (configuration != null && defaultThirdPartyFile == OperatingMode.DISABLED) {
                val surveyList = configuration.configuration.surveys.survey
                val size = surveyList.size

                val surveys = HashMap<Int?, ConfigSnapshot>(size)
                for (item in surveyList) {
                    val id = item.id
                    val listMap = HashMap<Int?, KpiBatch>()

                    val questionList = item.question
                    for (item2 in questionList) {
                        val answersList = ArrayList<SurveyAnswer>()
                        for (element in item2.answer) {
                            val aid = element.id
                            val label = element.label
                            val freetext = element.isFreetext
                            val idNextQuestion = element.nextquestionid
                            val maxCharactersAllowed = element.freeSize
                            val message = element.exitMessage
                            answersList.add(
                                SurveyAnswer(
                                    label,
                                    aid,
                                    message,
                                    idNextQuestion,
                                    maxCharactersAllowed,
                                    freetext
                                )
                            )
                        }

                        listMap[item2.id] = KpiBatch(
                            item2.id,
                            item2.label,
                            answersList
                        )
                    }

                    surveys[id] = ConfigSnapshot(
                        item.id,
                        item.label,
                        item.description,
                        item.firstquestionid,
                        item.timeOut,
                        -1,
                        listMap
                    )
                }
                return ParamSet(surveys)
            } else {
                val surveys = HashMap<Int?, ConfigSnapshot>(0)
                return ParamSet(surveys)
            }
        }

        // Building DqaInformation
        @JvmStatic
        fun buildInformations(configuration: ServerConfiguration?, licenseInfo: LicenseInfo): DqaInformation {
            // Returns the information list with the license's dqaId and true only when the server
            // configuration has an informations section. Otherwise it returns an empty list with
            // false.
            if (configuration != null) {
                val infos = configuration.configuration.informations
                if (infos != null) {
                    val dqaId = licenseInfo.dqaId
                    val infoList = infos.information
                    return DqaInformation(infoList, dqaId, true)
                }
            }
            return DqaInformation(ArrayList<Any>(), "", false)
        }

        @JvmStatic
        fun buildIpConfiguration(configuration: SdkConfig, configs: ServerConfiguration?, configurator: UserPreferences): IpAddressConfig {
            // Needs a server configuration and, further down, a resolvable IP service URL. Without
            // either, the disabled config at the end is returned: all flags false, cache 0 and
            // roaming OFF.
            if (configs != null) {
                var anonymous = configuration.anonymous
                val list = configuration.nonAnonymizedFields
                val filters = ArrayList<AnonymousFilter>()
                // Maps each non-anonymized field name to its filter. Unknown names are logged and
                // skipped, so the list can be shorter than the input, and a repeated name adds its
                // filter twice.
                for (item in list) {
                    val filter = when (item) {
                        "ip_private" -> AnonymousFilter.IP_PRIVATE
                        "ip_public" -> AnonymousFilter.IP_PUBLIC
                        "msisdn" -> AnonymousFilter.MSISDN
                        "phone_number" -> AnonymousFilter.PHONE_NUMBER
                        "uid" -> AnonymousFilter.UID
                        "imei" -> AnonymousFilter.IMEI
                        "imsi" -> AnonymousFilter.IMSI
                        "ssid" -> AnonymousFilter.SSID
                        "bssid" -> AnonymousFilter.BSSID
                        "advertising_id" -> AnonymousFilter.ADVERTISING_ID
                        "wifi_device_mac_address" -> AnonymousFilter.WIFI_DEVICE_MAC_ADDRESS
                        "short_code" -> AnonymousFilter.SHORT_CODE
                        else -> {
                            LogUtils.logDebug("KpiAnonymousFilter","$item is not a anonymous filter")
                            null
                        }
                    }
                    if (filter != null){
                        filters.add(filter)
                    }
                }

                val wifiConfig = configs.configuration.wifi
                var includeIPPublic1 = false
                // Must run before anonymous is reassigned below, because it reads the original
                // flag. The public IP is included only when the Wi-Fi config has an IP address and
                // either anonymization is off or ip_public is exempted.
                if (wifiConfig.hasIpAddress())
                    includeIPPublic1 = (!anonymous || filters.contains(AnonymousFilter.IP_PUBLIC))

                // From here on, anonymous holds whether the private IP may be reported: true when
                // anonymization is off or ip_private is exempted. Example: anonymous true, fields
                // ["ip_public"] and an IP address present give public inclusion true and this
                // value false.
                anonymous = (!anonymous
                        || filters.contains(AnonymousFilter.IP_PRIVATE))

                val includeISP = wifiConfig.hasInternetServiceProvider()
                // The Wi-Fi URL wins, otherwise a path is appended to the portal URL. With
                // neither, ipApi stays null and the method returns the disabled config.
                var ipApi: String? = wifiConfig.url
                if (ipApi == null && configs.configuration.portalurl != null) {
                    ipApi = configs.configuration.portalurl.toString() + "/ws/6/ip"
                }
                val roamingMode: RoamingMode
                // Roaming mode comes from the server configuration only when the user has enabled
                // roaming collection.
                roamingMode = if (configurator.isRoamingCollectionEnabled) {
                    RoamingConfigs.getRoamingMode2(configs)
                } else {
                    RoamingMode.OFF
                }

                // Falls back to 900 when the Wi-Fi config gives no cache duration.
                val cacheDuration: Long = if (wifiConfig.cacheDuration != null) {
                    wifiConfig.cacheDuration.toLong()
                } else {
                    900L
                }

                if (ipApi != null) {
                    // The first flag is set when either the public IP or the ISP is included.
                    val ipPublic = includeIPPublic1 || includeISP
                    return IpAddressConfig(
                        ipPublic,
                        ipApi,
                        includeIPPublic1,
                        includeISP,
                        anonymous,
                        cacheDuration,
                        roamingMode
                    )
                }
            }
            return IpAddressConfig(false, "", false, false, false, 0L, RoamingMode.OFF)
        }

        /**
         * Returns a(1 − e²) / (1 − e²·sin²φ0)^(3/2), with a = equatorialRadius and φ0 =
         * referenceLatitude. At φ0 = 0 this is a(1 − e²), and it grows toward the poles.
         */
        @JvmStatic
        fun computeMeridionalRadius(): Double {
            return (equatorialRadius * (1.0 - computeEccentricitySquaredValue())) /
                    sqrt((1.0 - computeEccentricitySquaredValue() * sin(referenceLatitude).pow(2.0)).pow(3.0))
        }

        /**
         * Returns tan(π/4 − φ/2) divided by ((1 − e·sinφ)/(1 + e·sinφ))^(e/2). Here e is the
         * eccentricity itself, so callers pass the square root of computeEccentricitySquaredValue.
         * At φ = 0 both parts are 1, giving 1, and the value falls toward 0 as φ nears π/2.
         */
        @JvmStatic
        fun computeIsometricLatitude(latitude: Double, eccentricity: Double): Double {
            // 0.7853981633974483 is π/4
            val afterLog = tan(0.7853981633974483 - latitude * 0.5)
            val beforeLog =
                ((1.0 - sin(latitude) * eccentricity) / (sin(latitude) * eccentricity + 1.0)).pow(eccentricity * 0.5)
            return afterLog / beforeLog
        }

        /**
         * Float version of computeThroughput with the same kilobits-per-second arithmetic. Any
         * null or non-positive input returns null instead of 0.
         */
        @JvmStatic
        fun computeThroughputFloat(bytes: Long?, durationMs: Long?): Float? {
            if (bytes != null && durationMs != null && bytes > 0L && durationMs > 0L) {
                val kilo = bytes / 1000f
                val seconds = durationMs / 1000f

                val result = kilo / seconds

                return result * 8.0f
            }
            return null
        }

        /**
         * Returns a / sqrt(1 − e²·sin²φ0) from equatorialRadius and referenceLatitude. At φ0 = 0
         * it equals equatorialRadius.
         */
        @JvmStatic
        fun computePrimeVerticalRadius(): Double {
            return equatorialRadius / sqrt(1.0 - computeEccentricitySquaredValue() * sin(referenceLatitude).pow(2.0))
        }

        /**
         * Gets the flattening f = (a − b)/a as the reciprocal of a/(a − b), then returns 2f − f².
         * Example: a = 2, b = 1 gives f = 0.5 and a result of 0.75. Equal nonzero axes give an
         * infinite intermediate, so f is 0 and so is the result.
         */
        @JvmStatic
        fun computeEccentricitySquaredValue(): Double {
            return (1.0 / (semiMajorAxis / (semiMajorAxis - semiMinorAxis))) * 2.0 - (1.0 / (semiMajorAxis / (semiMajorAxis - semiMinorAxis))).pow(2.0)
        }

        /**
         * Returns (ln m1 − ln m2) / (ln t1 − ln t2), built from the normal curvature terms and
         * isometric terms at latitudeOne and latitudeTwo. Equal latitudes give 0/0, which is NaN.
         */
        @JvmStatic
        fun computeConeConstant(): Double {
            return ((ln(computeNormalCurvature(latitudeOne, computeEccentricitySquaredValue()))
                    - ln(computeNormalCurvature(latitudeTwo, computeEccentricitySquaredValue())))
                    / (ln(
                computeIsometricLatitude(
                    latitudeOne,
                    sqrt(computeEccentricitySquaredValue())
                )
            )
                    - ln(
                computeIsometricLatitude(
                    latitudeTwo,
                    sqrt(computeEccentricitySquaredValue())
                )
            )))
        }
    }

    /**
     * This implementation returns thirteen entries in a fixed order. When configs is null, each
     * entry falls back to a default or disabled value, while the policy entries and the IP entry
     * are built from the SDK config either way. Most entries share one enable rule: data
     * collection on and at least one service enabled in the server configuration.
     */
    open fun buildModules(
        configuration: SdkConfig, configs: ServerConfiguration?,
        defaultuserpreferences: UserPreferences, defaultplatformpolicy: PlatformPolicy?, paramSet: ParamSet?
    ): ArrayList<Any> {
        val result = ArrayList<Any>()

        // add equality filter
        val equalityFilter = if (configs != null) {
            val enable: Boolean = (defaultuserpreferences.prefs.isDataCollectEnabled
                    && configs.hasOneServiceEnabled())
            EqualityFilter(configs.configuration.dataCollect.neighborCells, enable)
        } else {
            EqualityFilter()
        }
        result.add(equalityFilter)

        // add session config filter
        val sessionConfig = if (configs != null) {
            val enable = defaultuserpreferences.prefs.isDataCollectEnabled && configs.hasOneServiceEnabled()

            // Device capability values may be null. The RSSI degradation list falls back to an
            // empty list, so SessionConfig gets a list there in every case.
            val maxSpatialStream = configs.configuration.wifi.deviceCapabilities?.spatialStreams
            val maxWifiChannel = configs.configuration.wifi.deviceCapabilities?.maximumBandwidth
            val values = configs.configuration.wifi.deviceCapabilities?.rssiDegradation?.values ?: ArrayList<Int>()

            // The ISP flag needs both the Wi-Fi ISP setting on and hiddenDisableIP off.
            SessionConfig(
                enable,
                configs.configuration.wifi.hasInternetServiceProvider() && !configuration.hiddenDisableIP,
                defaultuserpreferences.isWifiModeEnabled,
                if (defaultuserpreferences.isRoamingCollectionEnabled) RoamingConfigs.getRoamingMode2(configs) else RoamingMode.OFF,
                maxSpatialStream,
                maxWifiChannel,
                values
            )
        } else {
            SessionConfig()
        }
        result.add(sessionConfig)

        val ipAddressService = if (configs != null) {
            val enable: Boolean = (defaultuserpreferences.prefs.isDataCollectEnabled
                    && configs.hasOneServiceEnabled())
            NetworkProviderConfig(enable)
        } else {
            NetworkProviderConfig()
        }
        result.add(ipAddressService)

        val gpsBackwardCompatibility = if (configs != null) {
            val enable: Boolean = (defaultuserpreferences.prefs.isDataCollectEnabled
                    && configs.hasOneServiceEnabled())
            BooleanValue(enable)
        } else {
            BooleanValue()
        }
        result.add(gpsBackwardCompatibility)

        val gpsBackwardCompat = configuration.folder
        val disableIp = configuration.hiddenDisableIP
        val sessionGate = if (configs != null) {
            val enable = defaultuserpreferences.prefs.isDataCollectEnabled && configs.hasOneServiceEnabled()
            val policyMemory = configuration.multiAppMode
            val tempVersion = configs.configuration.version
            // The server's dqatype wins, with the SDK folder as the fallback; the folder is also
            // used when configs is null.
            val dqatype = if (configs.configuration.dqatype != null) configs.configuration.dqatype else gpsBackwardCompat

            // The version is widened to Long here. Without configs, enable is false and the
            // version is -1, while the last argument still passes the raw data-collection
            // preference.
            CallState(enable, tempVersion.toLong(), dqatype, policyMemory, defaultuserpreferences.prefs.isDataCollectEnabled)
        } else {
            CallState(false, -1L, gpsBackwardCompat, configuration.multiAppMode, defaultuserpreferences.prefs.isDataCollectEnabled)
        }
        val prefs = defaultuserpreferences.prefs

        result.add(sessionGate)

        val biometricRating = if (configs != null) {
            val enable: Boolean = (defaultuserpreferences.prefs.isDataCollectEnabled
                    && configs.hasOneServiceEnabled())
            EnabledFlag(enable)
        } else {
            EnabledFlag()
        }
        result.add(biometricRating)

        val payNowAhead = if (configs != null) {
            val enable: Boolean = (prefs.isDataCollectEnabled
                    && configs.hasOneServiceEnabled())
            BooleanValueAlt(enable)
        } else {
            BooleanValueAlt()
        }
        result.add(payNowAhead)
        val noDefaults = DefaultPolicy(0)
        result.add(noDefaults)

        val dataGateSettings = if (configs != null) {
            val enable = prefs.isDataCollectEnabled && configs.hasOneServiceEnabled()
            // ISP reporting needs the Wi-Fi ISP setting and IP not disabled. The fourth flag is
            // true whenever hiddenDisableIP is off, with or without ISP.
            RoamingSettings(enable,
                defaultuserpreferences.isWifiModeEnabled,
                configs.configuration.wifi.hasInternetServiceProvider() && !disableIp,
                !disableIp,
                if (defaultuserpreferences.isRoamingCollectionEnabled) RoamingConfigs.getRoamingMode2(configs) else RoamingMode.OFF)
        } else {
            RoamingSettings()
        }
        result.add(dataGateSettings)

        // Also requires the location activity type to be enabled
        val gasFilter = if (configs != null) {
            // On top of the shared rule, this needs location enabled by the user and a location
            // activity type present and enabled in the GPS config.
            val enable = ((defaultuserpreferences.prefs.isDataCollectEnabled
                    && defaultuserpreferences.isLocationEnabled
                    && configs.hasOneServiceEnabled())
                    && configs.configuration.gps.locationActivityType != null
                    && configs.configuration.gps.locationActivityType.isEnable)
            ActivityProviderConfig(enable)
        } else {
            ActivityProviderConfig(false)
        }
        result.add(gasFilter)

        val geo = if (configs != null) {
            // Unlike most entries, this does not require a service to be enabled. Data collection
            // and location must be on, and either GPS is enabled or gpsStatus equals 1.
            val enable = ((defaultuserpreferences.prefs.isDataCollectEnabled
                    && defaultuserpreferences.isLocationEnabled) && (configs.configuration.gps.isEnable || configs.configuration.gpsStatus == 1))
            val position = configs.configuration.gps.mode
            SettingState(enable, position)
        } else {
            SettingState()
        }

        result.add(geo)

        // Add default task policy
        val ignoreServiceList = DefaultTaskPolicy(configuration.gateways)
        result.add(ignoreServiceList)

        // add IP address configuration
        val ipAddressConfiguration = buildIpConfiguration(configuration, configs, defaultuserpreferences)
        // Added last. It may be the disabled default when configs is null or no IP service URL can
        // be resolved.
        result.add(ipAddressConfiguration)

        return result
    }

    // Building modules
    fun buildModuleContainer(
        configuration: SdkConfig, configs: ServerConfiguration?,
        defaultuserpreferences: UserPreferences, defaultplatformpolicy: PlatformPolicy?, paramSet: ParamSet?, defaultThirdPartyFile: OperatingMode
    ): ItemCollection {
        // The container is enabled only with a server configuration, data collection on and the
        // DISABLED operating mode. The module list is built either way, through the overridable
        // buildModules.
        val enable =
            configs != null && defaultuserpreferences.prefs.isDataCollectEnabled && defaultThirdPartyFile == OperatingMode.DISABLED
        val modules = buildModules(configuration, configs, defaultuserpreferences, defaultplatformpolicy, paramSet)
        return ItemCollection(modules, enable)
    }

    /**
     * Each concrete factory supplies its own Snapshot.
     */
    abstract fun getSettingsProvider() : Snapshot

}
