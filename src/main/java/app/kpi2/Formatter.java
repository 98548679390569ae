/*
 * Single-method contract that builds a string from content and a value.
 */
package app.kpi2;

public interface Formatter {

    String format(String content, Object value);

}
