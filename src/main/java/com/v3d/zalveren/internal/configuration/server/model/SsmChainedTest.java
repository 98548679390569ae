package com.v3d.zalveren.internal.configuration.server.model;

import java.util.ArrayList;

/**
 * The chained test scenarios of the SSM mode (read by ChainedTestDeserializer).
 */
public class SsmChainedTest {
    private boolean enable;
    private ArrayList<SsmChainedtestScenario> ssmChainedtestScenarios = new ArrayList<>();

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public ArrayList<SsmChainedtestScenario> getSsmChainedtestScenarios() {
        return ssmChainedtestScenarios;
    }

    public void setSsmChainedtestScenarios(ArrayList<SsmChainedtestScenario> ssmChainedtestScenarios) {
        this.ssmChainedtestScenarios = ssmChainedtestScenarios;
    }
}
