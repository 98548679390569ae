package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One filter of a chained test scenario: the code of the bearer it runs on (100 Wi-Fi, 101 GSM, 103 to 106 2G to 5G).
 */
public class TestFilter {

    @Expose
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
