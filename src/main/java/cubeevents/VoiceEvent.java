package cubeevents;

/**
 * Marker of the events the cube tables count (CubeEventRecorder accepts a SessionMarker that carries it).
 */
public interface VoiceEvent {
}
