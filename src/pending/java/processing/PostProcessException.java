package processing;

/**
 * Thrown by a spool file post-processor (compression, encryption) that could not write its output;
 * the spooler then keeps the source file.
 */
public class PostProcessException extends Exception {
}
