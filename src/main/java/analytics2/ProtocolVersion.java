/*
 * Enumerates four protocol versions, each carrying its integer number from one to four.
 */
package analytics2;

public enum ProtocolVersion {
    VERSION_1(1),
    VERSION_2(2),
    VERSION_3(3),
    VERSION_4(4);

    public final int number;

    ProtocolVersion(int value) {
        this.number = value;
    }
}
