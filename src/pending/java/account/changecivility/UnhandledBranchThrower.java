/*
 * Calls M with changed and W with z on composer, then returns a new NoWhenBranchMatchedException
 * without throwing it.
 */
package account.changecivility;

import androidx.compose.runtime.ComposerImpl;

import kotlin.NoWhenBranchMatchedException;

public final class UnhandledBranchThrower {
    public static NoWhenBranchMatchedException throwUnhandledBranch(ComposerImpl composer, int changed, boolean z) {
        composer.M(changed);
        composer.W(z);
        return new NoWhenBranchMatchedException();
    }
}
