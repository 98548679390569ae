/*
 * Integer codes for where a test was run, with 9 meaning unknown.
 */
package com.orange.labs.speedtestui.model.context;

public interface Environment {

    int ENVIRONMENT_INSIDE = 1;
    int ENVIRONMENT_OUTSIDE = 2;
    int ENVIRONMENT_VEHICULE = 3;
    int ENVIRONMENT_SUBWAY = 4;
    int ENVIRONMENT_UNKNOWN = 9;
}
