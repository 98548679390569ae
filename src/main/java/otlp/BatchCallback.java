package otlp;

import java.util.ArrayList;

import com.evdedex.infra.otel.models.OtlpSpan;

import org.jetbrains.annotations.NotNull;

/**
 * Receives a non-null list of OTLP spans once a batch is ready.
 */
public interface BatchCallback {
	void onBatchReady(@NotNull ArrayList<OtlpSpan> items);
}
