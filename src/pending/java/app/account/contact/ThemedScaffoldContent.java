/*
 * Composable lambda that lays out the secure-authentication content in a Scaffold. Its background
 * colour is the theme's screen background, and its body is a remembered ComposeContentLambda built
 * from the same fragment and gated flag.
 */
package app.account.contact;

import com.orange.ob1.compose.ui.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import material.ScaffoldLayout;

import state.RememberKt;

public final class ThemedScaffoldContent implements Function2 {
  public final boolean gated;
  public final SecureAuthenticationFragment model;

  public ThemedScaffoldContent(SecureAuthenticationFragment secureAuthenticationFragment, boolean gated) {
    this.model = secureAuthenticationFragment;
    this.gated = gated;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
    int changed = (Integer) o1;
    // For changed 6 the low bits are 2, so the flag is false and changed & 1 is 0. For changed 1
    // both are true or 1.
    if (composer.p(changed & 1, (changed & 3) != 2)) {
      // Every other Scaffold slot is left null, zero or false, and the trailing int arguments are
      // passed through as given.
      ScaffoldLayout.Scaffold(null, null, null, null, null, null, 0, false, null, 0.0F, 0L, 0L, 0L, ThemeKt.getOB1Colors(composer, 0).getScreenBackground(), 0L, RememberKt.rememberHolder(1490131316, new ComposeContentLambda(this.model, this.gated), composer), composer, 0, 98303);
    } else {
      composer.E();
    }
    return Unit.INSTANCE;
  }
}
