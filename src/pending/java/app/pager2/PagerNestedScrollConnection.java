/*
 * Nested-scroll connection for a pager. Before a scroll from source 1, while the pager sits off a
 * page boundary, the pager consumes part of the offset within a range bounded by its current
 * fraction. After a scroll from source 2, a nonzero high-half available offset cancels. The fling
 * callback returns a velocity built from available through o3.x_2.a.
 */
package app.pager2;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.pager2.a1_2;

public final class PagerNestedScrollConnection implements i2.a_2 {
    @NotNull
    public final a1_2 pagerState;

    public PagerNestedScrollConnection(@NotNull a1_2 pagerState) {
        this.pagerState = pagerState;
    }

    @Override
    @Nullable
    public final Object F(long consumed, long available, @NotNull Continuation<? super o3.x_2> $completion) {
        long velocity = o3.x_2.a(0.0F, 0.0F, 1, available);
        return new o3.x_2(velocity);
    }

    @Override
    public final long d0(int nestedScrollSource, long offset) {
        // Any source other than 1, or a pager on a boundary, returns 0L, which packs two 0.0
        // floats, so nothing is consumed.
        if (nestedScrollSource == 1) {
            a1_2 pagerState2 = pagerState;
            // Fractions within 1e-6 of zero count as being on a page.
            if (Math.abs(pagerState2.l()) > 1e-06) {
                // The bounds are l() * o() and that value minus sign(l()) * (pageSize + spacing).
                // Example: l() 0.3, o() 100, pageSize 90 and spacing 10 give 30 and -70.
                float minValue = pagerState2.l() * pagerState2.o();
                int pageSize = pagerState2.m().getPageSize();
                float maxValue = (pagerState2.m().getSpacing() + pageSize) * -Math.signum(pagerState2.l()) + minValue;
                // The bounds are swapped so that coerceIn gets min <= max; the example becomes
                // [-70, 30]. For a negative l() the order is already correct.
                if (pagerState2.l() > 0.0F) {
                    float swap = maxValue;
                    maxValue = minValue;
                    minValue = swap;
                }
                // the horizontal part of the offset is clamped and handed to the pager, the vertical part is kept
                float delta = -RangesKt.coerceIn(Float.intBitsToFloat((int) (offset >> 32)), minValue, maxValue);
                // k.e receives the negated, clamped offset, and its result is negated back to the
                // offset's sign.
                float consumedX = -pagerState2.k.e(delta);
                float y = Float.intBitsToFloat((int) (offset & 0xffffffffL));
                long xBits = Float.floatToRawIntBits(consumedX);
                // Raw bits keep each float exact when the two halves are packed into one long.
                return Float.floatToRawIntBits(y) & 0xffffffffL | xBits << 32;
            }
        }
        return 0L;
    }

    @Override
    public final long z0(long offset, long offset2, int nestedScrollSource0) {
        // Throws CancellationException only for source 2 with a nonzero high half in offset2;
        // every other case reports 0L.
        if (nestedScrollSource0 == 2) {
            if (Float.intBitsToFloat((int) (offset2 >> 32)) != 0.0F) {
                throw new CancellationException("Scroll cancelled");
            }
        }
        return 0L;
    }
}
