package network;

/**
 * Fixed-line access technology of an mScore sample (MScoreResultParser, from codes 50 to 70).
 * No code reads the ordinal; the constants follow those codes.
 */
public enum AccessTechnology {
    UNKNOWN,
    ADSL,
    ADSL2,
    ADSL2PLUS,
    VDSL,
    VDSL2,
    FTTH
}
