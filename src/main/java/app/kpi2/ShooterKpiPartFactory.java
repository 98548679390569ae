/*
 * Builds a ShooterKpiPart from a TestConfig, a termination code and an end id. It copies the test
 * type, size, socket count, URL, port and direction.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;

public final class ShooterKpiPartFactory {
    public static ShooterKpiPart createShooterKpiPart(TestConfig dPShooter, String terminationCode, int endId) {
        ShooterKpiPart shooterKpiPart = new ShooterKpiPart();
        String daName = dPShooter.getDaName();
        shooterKpiPart.setTypeTest(daName);
        // Only the "score" type gets a score module, and every other type leaves it unset.
        // getDaName must not return null here.
        if (daName.equals("score")) {
            shooterKpiPart.setScoreModule(dPShooter.count);
        }
        shooterKpiPart.setEndId(endId);
        shooterKpiPart.setTerminaisonCode(terminationCode);
        shooterKpiPart.setSize(dPShooter.getVolume());
        shooterKpiPart.setNumberSocketsConfiguration(dPShooter.getSocketCount());
        shooterKpiPart.setUrl(dPShooter.name);
        shooterKpiPart.setPort(dPShooter.getPort());
        // Direction is encoded as 2 for download and 1 for anything else.
        shooterKpiPart.setDirection(dPShooter.isDownload() ? 2 : 1);
        return shooterKpiPart;
    }
}
