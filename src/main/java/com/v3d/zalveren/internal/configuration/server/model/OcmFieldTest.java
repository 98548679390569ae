package com.v3d.zalveren.internal.configuration.server.model;

import java.util.ArrayList;

/**
 * The OCM field test scenarios (read by OcmFieldTestDeserializer, which reads no flag: field
 * tests are enabled when there is at least one scenario).
 */
public class OcmFieldTest {
    private ArrayList<OcmFieldtestScenario> ocmFieldtestScenario = new ArrayList<>();

    public boolean isEnabled() {
        return !ocmFieldtestScenario.isEmpty();
    }

    public ArrayList<OcmFieldtestScenario> getOcmFieldtestScenario() {
        return ocmFieldtestScenario;
    }

    public void setOcmFieldtestScenario(ArrayList<OcmFieldtestScenario> ocmFieldtestScenario) {
        this.ocmFieldtestScenario = ocmFieldtestScenario;
    }
}
