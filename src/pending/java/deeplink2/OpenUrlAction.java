/*
 * Opens the stored URL in whichever activity handles a VIEW intent for it. The activity is started
 * from the context held by the navigation controller.
 */
package deeplink2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nav.AppNavController;

public final class OpenUrlAction implements Function0 {
    public final String url;
    public final AppNavController context;

    @Override
    public final Object invoke() {
        String url = this.url;
        Context context = this.context.context;
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(268435456);
            // If no activity can handle the URI, the ActivityNotFoundException is caught and
            // ignored, so invoke still returns Unit and nothing visible happens.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }

        return Unit.INSTANCE;
    }

    public OpenUrlAction(String url, AppNavController context) {
        this.url = url;
        this.context = context;
    }
}
