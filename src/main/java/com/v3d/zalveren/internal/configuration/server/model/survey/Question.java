package com.v3d.zalveren.internal.configuration.server.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One question of a survey and its answers.
 */
public class Question {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("answer")
    private List<Answer> answer;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public List<Answer> getAnswer() {
        return answer;
    }
}
