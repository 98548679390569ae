/*
 * Declares no methods; implementing it adds only this type.
 */
package app.kpi2;

public interface ListenerMarker {
}
