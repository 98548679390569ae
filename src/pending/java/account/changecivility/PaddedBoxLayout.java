/*
 * Reads the theme's padding15 dimension through composer and changed, combines it with modifier
 * via f_2.g, and passes the result together with contentComposer to n2_2.a.
 */
package account.changecivility;

import androidx.compose.runtime.ComposerImpl;

import com.orange.ob1.compose.ui.theme.ThemeKt;

public final class PaddedBoxLayout {
    public static void paddedBox(ComposerImpl composer, int changed, androidx.compose.ui.Modifier.a_2 modifier, ComposerImpl contentComposer) {
        b0.n2_2.a(contentComposer, androidx.compose.foundation.layout.f_2.g(modifier, ThemeKt.getOB1Dimens(composer, changed).getPadding15_D9Ej5fM()));
    }
}
