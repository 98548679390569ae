package network;

/**
 * Signal level of a sample, unknown or 0 to 8 (NetworkMappings.toLevelIndex gives its index).
 */
public enum SignalLevel {
    UNKNOWN,
    _0,
    _1,
    _2,
    _3,
    _4,
    _5,
    _6,
    _7,
    _8
}
