/*
 * Marker that carries only an int request code, fixed at construction.
 */
package api.markers;

public final class RequestCode implements Marker {

    public final int code;

    public RequestCode(int reqCode) {
        this.code = reqCode;
    }
}
