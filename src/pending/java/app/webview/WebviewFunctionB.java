/*
 * Kotlin no-argument function that returns Webview's display size serializer each time it is
 * invoked.
 */
package app.webview;

import com.orange.care.app.data.common.link.Webview;

import kotlin.jvm.functions.Function0;

public final class WebviewFunctionB implements Function0 {
    @Override
    public final Object invoke() {
        return Webview.displaySizeSerializer();
    }
}
