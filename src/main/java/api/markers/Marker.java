package api.markers;

/**
 * A list open in the HTML ListTagHandler reads: EmptyMarker for an unordered list, RequestCode for
 * an ordered one (its next item's number).
 */
public interface Marker {
}
