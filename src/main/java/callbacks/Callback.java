package callbacks;

/**
 * A manager that can be handed out as a callback (BatteryProtectionCallback); its callers use no
 * member of it beyond what the extending interfaces declare.
 */
public interface Callback {
}
