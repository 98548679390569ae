package app.telephony5

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.cell.CellInfoMonitor

/**
 * Sammel-Klasse für Hilfsmethoden, die für mehrere Monitore benötigt werden.
 */
object TelephonyUtils {

    /**
     * Gibt die Netzwerk-Typ-Konstante zurück.
     *
     * @param context Kontext der Anwendung.
     * @param telephonyManager Instanz von TelephonyManager.
     * @return Der Netzwerk-Typ.
     */
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context, telephonyManager: TelephonyManager): Int {
        // dataNetworkType requires READ_PHONE_STATE. Without the permission, the deprecated
        // networkType is read instead, so the result may describe voice rather than data.
        // From API 30 networkType needs the permission too, so NETWORK_TYPE_UNKNOWN is returned.
        return if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            telephonyManager.dataNetworkType
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            TelephonyManager.NETWORK_TYPE_UNKNOWN
        } else {
            telephonyManager.networkType
        }
    }

    /**
     * Gibt den aktuellen ServiceState zurück.
     * Falls [TelephonyManager] nicht vorhanden ist, wird der letzte bekannte Wert aus [cellInfoMonitor] verwendet.
     *
     * @param context Kontext der Anwendung.
     * @param telephonyManager Instanz von TelephonyManager (optional).
     * @param cellInfoMonitor Instanz von CellInfoMonitor zur Speicherung des letzten ServiceState (optional).
     * @return Der aktuelle ServiceState oder null, falls nicht verfügbar.
     */
    fun getServiceState(
        context: Context,
        telephonyManager: TelephonyManager?,
        cellInfoMonitor: CellInfoMonitor?
    ): ServiceState? {
        // The serviceState getter needs API 26 and READ_PHONE_STATE. Below API 26, without the
        // permission or without a TelephonyManager, the monitor's cached value is returned. That
        // value may be stale or null.
        if (telephonyManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return telephonyManager.serviceState
            }
        }
        // Verwende den letzten bekannten ServiceState, wenn TelephonyManager nicht verfügbar ist
        return cellInfoMonitor?.lastServiceState
    }

    /**
     * Gibt die aktuelle SignalStrength zurück.
     * Vor Android 9 (API 28) wird null zurückgegeben.
     *
     * @param telephonyManager Instanz von TelephonyManager.
     * @return Die aktuelle SignalStrength oder null, falls nicht verfügbar.
     */
    fun getSignalStrength(telephonyManager: TelephonyManager): SignalStrength? {
        // The signalStrength getter exists only from API 28. Before that, callers always get null
        // and must handle it, for example in buildCellInfo, which then returns null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            telephonyManager.signalStrength
        } else {
            null
        }
    }
}
