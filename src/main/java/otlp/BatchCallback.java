package otlp;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface BatchCallback {
	/**
	 * Called with a non-null list once a batch of items is ready.
	 */
	void onBatchReady(@NotNull ArrayList items);
}
