/*
 * Sends a civility change as one multipart upload. Each attachment held by the shared repository's
 * upload manager becomes a file part, and the person data becomes a JSON part named formBody. The
 * response is written into the view model's contactState.
 */
package app.account2

import account.api.AccountRepository
import account.api.UploadPartsSuspend
import com.orange.care.account.model.ChangeCivilityPerson
import com.orange.care.account.model.CivilityChangePost
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.util.HashMap

suspend fun postCivilityChange(viewModel: AccountViewModel, person: ChangeCivilityPerson) {
    val result = viewModel.contactState
    val repository = AccountViewModel.getRepository(viewModel)
    // Multipart part names carry the file name inside the Content-Disposition value
    val bodyMap = HashMap<String, RequestBody>()
    val attachments = repository.filesUploadManager.attachments
    for (attachment in attachments) {
        // For example, a simple name of doc and a display name of a.pdf give the key doc";
        // filename="a.pdf, so the header reads name="doc"; filename="a.pdf".
        val key = String.format("%1\$s\"; filename=\"%2\$s", attachment.getSimpleName(), attachment.displayName)
        // Throws if an attachment has no media type.
        bodyMap[key] = attachment.file.asRequestBody(attachment.mediaType!!.toMediaTypeOrNull())
    }
    val formKey = String.format("%1\$s\"; filename=\"%2\$s", "formBody", "blob")
    val post = CivilityChangePost().apply { fromPerson(person) }
    // Added after the attachments, so an attachment with a formBody/blob key would be overwritten
    // by the form part.
    bodyMap[formKey] = AccountRepository.toJsonRequestBody(post)
    result.value = repository.getGenericNetworkResponse(
        call = UploadPartsSuspend(repository, bodyMap)
    )
}
