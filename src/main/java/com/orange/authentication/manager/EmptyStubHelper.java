/*
 * Declares an empty class with no fields or methods, so it holds no state.
 */
package com.orange.authentication.manager;

public final class EmptyStubHelper {
}
