package ui.callbacks;

/**
 * The level of a structured-content log line handed to each ResultCallback; the loggers switch on
 * the ordinal (0 error, 1 warning, 2 info, 3 debug, 4 verbose).
 */
public enum StructuredContentType {
    ERROR, WARN, INFO, DEBUG, VERBOSE
}
