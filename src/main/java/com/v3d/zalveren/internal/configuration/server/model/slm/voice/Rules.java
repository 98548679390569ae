package com.v3d.zalveren.internal.configuration.server.model.slm.voice;

import java.util.ArrayList;

/**
 * The voice status computation rules (read by RulesDeserializer).
 */
public class Rules {
    private ArrayList<Rule> rule = new ArrayList<>();

    public ArrayList<Rule> getRule() {
        return rule;
    }

    public void setRule(ArrayList<Rule> rule) {
        this.rule = rule;
    }
}
