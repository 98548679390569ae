package account.changecivility;

import androidx.compose.runtime.ComposerImpl;

import com.orange.ob1.compose.ui.theme.ThemeKt;

public final class ScopedPaddingModifier {
    public static androidx.compose.ui.Modifier withPadding15Scoped(ComposerImpl composer, int changed, androidx.compose.ui.Modifier.a_2 modifier, float vertical, int i) {
        // Here the theme padding comes first and the caller's vertical value second, the reverse
        // of withPadding15.
        return androidx.compose.foundation.layout.e_2.h(modifier, ThemeKt.getOB1Dimens(composer, changed).getPadding15_D9Ej5fM(), vertical, i);
    }
}
