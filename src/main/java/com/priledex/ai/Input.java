package com.priledex.ai;

/**
 * Input of one on-device model inference: its feature values, in the order the model takes them.
 */
public class Input {

    public final Object[] values;

    public Input(Object[] values) {
        this.values = values;
    }
}
