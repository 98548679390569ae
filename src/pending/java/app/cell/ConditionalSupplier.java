package app.cell;

import kotlin.jvm.functions.Function0;

import androidx.core.content.ContextCompat;
import app.sheet.SheetHost;

/**
 * Function0 whose result depends on kind. Kind 0 builds a service state callback; any other kind
 * reads the sheet.
 */
public final class ConditionalSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public ConditionalSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CellMonitorHolderRef:
                {
                    CellMonitor2.CellMonitorHolder holder = (CellMonitor2.CellMonitorHolder) this.source;
                    // Without fine location, returns null instead of a callback.
                    if (ContextCompat.checkSelfPermission(holder.monitor.host.getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        return new ServiceStateCallback(holder);
                    }
                    return null;
                }
            default:
                // True while the sheet is not expanded.
                return !((SheetHost) this.source).expand;
        }
    }
}
