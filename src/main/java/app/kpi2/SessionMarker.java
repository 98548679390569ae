/*
 * A marker interface with no methods; the NetworkType queries accept it only when it is a
 * CubeInput.
 */
package app.kpi2;

public interface SessionMarker {
}
