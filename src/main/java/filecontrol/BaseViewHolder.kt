package filecontrol

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.conversation2.ChatMessage2.MessageType2
import app.files.LoadStatusHolder.LoadStatus
import com.orange.mysosh.R

/**
 * The open-or-download state of a file row (AgentFileViewHolder): the file row it shows, its paths,
 * type and load status, and the matching show* state on the row's status image and progress.
 */
abstract class BaseViewHolder(@JvmField val itemView: View, @JvmField val type: MessageType2?) {
    @JvmField
    val statusImage: ImageView = itemView.findViewById(R.id.lpui_message_status_image)
    private val progress: View = itemView.findViewById(R.id.lpui_message_progress)

    /** The file's row in the files table. */
    @JvmField
    var rowId: Long = -1
    @JvmField
    var previewPath: String? = null
    @JvmField
    var fullFilePath: String? = null
    @JvmField
    var fileType: String? = null
    @JvmField
    var loadStatus: LoadStatus? = null

    abstract fun showOpenState()

    abstract fun showDownloadState()

    abstract fun showDownloadingState()

    fun showProgress() {
        progress.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progress.visibility = View.GONE
    }

    /** The row's saved state: its paths, file type and load status. */
    fun readState(state: Bundle?) {
        previewPath = state?.getString("EXTRA_PREVIEW_PATH")
        fullFilePath = state?.getString("EXTRA_FULL_FILE_PATH")
        fileType = state?.getString("EXTRA_FILE_TYPE")
        loadStatus = state?.getString("EXTRA_LOAD_STATUS")?.let { LoadStatus.valueOf(it) }
    }

    /** A row showing its preview: a downloaded file opens, one being fetched shows progress, else it is offered for download. */
    fun updatePreviewStatus(status: LoadStatus?) = updateFullFileStatus(status)

    fun updateFullFileStatus(status: LoadStatus?) {
        loadStatus = status
        when (status) {
            LoadStatus.COMPLETED -> showOpenState()
            LoadStatus.UPLOADING -> showDownloadingState()
            else -> showDownloadState()
        }
    }

    /** The file can't be fetched now (no connection): the status image shakes. */
    fun onUnavailable() {
        statusImage.animate().translationX(0f).cancel()
        statusImage.translationX = -12f
        statusImage.animate().translationX(0f).setDuration(300).start()
    }
}
