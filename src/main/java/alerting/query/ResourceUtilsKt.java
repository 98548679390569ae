/*
 * Releases a resource with the call that fits its runtime type: close, shutdown of an executor
 * with an interrupt-aware wait, recycle, or release. Every throwable raised inside is rethrown
 * unchanged through sneakyThrow, so callers see checked exceptions without a throws clause. A
 * separate helper appends a float and a char to a caller's builder and returns the text.
 */
package alerting.query;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ResourceUtilsKt {
	public static void closeQuietly(AutoCloseable autoCloseable) {
		try {
			// A null argument fails every instanceof test in this chain and ends in the
			// IllegalArgumentException below.
			if (autoCloseable instanceof AutoCloseable) {
				autoCloseable.close();
			} else if (autoCloseable instanceof ExecutorService) {
				boolean interrupted;
				ExecutorService executorService = (ExecutorService) autoCloseable;
				// The shared common pool is never shut down; the method returns at once for it.
				if (executorService != ForkJoinPool.commonPool()) {
					boolean terminated = executorService.isTerminated();
					interrupted = false;
					if (!terminated) {
						executorService.shutdown();
						// Waits in one-day steps until the executor terminates; an interrupt does
						// not end the loop.
						while (!terminated) {
							try {
								terminated = executorService.awaitTermination(1, TimeUnit.DAYS);
							} catch (InterruptedException unused) {
								// Only the first interrupt escalates to shutdownNow; later
								// interrupts just keep the wait going.
								if (!interrupted) {
									executorService.shutdownNow();
									interrupted = true;
								}
							}
						}
					}
				} else {
					return;
				}
				// Re-sets the interrupt status that the wait loop swallowed, so callers can still
				// see it.
				if (interrupted) {
					Thread.currentThread().interrupt();
				}
			} else if (autoCloseable instanceof TypedArray) {
				((TypedArray) autoCloseable).recycle();
			} else if (autoCloseable instanceof MediaMetadataRetriever) {
				((MediaMetadataRetriever) autoCloseable).release();
			} else if (!(autoCloseable instanceof MediaDrm)) {
				throw new IllegalArgumentException();
			} else {
				((MediaDrm) autoCloseable).release();
			}
		} catch (Throwable throwable) {
			// sneakyThrow never returns, so this throw exists only to satisfy the compiler.
			throw ResourceUtilsKt.<RuntimeException>sneakyThrow(throwable);
		}
	}

	/**
	 * Mutates the given builder and returns its whole text, for example to finish a toString with
	 * a closing parenthesis.
	 */
	public static String appendFloatAndChar(StringBuilder oldStringBuilder, float f, char endChar) {
		oldStringBuilder.append(f);
		oldStringBuilder.append(endChar);
		return oldStringBuilder.toString();
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
