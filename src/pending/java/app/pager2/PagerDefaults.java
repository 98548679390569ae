/*
 * Shared pager constants and helpers: a default spacing of 56, an empty measure result with no
 * pages and zero sizes, and a density of 1.0. calculateOffsetForPage turns a measured layout and a
 * page index into a non-negative offset. rememberPagerState builds or reuses a RememberedPageState
 * through the composer and refreshes its page-count supplier on every call.
 */
package app.pager2;

import androidx.compose.runtime.n4_2;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.pager2.n0_2;
import animation.x1_2;

public final class PagerDefaults {
    public static final float DefaultSpacing;

    @NotNull
    public static final n0_2 EmptyPagerResult;

    @NotNull
    public static final o3.d_2 IdentityDensity;

    static {
        DefaultSpacing = 56;
        List emptyList = CollectionsKt.emptyList();
        // Zero-by-zero result with no alignment lines, whose o() does nothing.
        n2.e0_2 emptyMeasureResult = new n2.e0_2() {
            public final Map<n2.a_2, Integer> alignmentLines = MapsKt.emptyMap();

            @Override
            public final int getHeight() {
                return 0;
            }

            @Override
            public final int getWidth() {
                return 0;
            }

            @Override
            public final Map<n2.a_2, Integer> n() {
                return alignmentLines;
            }

            @Override
            public final void o() {
            }
        };
        // Coroutine scope on an empty context, stored inside the empty result.
        x70.d_2 scope = s70.h0_2.a(EmptyCoroutineContext.INSTANCE);
        EmptyPagerResult = new n0_2(emptyList, 0, 0, 0, 0, 0, 0, y.s_2.a_2.a, emptyMeasureResult, scope);
        IdentityDensity = new o3.d_2() {
            @Override
            public final float getDensity() {
                return 1.0f;
            }

            @Override
            public final float q1() {
                return 1.0f;
            }
        };
    }

    /**
     * Each page before the target takes pageSize plus spacing, both paddings are added, and one
     * spacing is removed.
     */
    public static final long calculateOffsetForPage(@NotNull PagerMeasureResult result, int page) {
        int spacing = result.getSpacing();
        // Example: page 3, pageSize 100, spacing 10 and paddings of 8 each give 330 + 16 - 10 =
        // 336.
        long mainAxisPagePosition = (long) page * (result.getPageSize() + spacing) + result.getBeforeContentPadding()
                + result.getAfterContentPadding() - result.getSpacing();
        // The main-axis viewport size comes from the high 32 bits for Horizontal and from the low
        // 32 bits otherwise.
        int mainAxisViewportSize = (int) (result.getOrientation() == x1_2.Horizontal
                ? result.getViewport() >> 32
                : result.getViewport() & 0xffffffffL);
        // coerceIn(0, 0, size) is 0 for any non-negative size, so the full viewport is subtracted,
        // then clamped at 0. With a viewport of 200, 336 gives 136, while page 1 (116) gives -84,
        // which becomes 0.
        return RangesKt.coerceAtLeast(
                mainAxisPagePosition - (mainAxisViewportSize - RangesKt.coerceIn(0, 0, mainAxisViewportSize)), 0L);
    }

    @NotNull
    public static final RememberedPageState rememberPagerState(
            int initialPage,
            @NotNull Function0<Integer> pageCount,
            @Nullable androidx.compose.runtime.n_2 composer,
            int changedFlags,
            int defaultMask) {
        // When bit 0 of defaultMask is set, initialPage is replaced by 0.
        if ((defaultMask & 1) != 0) {
            initialPage = 0;
        }
        m1.z_2 pagerStateSaver = RememberedPageState.Saver;
        // Example: with changedFlags 4, the first test gives 2, which is not above 4, but (4 & 6)
        // == 4, so pageChanged is true. With changedFlags 0, composer.c(initialPage) decides.
        boolean pageChanged = (((changedFlags & 0xe) ^ 6) > 4 && composer.c(initialPage)) || (changedFlags & 6) == 4;
        // With changedFlags 0 this reduces to composer.b(0.0F); with 0x20 it is true without
        // consulting the composer.
        boolean offsetChanged = !((((changedFlags & 0x70) ^ 0x30) <= 32 || !composer.b(0.0F)) && (changedFlags & 0x30) != 32);
        // The non-short-circuit | means composer.L(pageCount) is called even when an earlier flag
        // is already true.
        boolean changed = pageChanged | offsetChanged | composer.L(pageCount);
        Object rememberedValue = composer.x();
        // The factory is rebuilt and stored with composer.q when anything changed or the slot
        // holds n_2.a_2.a; otherwise the stored factory is reused.
        if (changed || rememberedValue == androidx.compose.runtime.n_2.a_2.a) {
            // initialPage is reassigned above, so it cannot be captured by the lambda directly;
            // this effectively final copy is captured instead.
            int page = initialPage;
            rememberedValue = (Function0<RememberedPageState>) () -> new RememberedPageState(page, 0.0F, pageCount);
            composer.q(rememberedValue);
        }
        // Whatever state comes back, its page-count supplier is replaced on every call, so n()
        // always uses the latest pageCount even when the factory was not rerun.
        RememberedPageState pagerState = (RememberedPageState) m1.d_2.d(
                new Object[0],
                pagerStateSaver,
                (Function0) rememberedValue,
                composer,
                0
        );
        ((n4_2) pagerState.pageCountState).setValue(pageCount);
        return pagerState;
    }
}
