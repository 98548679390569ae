package app.audio;

/**
 * Callback used for waiting until preview is ready
 */
public interface PreviewCallback {
	/**
	 * Called when the preview attempt ends; isFailed is true if it failed.
	 */
	void onPreviewLoaded(SourceContent content, boolean isFailed);
}
