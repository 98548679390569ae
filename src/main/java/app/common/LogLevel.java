/*
 * Log levels from NONE up to VERBOSE, each tagged with a one-letter code.
 */
package app.common;

public enum LogLevel {

    NONE('N'),
    ERROR('E'),
    WARNING('W'),
    INFO('I'),
    DEBUG('D'),
    VERBOSE('V');

    public final char code;

    LogLevel(char code) {
        this.code = code;
    }
}
