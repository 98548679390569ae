/*
 * Outcome of a request: ResponseMap calls onSuccess with the parsed data, else onFailure.
 */
package app.socket;

public interface ResponseCallback<T> {

	void onSuccess(final T result);

	void onFailure();
}
