/*
 * Models the per-service state of a home box (internet, wifi, voip, tv, standby and eco) and turns
 * it into a French display label with a StatusClass. The companion functions read a list of Action
 * objects: getServiceStatusFromActions builds an instance, getServicesFromActions lists service
 * names, and getDisplayTypeFromActions picks one display type. Each looks up an action by its id
 * with find, so only the first action carrying a given id counts. labelAndClass first maps the
 * numeric code by blocks of a thousand and only falls back to the service fields when no block
 * matches, so a code set by the factory outranks the fields.
 */
package com.orange.care.mlb.model

import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.ActionStatus
import kotlinx.serialization.Serializable

/**
 * Service fields default to UNANSWERED while ecoMode defaults to null; both are nullable, so a
 * deserialized null is kept as is. The class is both kotlinx-serializable and
 * java.io.Serializable, and the four var flags can be changed after construction.
 */
@Serializable
data class ServicesStatus(
    val internet: ServiceStatusEnum? = ServiceStatusEnum.UNANSWERED,
    val wifi: ServiceStatusEnum? = ServiceStatusEnum.UNANSWERED,
    val voip: ServiceStatusEnum? = ServiceStatusEnum.UNANSWERED,
    val tv: ServiceStatusEnum? = ServiceStatusEnum.UNANSWERED,
    val standbyMode: ServiceStatusEnum? = ServiceStatusEnum.UNANSWERED,
    val ecoMode: ServiceStatusEnum? = null,
    var partial: Boolean = false,
    var koInternet: Boolean = false,
    var installBox: Boolean = false,
    var callHomelan: Boolean = false,
    var code: Int? = null,
    /** Client-side markers of a status not answered yet or answered "not found" (404), never sent. */
    @kotlinx.serialization.Transient val isLoading: Boolean = false,
    @kotlinx.serialization.Transient val isNotFound: Boolean = false) : java.io.Serializable {
  companion object {

    const val TAG = "ServicesStatus"

    /**
     * These four names are the only entries getServicesFromActions can put in its comma-separated
     * result.
     */
    const val INTERNET = "internet"

    const val WIFI = "wifi"

    const val TV = "tv"

    const val VOIP = "voip"

    // action ids
    private const val MLB_ECO_DEEP = "mlbEcoDeep"
    private const val MLB_ECO_WEAK = "mlbEcoWeak"
    private const val MLB_INSTALL = "mlbInstallation"
    private const val MLB_INTERNET_STATUS = "mlbInternetStatus"
    private const val MLB_KO = "mlbKo"
    private const val MLB_STANDBY_DEEP = "mlbStandbyDeep"
    private const val MLB_STANDBY_WEAK = "mlbStandbyWeak"
    private const val MLB_TV_STATUS = "mlbTvStatus"
    private const val MLB_VOIP_STATUS = "mlbVoipStatus"
    private const val MLB_WIFI_STATUS = "mlbWifiStatus"

    /**
     * UNKNOWN, UNANSWERED and NONE share one label; the else branch gives an empty string for
     * null, DISCONNECTED and REBOOT.
     */
    fun getStatusText(serviceStatusEnum: ServiceStatusEnum?) = when (serviceStatusEnum) {
      ServiceStatusEnum.AVAILABLE -> "activé"
      ServiceStatusEnum.UNAVAILABLE -> "indisponible"
      ServiceStatusEnum.UNKNOWN, ServiceStatusEnum.UNANSWERED, ServiceStatusEnum.NONE -> "inconnu"
      ServiceStatusEnum.DISABLED -> "désactivé"
      ServiceStatusEnum.NOTSUBSCRIBED -> "non souscrit"
      ServiceStatusEnum.WEAK -> "en veille légère"
      ServiceStatusEnum.DEEP -> "en veille profonde"
      ServiceStatusEnum.RESTRICTED -> "restreint"
      else -> ""
    }

    /**
     * Returns the comma-joined names of services with a usable status, or null. Example: an
     * internet action with a regular status plus a wifi action in STANDBY_WEAK gives "internet",
     * because the weak wifi status is skipped.
     */
    fun getServicesFromActions(actions: List<Action>?): String? {
      // weak mode => voip actif, deep mode => pas de voip
      var showVoipStatus: Boolean? = null

      // box KO or no action => no services
      if (actions?.find { it.id == MLB_KO } != null || actions.isNullOrEmpty()) {
        // Once past this check, actions is smart-cast to non-null and non-empty, which lets the
        // later calls use find without a safe call.
        return null
      }

      val services = HashSet<String>()

      // deep mode, aucune borne
      actions.find { it.id == MLB_STANDBY_DEEP || it.id == MLB_ECO_DEEP }?.let { return null }
      // With a weak action and a voip action, the Boolean returned by add lands in showVoipStatus,
      // so it is non-null and the block below is skipped. With a weak action but no voip action,
      // it stays null and the per-service checks still run.
      actions.find { it.id == MLB_STANDBY_WEAK || it.id == MLB_ECO_WEAK }
          ?.also { showVoipStatus = actions.find { it.id == MLB_VOIP_STATUS }?.let { action ->
            when (action.status) {
              ActionStatus.StatusEnum.STANDBY_DEEP -> {
                return null
              }
              else -> services.add(VOIP) // weak mode, voip status available
            }
          } }

      showVoipStatus ?: run {
        // A STANDBY_DEEP status on any of these actions returns null for the whole call,
        // discarding services already added.
        actions.find { it.id == MLB_INTERNET_STATUS }?.let { action ->
          when (action.status) {
            ActionStatus.StatusEnum.STANDBY_DEEP -> {
              return null
            }
            ActionStatus.StatusEnum.STANDBY_WEAK -> {
              // weak mode => no internet status
            }
            else -> services.add(INTERNET) // regular mode, internet status available
          }
        }
        actions.find { it.id == MLB_WIFI_STATUS }?.let { action ->
          when (action.status) {
            ActionStatus.StatusEnum.STANDBY_DEEP -> {
              return null
            }
            ActionStatus.StatusEnum.STANDBY_WEAK -> {
              // weak mode => no wifi status
            }
            else -> services.add(WIFI) // regular mode, wifi status available
          }
        }
        actions.find { it.id == MLB_TV_STATUS }?.let { action ->
          when (action.status) {
            ActionStatus.StatusEnum.STANDBY_DEEP -> {
              return null
            }
            ActionStatus.StatusEnum.STANDBY_WEAK -> {
              // weak mode => no tv status
            }
            else -> services.add(TV) // regular mode, tv status available
          }
        }
        actions.find { it.id == MLB_VOIP_STATUS }?.let { action ->
          when (action.status) {
            ActionStatus.StatusEnum.STANDBY_DEEP -> {
              return null
            }
            else -> services.add(VOIP) // voip status available
          }
        }
      }

      var stringList = ""
      // Appends each name followed by a comma, then drops the last comma: {internet, wifi} becomes
      // "internet,wifi," and then "internet,wifi". The order follows HashSet iteration, not the
      // order of the actions.
      services.forEach {
        stringList += "$it,"
      }
      if (stringList.isNotEmpty()) { stringList = stringList.removeSuffix(",") }

      // An empty set leaves an empty string, which ifEmpty turns into null.
      return stringList.ifEmpty { null }?.let {
        stringList
      }
    }

    /**
     * Priority is internet, then tv, then voip, whatever the action's status: actions for tv and
     * voip give TV. Wifi is never chosen, and the result is null on KO, on an empty list or when
     * none of the three ids is present.
     */
    fun getDisplayTypeFromActions(actions: List<Action>?): StatusDisplayType? {
      var display = if (actions?.find { it.id == MLB_KO } != null || actions.isNullOrEmpty()) {
        null
      } else {
        actions.find { it.id == MLB_INTERNET_STATUS }?.let {
          StatusDisplayType.INTERNET
        } ?: run {
          actions.find { it.id == MLB_TV_STATUS }?.let {
            StatusDisplayType.TV
          } ?: run {
            actions.find { it.id == MLB_VOIP_STATUS }?.let {
              StatusDisplayType.VOIP
            }
          }
        }
      }

      return display
    }

    fun getServiceStatusFromActions(actions: List<Action>?): ServicesStatus? {
      var services: ServicesStatus
      var koInternet: Boolean = false
      var installCard: Boolean = false

      // box KO => internet failure
      if (actions?.find { it.id == MLB_KO } != null) {
        koInternet = true
        // Code 66000 maps to EVSAZA in labelAndClass, so the service fields keep their UNANSWERED
        // defaults.
        services = ServicesStatus(koInternet=koInternet, code=66000)
        return services
      }

      // Computed before the deep and weak checks, but those early returns do not pass it on, so an
      // install action is only reported on the per-service path.
      installCard = actions?.find { it.id == MLB_INSTALL } != null

      // deep mode, aucune borne
      actions?.find { it.id == MLB_STANDBY_DEEP || it.id == MLB_ECO_DEEP }?.also {
        // Only ecoMode is set to DEEP, so standbyMode keeps its UNANSWERED default; code 99000
        // still makes labelAndClass give ECODEEP.
        return ServicesStatus(
            internet = ServiceStatusEnum.DEEP,
            wifi = ServiceStatusEnum.DEEP,
            voip = ServiceStatusEnum.DEEP,
            tv = ServiceStatusEnum.DEEP,
            ecoMode = ServiceStatusEnum.DEEP,
            code = 99000
        )
      }

      // weak mode
      actions?.find { it.id == MLB_STANDBY_WEAK || it.id == MLB_ECO_WEAK }?.also {
        return ServicesStatus(ecoMode = ServiceStatusEnum.WEAK, callHomelan = true, code=98000)
      }

      // voip status
      var voip = ServiceStatusEnum.UNANSWERED
      var voipConnected = false

      // Only STANDBY_DEEP or STANDBY_WEAK set a value and mark the service connected; any other
      // status leaves UNANSWERED and counts as not connected.
      actions?.find { it.id == MLB_VOIP_STATUS }?.also {
        when (it.status) {
          ActionStatus.StatusEnum.STANDBY_DEEP -> {
            voip = ServiceStatusEnum.DEEP
            voipConnected = true
          }
          else -> {}
        }
        when (it.status) {
          ActionStatus.StatusEnum.STANDBY_WEAK -> {
            voip = ServiceStatusEnum.WEAK
            voipConnected = true
          }
          else -> {}
        }
      }

      //tv status
      var tv = ServiceStatusEnum.UNANSWERED
      var tvConnected = false

      actions?.find { it.id == MLB_TV_STATUS }?.also {
        when (it.status) {
          ActionStatus.StatusEnum.STANDBY_DEEP -> {
            tv = ServiceStatusEnum.DEEP
            tvConnected = true
          }
          else -> {}
        }
        when (it.status) {
          ActionStatus.StatusEnum.STANDBY_WEAK -> {
            tv = ServiceStatusEnum.WEAK
            tvConnected = true
          }
          else -> {}
        }
      }

      var wifi = ServiceStatusEnum.UNANSWERED
      var wifiConnected = false

      // internet status
      var internet = ServiceStatusEnum.UNANSWERED
      var internetConnected = false
      var standbyMode: ServiceStatusEnum? = null
      var code: Int? = null

      // internet in standby also sets the standby mode, the code and the other services
      actions?.find { it.id == MLB_INTERNET_STATUS }?.also {
        when (it.status) {
          ActionStatus.StatusEnum.STANDBY_DEEP -> {
            internet = ServiceStatusEnum.DEEP
            internetConnected = true
            wifi = ServiceStatusEnum.DEEP
            wifiConnected = true
            tv = ServiceStatusEnum.DEEP
            tvConnected = true
            voip = ServiceStatusEnum.DEEP
            voipConnected = true
            standbyMode = ServiceStatusEnum.DEEP
            code = 99000
          }
          else -> {}
        }
        when (it.status) {
          ActionStatus.StatusEnum.STANDBY_WEAK -> {
            internet = ServiceStatusEnum.WEAK
            internetConnected = true
            wifi = ServiceStatusEnum.WEAK
            wifiConnected = true
            standbyMode = ServiceStatusEnum.WEAK
            code = 98000
          }
          else -> {}
        }
      }

      //wifi status
      actions?.find { it.id == MLB_WIFI_STATUS }?.also {
        when (it.status) {
          ActionStatus.StatusEnum.STANDBY_DEEP -> {
            wifi = ServiceStatusEnum.DEEP
            standbyMode = ServiceStatusEnum.DEEP
            wifiConnected = true
          }
          else -> {}
        }
        when (it.status) {
          ActionStatus.StatusEnum.STANDBY_WEAK -> {
            wifi = ServiceStatusEnum.WEAK
            standbyMode = ServiceStatusEnum.WEAK
            wifiConnected = true
          }
          else -> {}
        }
      }

      // An install action alone still produces a result: all services UNANSWERED, installBox true
      // and code null, which labels as OTHER.
      if (!installCard && !internetConnected && !wifiConnected && !tvConnected && !voipConnected) {
        return null
      }
      else {
        // ecoMode is forced to null here, so standby seen through the status actions is only
        // reported in standbyMode. A tv or voip standby without internet or wifi standby leaves
        // standbyMode UNANSWERED and code null, so labelAndClass falls through to OTHER.
        services = ServicesStatus(
            internet = if (!internetConnected) ServiceStatusEnum.UNANSWERED else internet,
            wifi = if (!wifiConnected) ServiceStatusEnum.UNANSWERED else wifi,
            tv = if (!tvConnected) ServiceStatusEnum.UNANSWERED else tv,
            voip = if (!voipConnected) ServiceStatusEnum.UNANSWERED else voip,
            standbyMode = standbyMode ?: ServiceStatusEnum.UNANSWERED,
            installBox = installCard,
            callHomelan = true,
            ecoMode = null,
            code = code
        )

        return services
      }
    }
  }

  val labelAndClass: Pair<String, StatusClass>
    get() {
      // Each case covers a whole block of a thousand, so 66000 and 66450 both give EVSAZA. A null
      // code, or one outside these blocks such as 50000, falls through to the status-based label.
      when (code) {
        in 10000..10999 -> {
          return Pair("Connectée", StatusClass.CONNECTED)
        }
        in 20000..20999 -> {
          return Pair("Éteinte ou déconnectée", StatusClass.DISCONNECTED)
        }
        in 40000..40999 -> {
          return Pair("", StatusClass.OTHER)
        }
        // Connexion en cours
        in 46000..46999 -> {
          return Pair("Connexion en cours", StatusClass.CONNECTING)
        }
        in 66000..66999 -> {
          // 66000 is the code set by the KO branch of getServiceStatusFromActions.
          return Pair("Panne internet détectée", StatusClass.EVSAZA)
        }
        in 70000..70999 -> {
          return Pair("Panne wifi détectée", StatusClass.WIFI_KO)
        }
        in 80000..80999 -> {
          return Pair("Panne internet détectée", StatusClass.INTERNET_KO)
        }
        in 81000..81999 -> {
          return Pair("Redémarrage en cours", StatusClass.REBOOT)
        }
        in 98000..98999 -> {
          // 98000 and 99000 are the codes the companion factory sets for weak and deep modes.
          return Pair("En mode éco", StatusClass.ECOWEAK)
        }
        in 99000..99999 -> {
          return Pair("En mode arrêt", StatusClass.ECODEEP)
        }
      }
      // no known code: derive from the service statuses
      return getErrorLabelFromStatus()
    }


  /**
   * Not cached: each read evaluates labelAndClass again.
   */
  val statusClass: StatusClass
    get() = labelAndClass.second

  /**
   * The order of checks decides the result. A wifi UNAVAILABLE status wins over standby or eco
   * modes, and koInternet is checked last. When reached this way, EVSAZA carries an empty label,
   * unlike the 66000 code path.
   */
  private fun getErrorLabelFromStatus(): Pair<String, StatusClass> {
    if (wifi == ServiceStatusEnum.UNAVAILABLE ) {
      return Pair("Panne wifi détectée", StatusClass.WIFI_KO)
    }
    if (standbyMode == ServiceStatusEnum.DEEP ||  ecoMode == ServiceStatusEnum.DEEP) {
      return Pair("En mode arrêt", StatusClass.ECODEEP)
    }
    if (standbyMode == ServiceStatusEnum.WEAK ||  ecoMode == ServiceStatusEnum.WEAK) {
      return Pair("En mode éco", StatusClass.ECOWEAK)
    }
    // Checked before the REBOOT tests, so AVAILABLE internet with tv in REBOOT gives CONNECTED.
    // The companion factory only sets DEEP, WEAK or UNANSWERED on these fields, so values such as
    // AVAILABLE, UNAVAILABLE and REBOOT must come from other construction.
    if (internet == ServiceStatusEnum.AVAILABLE) {
      return Pair("Connectée", StatusClass.CONNECTED)
    }
    if (internet == ServiceStatusEnum.UNAVAILABLE) {
      return Pair("Panne internet détectée", StatusClass.INTERNET_KO)
    }
    if (internet == ServiceStatusEnum.REBOOT) {
      return Pair("Redémarrage en cours", StatusClass.REBOOT)
    }
    if (voip == ServiceStatusEnum.REBOOT) {
      return Pair("Redémarrage en cours", StatusClass.REBOOT)
    }
    if (tv == ServiceStatusEnum.REBOOT) {
      return Pair("Redémarrage en cours", StatusClass.REBOOT)
    }
    // koInternet is only reached here when code lies outside every block, because the factory
    // pairs it with 66000.
    if (koInternet) {
      return Pair("", StatusClass.EVSAZA)
    }

    return Pair("", StatusClass.OTHER)
  }

  /**
   * REBOOT is read by getErrorLabelFromStatus, and getStatusText maps most values to a label.
   */
  enum class ServiceStatusEnum {
    AVAILABLE, UNAVAILABLE, DEEP, WEAK, UNKNOWN, DISABLED, RESTRICTED, NOTSUBSCRIBED, UNANSWERED, DISCONNECTED, REBOOT, NONE;
  }

  /**
   * Second half of labelAndClass. DISCONNECTED and CONNECTING are only produced from the 20000 and
   * 46000 code blocks, never from the service fields.
   */
  enum class StatusClass {
    INTERNET_KO,
    WIFI_KO,
    EVSAZA,
    ECOWEAK,
    ECODEEP,
    DISCONNECTED,
    CONNECTED,
    OTHER,
    REBOOT,
    CONNECTING
  }
}
