package filter;

/**
 * Thrown by ConditionEvaluator when a quality criterion cannot be evaluated; the usage is then
 * rated NOT_COMPUTED.
 */
public class QualityException extends Exception {
}
