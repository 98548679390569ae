/*
 * Abstract base for datastore results, carrying only an integer state fixed at construction.
 */
package app.datastore;

public abstract class ResultBase<T> {
    public final int state;

    public ResultBase(int state) {
        this.state = state;
    }
}
