/*
 * Creates an Ob1UploadForm for a given context, wires it to the captured upload manager,
 * dispatcher and attachment requirements, sets the add-file button label, and tracks an event. The
 * factory reads the requirements reference each time it runs, so it always uses the value current
 * at that moment.
 */
package account.changecivility

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.ob1.core.file.AttachmentsRequirements
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager
import com.orange.ob1.ui.Ob1UploadForm
import kotlin.jvm.internal.Ref

class UploadFormFactoryLambda(
    val filesUploadManager: FilesUploadManager,
    val fileUploadIntentDispatcher: FileUploadIntentDispatcher,
    val attachmentsRequirementsRef: Ref.ObjectRef<AttachmentsRequirements>,
    val buttonLabel: String,
) : (Context) -> Ob1UploadForm {
    override fun invoke(ctx: Context): Ob1UploadForm {
        val ob1UploadForm = Ob1UploadForm(ctx)
        val attachmentsRequirements = this.attachmentsRequirementsRef.element
        // The context must be an AppCompatActivity, or this cast throws.
        val activity = ctx as AppCompatActivity
        val distinctKey = true
        ob1UploadForm.initUploadManager(
            this.filesUploadManager,
            this.fileUploadIntentDispatcher,
            attachmentsRequirements,
            activity,
            distinctKey
        )
        ob1UploadForm.getBtAddfile().setText(this.buttonLabel)
        val event = "telecharger_justificatif"
        // Tracked every time a form is created, not when a file is actually added.
        trackEvent(event)
        return ob1UploadForm
    }
}
