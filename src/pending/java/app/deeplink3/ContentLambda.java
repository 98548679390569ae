package app.deeplink3;

import androidx.compose.runtime.Composer;

import app.theme.AppThemeKt;

import app.util5.CommonUi;

import com.orange.care.core.ui.link.WebViewTunnelActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import state.RememberKt;

public final class ContentLambda implements Function2 {
    public final WebViewTunnelActivity activity;

    public ContentLambda(WebViewTunnelActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = (Integer) flagsArg;
        // The body is skipped only when the composer allows it and (flags & 3) equals 2; flags 2
        // gives false, 3 gives true.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            WebViewTunnelActivity outerActivity = activity;
            // The theme follows the activity's dark-mode setting.
            AppThemeKt.AppTheme(
                    CommonUi.isDarkThemeEnabled(outerActivity),
                    false, 
                    null,
                    RememberKt.rememberHolder(
                            -2012876205,
                            new GeoLocTunnelContent(outerActivity), 
                            composer
                    ),
                    composer, 3072, 
                    6
            );
        } else {
            // Skipping still has to close the current group.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
