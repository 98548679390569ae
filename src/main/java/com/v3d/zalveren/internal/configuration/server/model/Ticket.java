package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.android.library.ticket.configuration.Questionnaire;

/**
 * Ticket section: whether user tickets are enabled.
 */
public class Ticket {
    @Expose
    @SerializedName("enable")
    private boolean enable;

    // The fields below are the ones TicketFactory reads; their JSON key names are a guess after
    // the other sections' lower-case keys.
    @Expose
    @SerializedName("questionnaire")
    private Questionnaire questionnaire;

    @Expose
    @SerializedName("twoways")
    private boolean twoways;

    @Expose
    @SerializedName("showstatus")
    private boolean showstatus;

    @Expose
    @SerializedName("purge")
    private Integer purge;

    @Expose
    @SerializedName("gps")
    private Gps gps;

    @Expose
    @SerializedName("scenarioid")
    private int scenarioid;

    @Expose
    @SerializedName("scenarioversion")
    private int scenarioversion;

    @Expose
    @SerializedName("cycle")
    private int cycle;

    public boolean isEnable() {
        return enable;
    }

    public Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    public boolean isTwoways() {
        return twoways;
    }

    public boolean isShowstatus() {
        return showstatus;
    }

    public Integer getPurge() {
        return purge;
    }

    public Gps getGps() {
        return gps;
    }

    public int getScenarioid() {
        return scenarioid;
    }

    public int getScenarioversion() {
        return scenarioversion;
    }

    public int getCycle() {
        return cycle;
    }
}
