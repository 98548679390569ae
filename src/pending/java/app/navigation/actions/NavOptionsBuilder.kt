/*
 * Sets restoreState to true on whatever options scope it is applied to.
 */
package app.navigation.actions

import app.nav.NavOptionsScope

class NavOptionsBuilder : Function1<NavOptionsScope, Unit> {
    override fun invoke(scope: NavOptionsScope) {
        scope.restoreState = true
    }
}
