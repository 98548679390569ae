package com.v3d.zalveren.internal.configuration.server.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The surveys the server configures.
 */
public class Surveys {
    @Expose
    @SerializedName("survey")
    private List<Survey> survey;

    public List<Survey> getSurvey() {
        return survey;
    }
}
