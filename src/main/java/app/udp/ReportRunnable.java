package app.udp;

import app.scenario.UdpShooterScenario;

/**
 * Runnable that publishes the owner's shooter KPI, taking the GPS flag from the step's GPS
 * configuration and the timestamp from the clock when it runs; the cast requires eventConfig to be
 * a UdpShooterScenario.
 */
public final class ReportRunnable implements Runnable {
    public ReportRunnable(UdpScenario scenario) {
        this.owner = scenario;
    }

    @Override
    public final void run() {
        UdpScenario scenario = this.owner;
        scenario.publishKpiWithTimestamp(scenario.shooterKpi,
                ((UdpShooterScenario) scenario.eventConfig).gpsConfiguration.isActive(),
                System.currentTimeMillis());
    }

    public final UdpScenario owner;
}
