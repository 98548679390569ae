/*
 * Ignores the transition scope and always returns NavGraphUnit.NONE.
 */
package account.changecivility

import alerting.query.NavGraphUnit
import alerting.query.TransitionSpec

class EmptyNavHostLambda : (TransitionSpec) -> Any? {
    override fun invoke(scope: TransitionSpec): Any? {
        return NavGraphUnit.NONE
    }
}
