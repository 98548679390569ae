package com.v3d.zalveren.internal.configuration.server.model;

import java.util.ArrayList;

/**
 * The chained test scenarios of the OCM mode (read by OcmChainedTestDeserializer).
 */
public class OcmChainedTest {
    private boolean enabled;
    private ArrayList<OcmChainedtestScenario> ocmChainedtestScenario = new ArrayList<>();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ArrayList<OcmChainedtestScenario> getOcmChainedtestScenario() {
        return ocmChainedtestScenario;
    }

    public void setOcmChainedtestScenario(ArrayList<OcmChainedtestScenario> ocmChainedtestScenario) {
        this.ocmChainedtestScenario = ocmChainedtestScenario;
    }
}
