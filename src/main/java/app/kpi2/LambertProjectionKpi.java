/*
 * KPI matcher that turns the GPS fix of an EQKpiBase KPI into planar x/y coordinates and stores
 * them in the KPI's custom part. On each call it loads the ellipsoid, parallel, origin and shift
 * constants into static ConfigFactory fields, which its compute* helpers read, so those
 * assignments must come before any helper call. The fix is first adjusted by subtracting
 * corrections from latitude, longitude and height, and is then projected with a conic formula.
 * matches returns true only when coordinates were written.
 */
package app.kpi2;

import alerting.log.LogUtils;
import app.config3.ConfigFactory;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

public final class LambertProjectionKpi extends KpiMatcher {

    @Override
    public final boolean matches(EQKpiInterface eqkpi) {
        if (eqkpi instanceof EQKpiBase) {
            LogUtils.logDebug("SDK-LAMBERT", "BEGIN");
            EQKpiBase lKpi = (EQKpiBase) eqkpi;
            EQGpsKpiPart lPart = lKpi.getGpsInfos();
            if (lPart != null && lPart.isValid()) {
                LogUtils.logDebug("SDK-LAMBERT", "DOING");
                double lLat = lPart.getLatitude();
                double lLon = lPart.getLongitude();
                double lAlt = lPart.getAltitude();
                double x = 0, y = 0;
                // These static fields are reassigned on every call and overwrite any values other
                // code left in ConfigFactory; the helper calls below rely on them.
                ConfigFactory.equatorialRadius = 6378137;
                ConfigFactory.polarRadius = 6356752.314140;
                ConfigFactory.semiMajorAxis = 6378249.2;
                ConfigFactory.semiMinorAxis = 6356515.0;
                ConfigFactory.latitudeOne = Math.toRadians(45.89892);
                ConfigFactory.latitudeTwo = Math.toRadians(47.69601);
                ConfigFactory.scaleOne = 600000;
                ConfigFactory.scaleTwo = 2200000;
                ConfigFactory.longitudeOne = Math.toRadians(46.8);
                ConfigFactory.longitudeTwo = Math.toRadians(2.33723);
                ConfigFactory.offsetY = Math.toRadians(-168);
                ConfigFactory.coordinateX = Math.toRadians(-60.0);
                ConfigFactory.coordinateY = Math.toRadians(320);
                ConfigFactory.thresholdOne = Math.toRadians(-112.14);
                ConfigFactory.eccentricitySquared = Math.toRadians(-5.4750714E-5);

                // The fix is loaded into referenceLatitude (radians), referenceScale (longitude in
                // radians) and offsetX (altitude). These fields are changed further down and
                // afterwards hold the adjusted point.
                ConfigFactory.referenceLatitude = Math.toRadians(lLat);
                ConfigFactory.referenceScale = Math.toRadians(lLon);
                ConfigFactory.offsetX = lAlt;
                // Combines the three shift constants, weighted by the sines and cosines of the
                // point's latitude and longitude; the result feeds the latitude correction.
                double reference = -1 * Math.sin(ConfigFactory.referenceLatitude) * Math.cos(ConfigFactory.referenceScale) * ConfigFactory.offsetY - Math.sin(ConfigFactory.referenceLatitude) *
                        Math.sin(ConfigFactory.referenceScale) * ConfigFactory.coordinateX + Math.cos(ConfigFactory.referenceLatitude) * ConfigFactory.coordinateY;
                double prime = ConfigFactory.computePrimeVerticalRadius();
                double computed = ConfigFactory.computeEccentricitySquaredValue();
                // computed0 and sinus together form the numerator of the latitude correction, and
                // computed1 divides that numerator by the meridional radius.
                double computed0 = (computed * prime) * Math.sin(ConfigFactory.referenceLatitude) * Math.cos(ConfigFactory.referenceLatitude) / ConfigFactory.equatorialRadius * ConfigFactory.thresholdOne + reference;
                double sinus = (ConfigFactory.equatorialRadius / ConfigFactory.polarRadius * ConfigFactory.computeMeridionalRadius() + ConfigFactory.polarRadius / ConfigFactory.equatorialRadius *
                        ConfigFactory.computePrimeVerticalRadius()) * ConfigFactory.eccentricitySquared * Math.sin(ConfigFactory.referenceLatitude) * Math.cos(ConfigFactory.referenceLatitude);
                double computed1 = (computed0 + sinus) / ConfigFactory.computeMeridionalRadius();
                double computed2 = -1 * Math.sin(ConfigFactory.referenceScale) * ConfigFactory.offsetY + Math.cos(ConfigFactory.referenceScale) * ConfigFactory.coordinateX;
                // Longitude correction. Near the poles cos(latitude) approaches zero, so this
                // quotient grows very large.
                double computed3 = computed2 / (ConfigFactory.computePrimeVerticalRadius() * Math.cos(ConfigFactory.referenceLatitude));
                double computed4 = Math.cos(ConfigFactory.referenceLatitude) * Math.cos(ConfigFactory.referenceScale) * ConfigFactory.offsetY + Math.cos(ConfigFactory.referenceLatitude) *
                        Math.sin(ConfigFactory.referenceScale) * ConfigFactory.coordinateX + Math.sin(ConfigFactory.referenceLatitude) * ConfigFactory.coordinateY - ConfigFactory.equatorialRadius /
                        ConfigFactory.computePrimeVerticalRadius() * ConfigFactory.thresholdOne + (ConfigFactory.polarRadius / ConfigFactory.equatorialRadius * ConfigFactory.eccentricitySquared) *
                        ConfigFactory.computePrimeVerticalRadius() * Math.pow(Math.sin(ConfigFactory.referenceLatitude), 2);
                // All three corrections are computed before any subtraction, so each one is based
                // on the unadjusted point.
                ConfigFactory.referenceLatitude -= computed1;
                ConfigFactory.referenceScale -= computed3;
                ConfigFactory.offsetX -= computed4;
                // The cone angle is computeConeConstant() times (longitude - longitudeTwo). x is
                // scaleTwo plus the distance at longitudeOne minus the point's distance times the
                // cosine of that angle; y is scaleOne plus the point's distance times its sine.
                x = ConfigFactory.scaleTwo + ConfigFactory.computeDistance(ConfigFactory.longitudeOne) - ConfigFactory.computeDistance(ConfigFactory.referenceLatitude) *
                        Math.cos(ConfigFactory.computeConeConstant() * (ConfigFactory.referenceScale - ConfigFactory.longitudeTwo));
                y = ConfigFactory.scaleOne + ConfigFactory.computeDistance(ConfigFactory.referenceLatitude) * Math.sin(ConfigFactory.computeConeConstant() *
                        (ConfigFactory.referenceScale - ConfigFactory.longitudeTwo));
                double[] lambertCoords = {x, y, ConfigFactory.offsetX};

                // Projected x and y are kept in the custom part of the KPI
                EQCustomKpiPart lCustomKpiPart = lKpi.getCustomKpiPart();
                // A custom part is created when absent, so a matched KPI always carries one.
                if (lCustomKpiPart == null) {
                    lCustomKpiPart = new EQCustomKpiPart();
                    lKpi.setCustomKpiPart(lCustomKpiPart);
                }
                // Only x and y are stored, in customDouble1 and customDouble2; the adjusted height
                // in the third element is not kept.
                lCustomKpiPart.setCustomDouble1(lambertCoords[0]);
                lCustomKpiPart.setCustomDouble2(lambertCoords[1]);

                return true;
            } else {
                LogUtils.logDebug("SDK-LAMBERT", "NO GPS");
            }
        }

        // Reached for a KPI that is not an EQKpiBase or lacks a valid GPS part; the KPI is left
        // unchanged.
        return false;
    }
}
