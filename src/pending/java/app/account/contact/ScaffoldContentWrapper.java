/*
 * Composable lambda that wraps the secure-authentication content in AppTheme, passing gated as the
 * theme's first argument and a remembered ThemedScaffoldContent, built from the same fragment and
 * flag, as its content.
 */
package app.account.contact;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import state.RememberKt;

import app.theme.AppThemeKt;

public final class ScaffoldContentWrapper implements Function2 {
  public final boolean gated;
  public final SecureAuthenticationFragment model;

  public ScaffoldContentWrapper(SecureAuthenticationFragment secureAuthenticationFragment, boolean gated) {
    this.gated = gated;
    this.model = secureAuthenticationFragment;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
    // changed is an int bit set. (changed & 3) != 2 is false only when its low two bits are
    // exactly 2, e.g. 2 or 6, and true for 3. That flag and changed & 1 both go to the composer's
    // check.
    int changed = (Integer) o1;
    // Render only when the composer asks for it, otherwise skip the group
    if (composer.p(changed & 1, (changed & 3) != 2)) {
      AppThemeKt.AppTheme(this.gated, false, null, RememberKt.rememberHolder(362058866, new ThemedScaffoldContent(this.model, this.gated), composer), composer, 3072, 6);
    } else {
      composer.E();
    }
    return Unit.INSTANCE;
  }
}
