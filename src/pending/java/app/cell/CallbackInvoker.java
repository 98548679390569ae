package app.cell;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.core.content.ContextCompat;
import app.sheet.SheetHost;

/**
 * Kind 0 builds a cell location callback if fine location is granted. Any other kind runs the
 * sheet's dismiss handler.
 */
public final class CallbackInvoker implements Function0 {
    public final int kind;
    public final Object source;

    public CallbackInvoker(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CellMonitor2.CellMonitorHolder holder = (CellMonitor2.CellMonitorHolder) this.source;
                if (ContextCompat.checkSelfPermission(holder.monitor.host.getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    return new CellLocationCallback(holder);
                }
                return null;
            default:
                SheetHost sheet = (SheetHost) this.source;
                Function0<Unit> function0 = sheet.onDismiss;
                // onDismiss is optional; when it is null, dismissing only returns Unit.
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
