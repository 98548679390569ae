package app.account.contact

import android.content.Context
import android.content.Intent
import kotlin.jvm.internal.Intrinsics

object IntentUtils {
    // Fails with the caller-supplied parameter name when ctx is null.
    @JvmStatic
    fun createIntent(ctx: Context?, paramName: String?, ctx2: Context?, target: Class<*>?): Intent {
        Intrinsics.checkNotNullParameter(ctx, paramName)
        // Only ctx is null-checked; the intent is built from ctx2 and target, never from ctx.
        val intent = Intent(ctx2, target)
        return intent
    }
}
