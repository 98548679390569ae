/*
 * Increments a shared counter, which the creator also holds, then forces the upload form to
 * refresh its data.
 */
package account.changecivility

import com.orange.ob1.ui.Ob1UploadForm
import kotlin.jvm.internal.Ref

class RefreshFormLambda(
    val counter: Ref.IntRef,
) : (Ob1UploadForm) -> Unit {
    override fun invoke(view: Ob1UploadForm) {
        val ref = this.counter
        ref.element++
        view.refreshData(true)
    }
}
