/*
 * Holds one static c5_2, created at class load around a DestinationUsageSupplier built with 2.
 */
package compose.error;

import androidx.compose.runtime.c5_2;

import com.orange.ob1.compose.components.DestinationUsageSupplier;

import org.jetbrains.annotations.NotNull;

public final class ResultCache {
    @NotNull
    public static final c5_2 resultCache = new c5_2(new DestinationUsageSupplier(2));
}
