package com.v3d.zalveren.internal.configuration.server.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer of a question: id, label, free text and its maximum size, next question, and exit message.
 */
public class Answer {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("freetext")
    private boolean freetext;
    @Expose
    @SerializedName("free_size")
    private int freeSize;
    @Expose
    @SerializedName("nextquestionid")
    private int nextquestionid;
    @Expose
    @SerializedName("exit_message")
    private String exitMessage;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isFreetext() {
        return freetext;
    }

    public int getFreeSize() {
        return freeSize;
    }

    public int getNextquestionid() {
        return nextquestionid;
    }

    public String getExitMessage() {
        return exitMessage;
    }
}
