package app.route

/** Sign helper of the orientation test in RouteUtils. */
internal object RouteMath {
    /** 1, -1 or 0 as [x] is above, below or at zero (NaN gives 0). */
    fun signum(x: Double): Int = if (x > 0.0) 1 else if (x < 0.0) -1 else 0
}
