package com.v3d.zalveren.internal.configuration.server.model.slm.voice;

import java.util.ArrayList;

/**
 * One voice status computation rule: its id, its priority and its arguments (read by
 * RuleDeserializer).
 */
public class Rule {
    private int id;
    private int priority;
    private ArrayList<RuleArg> ruleArg = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public ArrayList<RuleArg> getRuleArg() {
        return ruleArg;
    }

    public void setRuleArg(ArrayList<RuleArg> ruleArg) {
        this.ruleArg = ruleArg;
    }
}
