/*
 * Implements a callback over k0_2 whose invoke leaves its argument untouched.
 */
package account.authentication

import x2.k0_2

class SemanticsConfigurator : (k0_2) -> Unit {
    override operator fun invoke(semantics: k0_2) {}
}
