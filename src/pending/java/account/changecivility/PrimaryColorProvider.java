package account.changecivility;

import androidx.compose.runtime.ComposerImpl;

import com.orange.ob1.compose.ui.theme.ThemeKt;

public final class PrimaryColorProvider {
    /**
     * Returns the brand primary colour as the packed long Compose uses for colours. It is read
     * with the caller's flags.
     */
    public static long primaryColor(ComposerImpl composer, int changed) {
        return ThemeKt.getOB1Colors(composer, changed).getBrand().getPrimary();
    }
}
