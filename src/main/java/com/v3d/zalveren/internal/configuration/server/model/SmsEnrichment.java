package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SMS enrichment: whether it is on and the gateway number SMS are sent to.
 */
public class SmsEnrichment {
    @Expose
    @SerializedName("enable")
    private boolean enable;
    @Expose
    @SerializedName("gateway")
    private String gateway;

    public boolean isEnable() {
        return enable;
    }

    public String getGateway() {
        return gateway;
    }
}
