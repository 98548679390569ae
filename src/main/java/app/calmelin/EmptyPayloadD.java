package app.calmelin;

import java.io.Serializable;

/**
 * Has no fields; only its type distinguishes it from the other empty payloads.
 */
public final class EmptyPayloadD implements Serializable {
}
