/*
 * Handles an error reported through CancellableExecutor.ErrorHandler by saving the stored KPI to
 * the stored file with a KpiSpooler save task. The exception itself is not inspected, so every
 * error leads to the same save.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import java.io.File;

public final class KpiFileCallback implements CancellableExecutor.ErrorHandler {
    public final EQKpiInterface kpiInterface;

    public final File file;

    public final KpiSpooler outer;

    public KpiFileCallback(
            final KpiSpooler outer,
            final EQKpiInterface kpiInterface,
            final File file) {

        this.outer = outer;
        this.kpiInterface = kpiInterface;
        this.file = file;
    }

    @Override // app.kpi2.CancellableExecutor.ErrorHandler
    public final void onError(final Exception exception) {
        final File file = this.file;
        final KpiSpooler outer = this.outer;
        final EQKpiInterface kpiInterface = this.kpiInterface;

        // KpiSaveTask is an inner class, so it needs the spooler as its enclosing instance.
        final KpiSpooler.KpiSaveTask task = outer.new KpiSaveTask(kpiInterface, file, 0);
        // run() is called directly rather than submitted, so the save happens on the thread that
        // reports the error, before onError returns.
        task.run();
    }
}
