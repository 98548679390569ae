/*
 * Unchecked exception with no members, so callers need not declare it.
 */
package app.errors;

public final class UncheckedFailureException extends RuntimeException {}
