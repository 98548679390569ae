/*
 * Builds a Kotlin Pair whose first element is mcs and whose second is a new McsEntry made from the
 * other three arguments.
 */
package app.wifi2;

import com.v3d.android.library.wifi.wifi.model.beacon.McsTables;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class McsPairFactory {
    public static Pair toPair(final McsTables.McsTable _5ghzMcsTable, final float _5ghzMarginDb, final int _5ghzBasedOn, final Integer mcs) {
        return TuplesKt.to(mcs, new McsTables.McsEntry(_5ghzMcsTable, _5ghzMarginDb, _5ghzBasedOn));
    }
}
