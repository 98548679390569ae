package app.cell;

import app.text.TextSelection;
import app.text.TextSpan;
import app.text.edit.EditValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.core.content.ContextCompat;
import app.sheet.SheetHost;

/**
 * Kind 0 builds a cell info callback. Any other kind selects all of the sheet's text.
 */
public final class PhoneStateSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public PhoneStateSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CellMonitor2.CellMonitorHolder holder = (CellMonitor2.CellMonitorHolder) this.source;
                // Needs both phone state and fine location; if either is missing, returns null.
                if (ContextCompat.checkSelfPermission(holder.monitor.host.getContext(), "android.permission.READ_PHONE_STATE") == 0 && ContextCompat.checkSelfPermission(holder.monitor.host.getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    return new CellInfoCallback(holder);
                }
                return null;
            default:
                SheetHost helper = (SheetHost) this.source;
                // The span covers the whole text, from index 0 to its length.
                EditValue editValue = SheetHost.createValue(helper.currentValue().text, TextSpan.of(0, helper.currentValue().text.string.length()));
                // The listener gets the new value before local state is updated.
                helper.onValueChange.invoke(editValue);
                // The selection taken here is what the local selection state and the stored edit
                // value both use.
                long editable = editValue.selection;
                helper.selectionState = new TextSelection(editable);
                helper.editValue = EditValue.copy(helper.editValue, null, editable, 5);
                // Redraws after both copies of the selection are in sync.
                helper.refresh(true);
                return Unit.INSTANCE;
        }
    }
}
