/*
 * Serializable marker type with no fields, methods or state.
 */
package app.appointment5;

import java.io.Serializable;

public final class EmptyPayloadF implements Serializable {
}
