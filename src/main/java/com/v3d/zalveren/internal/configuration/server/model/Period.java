package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One weekly scheduling period: a weekday (Calendar.DAY_OF_WEEK numbering) and its start and end
 * times as "HH:mm".
 */
public class Period {
    @Expose
    @SerializedName("weekday")
    private int weekday;
    @Expose
    @SerializedName("start")
    private String start;
    @Expose
    @SerializedName("end")
    private String end;

    public int getWeekday() {
        return weekday;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
