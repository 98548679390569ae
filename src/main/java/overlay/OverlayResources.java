package overlay;

/**
 * What a call overlay receiver hands CallOverlayController along with its callbacks when it gets
 * the controller (AbstractOverlayReceiver is both).
 */
public interface OverlayResources {
}
