package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The chained tests of the configuration: SSM and OCM scenarios.
 */
public class ChainedTests {
    @Expose
    @SerializedName("ssm")
    private SsmChainedTest ssm = new SsmChainedTest();
    @Expose
    @SerializedName("ocm")
    private OcmChainedTest ocm = new OcmChainedTest();

    public SsmChainedTest getSsm() {
        return ssm;
    }

    public OcmChainedTest getOcm() {
        return ocm;
    }
}
