package account.changecivility;

import androidx.compose.runtime.ComposerImpl;

import com.orange.ob1.compose.ui.theme.ThemeKt;

public final class PaddingModifiers {
    /**
     * The caller's horizontal value goes first and the theme's padding15 second. The padding is
     * read with the caller's changed flags.
     */
    public static androidx.compose.ui.Modifier withPadding15(ComposerImpl composer, int changed, androidx.compose.ui.Modifier modifier, float horizontal, int i) {
        return androidx.compose.foundation.layout.e_2.h(modifier, horizontal, ThemeKt.getOB1Dimens(composer, changed).getPadding15_D9Ej5fM(), i);
    }
}
