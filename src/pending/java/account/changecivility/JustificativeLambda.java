/*
 * Draws the attachments section of a civility change: it captures the response, file upload
 * manager, upload intent dispatcher, justificative requirement and a shared message state, and
 * passes them in that order to AttachmentsSection together with the Composer it is invoked with.
 */
package account.changecivility;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.ob1.core.file.FileUploadIntentDispatcher;
import com.ob1.core.file.FilesUploadManager;
import com.orange.care.account.model.ChangeCivilityReasonJustificative;
import com.orange.care.account.model.ChangeCivilityResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class JustificativeLambda implements Function2 {
    public final ChangeCivilityResponse response;
    public final FilesUploadManager uploadManager;
    public final FileUploadIntentDispatcher intentDispatcher;
    public final ChangeCivilityReasonJustificative justificative;
    /**
     * Compose state shared with whoever built this lambda; AttachmentsSection receives this same
     * instance, so values it writes are visible to that caller too.
     */
    public final MutableState messageState;
    public final int changed;

    public JustificativeLambda(ChangeCivilityResponse response, FilesUploadManager uploadManager, FileUploadIntentDispatcher intentDispatcher, ChangeCivilityReasonJustificative justificative, MutableState messageState, int changed) {
        this.response = response;
        this.uploadManager = uploadManager;
        this.intentDispatcher = intentDispatcher;
        this.justificative = justificative;
        this.messageState = messageState;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Same flag handling as the other wrappers here: the stored flags with bit 0 set,
        // normalized by updateChangedFlags, so 0 enters as 1.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ChangeCivilityKt.AttachmentsSection(this.response, this.uploadManager, this.intentDispatcher, this.justificative, this.messageState, composer, i);
        return Unit.INSTANCE;
    }
}
