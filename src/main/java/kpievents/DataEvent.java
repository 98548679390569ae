package kpievents;

/**
 * Marker of the events the cube tables count (CubeEventRecorder and TechnoTable accept a SessionMarker that carries it).
 */
public interface DataEvent {
}
