package app.kpi2;

import alerting.log.LogUtils;

/**
 * Queued on the cube's executor after an upsert changed rows: drops the rows that fell out of the
 * cube's retention window.
 */
public final class CubeTask implements Runnable {
    public final CubeTable cube;
    public final String changedKey;

    public CubeTask(CubeTable cube, String changedKey) {
        this.cube = cube;
        this.changedKey = changedKey;
    }

    @Override
    public final void run() {
        LogUtils.logVerbose(cube.tag, "Cube changed on " + changedKey + ", applying retention");
        cube.deleteOlderThan(System.currentTimeMillis() - cube.retentionMillis);
    }
}
