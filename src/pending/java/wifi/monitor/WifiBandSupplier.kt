package wifi.monitor

import a0.Logger
import android.os.Build
import androidx.compose.foundation.LocalIndication
import app.wifi.scan.SupportedBandsInformation
import p2.NodeUtils
import v.ClickableNode
import v.IndicationNodeFactory

/**
 * Mode 0 reads the Wi-Fi bands supported by the [WifiStateHolder] in [target];
 * any other mode refreshes the indication of the [ClickableNode] in [target].
 */
class WifiBandSupplier(val target: Any?, val mode: Int) : Function0<Any?> {

    /**
     * Mode 0 returns null when the holder has no WifiManager. Either cast throws
     * ClassCastException if target is not the type its mode expects.
     */
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val wifiManager = (target as WifiStateHolder).wifiManager
                var band24GHz: Boolean? = null
                var result: Any? = null
                if (wifiManager != null) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // The 6 GHz query exists only from API 30; below that it stays null (unknown)
                    // rather than false.
                    val band6GHz: Boolean? = if (sdkInt >= 30) wifiManager.is6GHzBandSupported() else null
                    val band60GHz: Boolean?
                    if (sdkInt >= 31) {
                        // The 2.4 GHz and 60 GHz queries exist only from API 31, so before that
                        // band24GHz keeps its null.
                        band24GHz = wifiManager.is24GHzBandSupported()
                        band60GHz = wifiManager.is60GHzBandSupported()
                    } else {
                        band60GHz = null
                    }
                    // The 5 GHz query has no API gate, so that flag is always set whenever a
                    // manager exists.
                    result = SupportedBandsInformation(wifiManager.is5GHzBandSupported(), band24GHz, band6GHz, band60GHz)
                }
                return result
            }
            else -> {
                val node = target as ClickableNode
                val indication = NodeUtils.currentValueOf(node, LocalIndication)
                // A non-factory indication is only logged here. A non-null one then reaches the
                // cast below, which throws after the message is written.
                if (indication !is IndicationNodeFactory) {
                    Logger.error(
                        "clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. You can also use ComposeFoundationFlags.isNonComposedClickableEnabled to temporarily opt-out; note that this flag will be removed in a future release and is only intended to be a temporary migration aid. The Indication instance provided here was: "
                            + indication
                    )
                }
                // A null previous factory means this is the first assignment, so no node is
                // rebuilt.
                val previous = node.indicationNodeFactory
                val current = indication as IndicationNodeFactory?
                node.indicationNodeFactory = current
                // Recreate the indication node only when the factory actually changed
                if (previous != null && current != previous) {
                    val indicationNode = node.indicationNode
                    // With lazy creation and no node built yet, nothing is created now.
                    if (indicationNode != null || !node.lazilyCreateIndication) {
                        if (indicationNode != null) {
                            // The old node must be undelegated before it is dropped, or it stays
                            // attached to the clickable node.
                            node.undelegate(indicationNode)
                        }
                        // This is cleared before re-initialising so the new factory builds a fresh
                        // node.
                        node.indicationNode = null
                        node.initializeIndicationAndInteractionSource()
                    }
                }
                return Unit
            }
        }
    }
}
