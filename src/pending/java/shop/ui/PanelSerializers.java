/*
 * Singleton whose serializer is built lazily from ScreenHomeDescriptor on the first request and
 * reused after that.
 */
package shop.ui;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;

@d80.p_2
public final class PanelSerializers {
    @NotNull
    public static final PanelSerializers INSTANCE = new PanelSerializers();
    /**
     * In PUBLICATION mode concurrent first calls may each build a value, but every caller sees the
     * first one published.
     */
    public static final Lazy<d80.d_2<Object>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ScreenHomeDescriptor());

    @NotNull
    public final d80.d_2<PanelSerializers> serializer() {
        return (d80.d_2<PanelSerializers>) (d80.d_2) serializerLazy.getValue();
    }
}
