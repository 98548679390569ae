package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The response tag of a server configuration frame: it holds the configuration.
 */
public class Response {
    @Expose
    @SerializedName("configuration")
    private Configuration configuration = new Configuration();

    public Configuration getConfiguration() {
        return configuration;
    }
}
