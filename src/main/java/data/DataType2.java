package data;

/**
 * What a scenario step needs from the device: a data connection, or radio information only. The
 * step's pre-conditions are chosen from its list of these.
 */
public enum DataType2 {
    DATA,
    RADIO
}
