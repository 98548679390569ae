package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.LinkedList;

/**
 * One filter of a transition: the value type, the values, the operator, and whether the match is reversed.
 */
public class TransitionFilter {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("value")
    private LinkedList<String> values;
    @Expose
    @SerializedName("operator")
    private String operator;
    @Expose
    @SerializedName("reverseFilter")
    private boolean reverseFilter;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public LinkedList<String> getValues() {
        return values;
    }

    public void setValue(LinkedList<String> values) {
        this.values = values;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public boolean isReverseFilter() {
        return reverseFilter;
    }

    public void setReverseFilter(boolean reverseFilter) {
        this.reverseFilter = reverseFilter;
    }
}
