/*
 * Declares an empty marker interface; implementing it adds only the type.
 */
package app.kpi2;

public interface Marker2
{
}
