/*
 * Runnable whose run method does nothing, for places that need a task but no work.
 */
package app.evdedex;

public final class NoOpTask implements Runnable {
	@Override
	public void run() {
	}
}
