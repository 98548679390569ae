/*
 * Serializable marker class with no fields or behavior of its own.
 */
package app.appointment5;

import java.io.Serializable;

public final class EmptyPayloadD implements Serializable {
}
