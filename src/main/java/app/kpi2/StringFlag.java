/*
 * Immutable pair of a string and a boolean; the no-argument form holds null and false.
 */
package app.kpi2;

public final class StringFlag {
    public final boolean flag;
    public final String value;

    public StringFlag(String value, boolean flag) {
        this.flag = flag;
        this.value = value;
    }

    public StringFlag() {
        this.flag = false;
        this.value = null;
    }
}
