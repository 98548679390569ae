package com.v3d.zalveren.internal.configuration.server.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One survey: id, label, description, first question, time-out, and its questions.
 */
public class Survey {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("firstquestionid")
    private int firstquestionid;
    @Expose
    @SerializedName("time_out")
    private int timeOut;
    @Expose
    @SerializedName("question")
    private List<Question> question;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public int getFirstquestionid() {
        return firstquestionid;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public List<Question> getQuestion() {
        return question;
    }
}
