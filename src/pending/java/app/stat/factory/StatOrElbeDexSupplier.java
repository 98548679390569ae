package app.stat.factory;

import androidx.compose.runtime.y0_2;

import com.orange.care.equipment.model.ElbeDexInstallationStatus;
import com.orange.care.stat.model.StatData;

import kotlin.jvm.functions.Function0;

import composelocals.CompositionLocalHolder;

public final class StatOrElbeDexSupplier
implements Function0 {
    public final int index;

    public StatOrElbeDexSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Index 0 gives browsing items and 1 the ElbeDex status serializer. Any other index
        // returns null, so only 0 or 1 yield a serializer.
        switch (this.index) {
            default: {
                // Only the holder is touched here; no value is supplied.
                y0_2 compositionLocal = CompositionLocalHolder.compositionLocal;
                return null;
            }
            case 1: {
                return ElbeDexInstallationStatus.statusSerializer();
            }
            case 0: 
        }
        return StatData.browsingItemsSerializer();
    }
}
