package app.route

import throughputtest.ThroughputTestParams
import com.v3d.zalveren.internal.configuration.server.model.steps.Throughputtesturl
import geometry.Point2
import network.BearerType
import numeric.Vec2

/**
 * Maps each bearer to the parameters of its step; a 5G step also serves 5G SA and 5G NSA.
 */
fun List<Throughputtesturl>.groupByBearer(): HashMap<BearerType, ThroughputTestParams> {
    val ret = HashMap<BearerType, ThroughputTestParams>()
    for (e in this) {
        // Steps without a bearer are skipped.
        val bearer = e.bearer ?: continue

        val tss = ThroughputTestParams(e)
        if (bearer == BearerType.NORM_5G) {
            ret[BearerType.NORM_5G_SA] = tss
            ret[BearerType.NORM_5G_NSA] = tss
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
fun orientation(p: Point2, q: Point2, s: Point2): Int {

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
    val dx1 = Vec2.of(q.x).apply { add(-p.x) }
    val dy1 = Vec2.of(q.y).apply { add(-p.y) }
    val dx2 = Vec2.of(s.x).apply { add(-q.x) }
    val dy2 = Vec2.of(s.y).apply { add(-q.y) }

    dx1.multiply(dy2)
    dy1.multiply(dx2)

    // A NaN product is left as is, and it falls through the comparisons below to 0.
    if (!dx1.hi.isNaN()) {
        dx1.addParts(-dy1.hi, -dy1.lo)
    }

    // hi decides the sign unless it is zero, in which case lo decides.
    return when {
        dx1.hi > 0.0 -> 1
        dx1.hi < 0.0 -> -1
        dx1.lo > 0.0 -> 1
        dx1.lo < 0.0 -> -1
        else -> 0
    }
}
