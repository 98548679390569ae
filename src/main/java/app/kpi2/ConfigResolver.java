/*
 * Declares a lookup from a string to a Step2 and a serialization of a Step2 back to a string, with
 * the format left to each implementation.
 */
package app.kpi2;

import step.Step2;

public interface ConfigResolver {
    Step2 lookupConfig(String str);

    String serializeConfig(Step2 step2);
}
