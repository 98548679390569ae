package account.changecivility;

import androidx.compose.runtime.ComposerImpl;

import com.orange.ob1.compose.ui.theme.ThemeKt;

public final class PaddingModifierScope {
    public static androidx.compose.ui.Modifier withPadding15Scope(ComposerImpl composer, int changed, androidx.compose.ui.Modifier.a_2 modifier) {
        // Variant taking a single size: the theme's padding15 is the only value applied.
        return androidx.compose.foundation.layout.e_2.f(modifier, ThemeKt.getOB1Dimens(composer, changed).getPadding15_D9Ej5fM());
    }
}
