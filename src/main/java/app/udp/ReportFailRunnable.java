package app.udp;

/**
 * Runnable that publishes the owner's shooter KPI with GPS marked off, stamped with the wall-clock
 * time at the moment it runs.
 */
public final class ReportFailRunnable implements Runnable {
    public ReportFailRunnable(UdpScenario v) {
        this.owner = v;
    }

    @Override
    public final void run() {
        UdpScenario ms = this.owner;
        ms.publishKpiWithTimestamp(ms.shooterKpi, false, System.currentTimeMillis());
    }

    public final UdpScenario owner;
}
