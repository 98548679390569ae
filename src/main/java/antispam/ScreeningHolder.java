/*
 * Holds a final reference to the CallLogFragment given at construction and does nothing else.
 */
package antispam;

public final class ScreeningHolder {
    public final CallLogFragment screening;

    public ScreeningHolder(CallLogFragment callLogFragment) {
        this.screening = callLogFragment;
    }
}
