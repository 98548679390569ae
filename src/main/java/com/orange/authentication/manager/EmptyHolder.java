/*
 * Declares a final class with no fields, methods or state.
 */
package com.orange.authentication.manager;

public final class EmptyHolder {
}
