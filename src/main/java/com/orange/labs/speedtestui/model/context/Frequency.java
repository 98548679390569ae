/*
 * Integer codes for how often something happens, from once to always.
 */
package com.orange.labs.speedtestui.model.context;

public interface Frequency {

    int FREQUENCY_ONCE = 1;
    int FREQUENCY_SOMETIMES = 2;
    int FREQUENCY_OFTEN = 3;
    int FREQUENCY_ALWAYS = 4;
}
