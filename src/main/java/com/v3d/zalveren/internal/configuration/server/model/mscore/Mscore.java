package com.v3d.zalveren.internal.configuration.server.model.mscore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * mScore section: whether the mScore test launcher is offered.
 */
public class Mscore {
    @Expose
    @SerializedName("launcher")
    private boolean launcher;

    public boolean isLauncher() {
        return launcher;
    }
}
