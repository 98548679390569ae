/*
 * Serializable class that is empty, carrying no data or behavior.
 */
package app.appointment5;

import java.io.Serializable;

public final class EmptyPayloadG implements Serializable {
}
