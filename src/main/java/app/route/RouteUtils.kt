package app.route

import throughputtest.ThroughputTestParams
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtesturl
import network.BearerToken
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.math.DD

/**
 * Maps each bearer to the parameters of its step; a 5G step also serves 5G SA and 5G NSA.
 */
fun List<Throughputtesturl>.groupByBearer(): HashMap<BearerToken, ThroughputTestParams> {
    val ret = HashMap<BearerToken, ThroughputTestParams>()
    for (e in this) {
        // Steps without a bearer are skipped.
        val bearer = e.bearer ?: continue

        val tss = ThroughputTestParams(e)
        if (bearer == BearerToken.NORM_5G) {
            ret[BearerToken.NORM_5G_SA] = tss
            ret[BearerToken.NORM_5G_NSA] = tss
        }
        // For each bearer, whichever step comes later in the list wins. A NORM_5G step overwrites
        // earlier SA/NSA entries, and a later explicit NORM_5G_SA or NORM_5G_NSA step overwrites
        // the copy made here.
        ret[bearer] = tss
    }
    return ret
}

/**
 * Returns 1, -1 or 0 depending on the orientation of [p], [q] and [s].
 */
fun orientation(p: Coordinate, q: Coordinate, s: Coordinate): Int {

    // Determinant of the orientation test, split in its two products
    val detLeft = (p.x - s.x) * (q.y - s.y)
    val detRight = (q.x - s.x) * (p.y - s.y)
    val result = detLeft - detRight

    // Fast filter: the sign of the determinant is used when it is clearly beyond the error bound,
    // otherwise 2 marks that the extended precision computation is needed
    val orientation = run {
        val detSum: Double
        if (detLeft > 0.0) {
            // The two products have opposite signs or one is zero, so the subtraction cannot flip
            // the sign.
            if (detRight <= 0.0) return@run RouteMath.signum(result)
            detSum = detLeft + detRight
        } else if (detLeft < 0.0) {
            if (detRight >= 0.0) return@run RouteMath.signum(result)
            detSum = -detLeft - detRight
        } else {
            // With detLeft zero, result is exactly -detRight, so its sign needs no check.
            return@run RouteMath.signum(result)
        }

        // The bound is relative. With detSum = 1e10, the fast sign is used only when |result| >=
        // 1e-5.
        val margin = detSum * 1e-15

        if (!(result >= margin) && !(-result >= margin)) 2 else RouteMath.signum(result)
    }

    if (orientation <= 1) {
        return orientation
    }

    // Extended precision computation of the same determinant
    val dx1 = DD.valueOf(q.x).apply { selfAdd(-p.x) }
    val dy1 = DD.valueOf(q.y).apply { selfAdd(-p.y) }
    val dx2 = DD.valueOf(s.x).apply { selfAdd(-q.x) }
    val dy2 = DD.valueOf(s.y).apply { selfAdd(-q.y) }

    dx1.selfMultiply(dy2)
    dy1.selfMultiply(dx2)

    // A NaN product is left as is (selfSubtract skips it), and its sign is then 0.
    dx1.selfSubtract(dy1)

    // hi decides the sign unless it is zero, in which case lo decides.
    return dx1.signum()
}
