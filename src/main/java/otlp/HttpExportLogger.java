package otlp;

import app.broadcast2.Callback2;
import app.common.Log2;

/**
 * Callback2 for OTLP HTTP export results that only logs "onError" or "onSuccess", ignoring the
 * exception and the response text.
 */
public final class HttpExportLogger implements Callback2<String, Exception> {

	@Override
	public void onError(Exception e) {
		Log2.log("OtlpHttpExporter", "onError");
	}

	@Override
	public void onSuccess(String response) {
		Log2.log("OtlpHttpExporter", "onSuccess");
	}

}
