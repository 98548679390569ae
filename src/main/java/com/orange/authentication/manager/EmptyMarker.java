/*
 * Declares a final class with no members and no behaviour.
 */
package com.orange.authentication.manager;

public final class EmptyMarker {
}
