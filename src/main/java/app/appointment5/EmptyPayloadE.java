/*
 * Serializable empty class that holds no state and defines no methods.
 */
package app.appointment5;

import java.io.Serializable;

public final class EmptyPayloadE implements Serializable {
}
