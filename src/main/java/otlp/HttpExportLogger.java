package otlp;

import app.broadcast2.Callback2;
import app.common.Log2;

/**
 * Only writes the export outcome to the log; neither result is passed on.
 */
public final class HttpExportLogger implements Callback2 {

	@Override
	public void onError(Throwable result) {
		Exception e = (Exception) result;
		Log2.log("OtlpHttpExporter", "onError");
	}

	@Override
	public void onSuccess(Object result) {
		String response = (String) result;
		Log2.log("OtlpHttpExporter", "onSuccess");
	}

}
