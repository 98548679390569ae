/*
 * Supplies the FlowLayoutData for a given arrangement and alignment inside composition. The
 * Start/Start pair always returns the shared defaultData. Any other pair is kept in the composer
 * and rebuilt only when the change bits or composer.L mark an argument as changed. Each path opens
 * with a composer.M call and closes with composer.G.
 */
package app.layout.insets

import androidx.compose.runtime.n_2
import kotlin.PublishedApi
import ui.Alignment

/**
 * Shared default [FlowLayoutData] and remembered instances for other arguments.
 */
object FlowLayoutDataHolder {
    /**
     * One shared instance for the default pair, so equal defaults need no new allocation.
     */
    @JvmField
    val defaultData = FlowLayoutData(Arrangement.Start, Alignment.Start)

    @PublishedApi
    @JvmStatic
    internal fun rememberFlowLayoutData(
        arrangement: Arrangement.Horizontal,
        alignment: Alignment.Vertical,
        composer: n_2?,
        changed: Int
    ): FlowLayoutData {
        // The default pair skips composer storage entirely.
        if (arrangement == Arrangement.Start && alignment == Alignment.Start) {
            composer!!.M(-1073795767)
            composer.G()
            return defaultData
        }
        composer!!.M(-1073744896)
        // Re-create the data when either argument changed
        val invalid = (((changed and 0xe xor 6) > 4 && composer.L(arrangement)) || (changed and 6) == 4) or
                (((changed and 0x70 xor 0x30) > 32 && composer.L(alignment)) || (changed and 0x30) == 32)
        var value = composer.x()
        if (invalid || value === n_2.a_2.a) {
            value = FlowLayoutData(arrangement, alignment)
            // The new data is handed to composer.q so that later calls get it back from
            // composer.x.
            composer.q(value)
        }
        val data = value as FlowLayoutData
        composer.G()
        return data
    }
}
