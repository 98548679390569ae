/*
 * Two-outcome callback that receives either an error of type E or a result of type T.
 */
package app.broadcast2;

public interface Callback2<T, E extends Throwable> {
	public abstract void onError(E e);

	public abstract void onSuccess(T t);
}
