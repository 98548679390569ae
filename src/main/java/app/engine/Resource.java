/*
 * Contract for a recyclable value that reports its class, the value itself and its size.
 */
package app.engine;

public interface Resource<Z> {
    void recycle();

    Class<Z> getResourceClass();

    Z get();

    int getSize();
}
