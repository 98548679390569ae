/*
 * Returns the InstallStepFragment it was built with, unchanged, on every call.
 */
package app.install

class OwnerLambda(val installStepFragment: InstallStepFragment) : Function0<Any?> {
    override fun invoke(): Any? {
        return installStepFragment
    }
}
