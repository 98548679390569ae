/*
 * Runnable that empties the monitor's cellInfoList in place; a null list is left alone, and anyone
 * holding that same list sees it empty.
 */
package app.cell;

import java.util.List;

import radio.state.CellDetails;

public final class ClearListTask implements Runnable {

    public final CellInfoMonitor cellInfoMonitor;

    public ClearListTask(CellInfoMonitor cellInfoMonitor2) {
        this.cellInfoMonitor = cellInfoMonitor2;
    }

    @Override
    public final void run() {
        List<CellDetails> list = this.cellInfoMonitor.cellInfoList;
        if (list != null) {
            list.clear();
        }
    }
}
