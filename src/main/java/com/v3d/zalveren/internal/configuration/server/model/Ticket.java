package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ticket section: whether user tickets are enabled.
 */
public class Ticket {
    @Expose
    @SerializedName("enable")
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }
}
