/*
 * Holds the single shared CONTACT dimension, created once when the class loads.
 */
package app.kpi2;

public abstract class CubeEventTypes {

    public static final ContactEventType CONTACT = new ContactEventType("CONTACT", "");
}
