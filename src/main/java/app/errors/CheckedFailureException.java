/*
 * Checked exception with no message, cause or added members.
 */
package app.errors;

public final class CheckedFailureException extends Exception {}
