/*
 * Ignores the transition scope and always returns a transition built from a fixed animation spec.
 */
package account.changecivility

import alerting.query.TransitionSpec
import alerting.query.Transitions
import motion.AnimationSpecs

class DefaultSettingsNavLambda : (TransitionSpec) -> Any? {
    override fun invoke(scope: TransitionSpec): Any? {
        val spec = AnimationSpecs.build(50, 6, null)
        return Transitions.fromSpec(spec, 2)
    }
}
