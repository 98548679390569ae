/*
 * Holds one static c5_2, created at class load around a CardViewStateSupplier built with 2.
 */
package compose.error;

import androidx.compose.runtime.c5_2;

import com.orange.ob1.compose.components.CardViewStateSupplier;

import org.jetbrains.annotations.NotNull;

public final class SlotCache {
    @NotNull
    public static final c5_2 slotCache = new c5_2(new CardViewStateSupplier(2));
}
