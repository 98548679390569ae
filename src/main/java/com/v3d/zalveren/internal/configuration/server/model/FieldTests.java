package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The field tests of the configuration (OCM scenarios).
 */
public class FieldTests {
    @Expose
    @SerializedName("ocm")
    private OcmFieldTest ocm = new OcmFieldTest();

    public OcmFieldTest getOcm() {
        return ocm;
    }
}
