package com.v3d.zalveren.internal.configuration.server.model.mscore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * mScore section: whether the mScore test launcher is offered, the port it listens on and its
 * post timeout.
 */
public class Mscore {
    @Expose
    @SerializedName("launcher")
    private boolean launcher;

    @Expose
    @SerializedName("launchport")
    private int launchport;

    @Expose
    @SerializedName("posttimeout")
    private int posttimeout;

    public boolean isLauncher() {
        return launcher;
    }

    public int getLaunchport() {
        return launchport;
    }

    public int getPosttimeout() {
        return posttimeout;
    }
}
