package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;

import privacy.anonymous.AnonymousFilter2;

/**
 * Copies an mScore result into a shooter KPI part (ShooterKpiFiller).
 */
public interface KpiPartFiller {
    void fillKpiPart(ShooterKpiPart shooterKpiPart, ParameterReader parameterReader, TestConfig testConfig, AnonymousFilter2 anonymousFilter, boolean geoIp);
}
