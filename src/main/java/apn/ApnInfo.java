package apn;

import java.io.Serializable;

/**
 * The access point name of a mobile data connection and its id.
 */
public final class ApnInfo implements Serializable {
    public final String name;
    public final int id;

    public ApnInfo(String name, int id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public String toString() {
        return name + "(" + id + ")";
    }
}
