/*
 * Marker type that carries no data.
 */
package api.markers;

public final class EmptyMarker implements Marker {

}
