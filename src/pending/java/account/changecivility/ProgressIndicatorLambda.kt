/*
 * A one-argument callback whose body does nothing when invoked.
 */
package account.changecivility

class ProgressIndicatorLambda : (y1.e_2) -> Unit {
    override fun invoke(receiver: y1.e_2) {
    }
}
