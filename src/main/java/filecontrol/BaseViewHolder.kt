package filecontrol

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.conversation2.ChatMessage2.MessageType2
import app.files.LoadStatusHolder.LoadStatus
import com.orange.mysosh.R

/**
 * The open-or-download state of a file row (AgentFileViewHolder) under the adviser's row's names: it is
 * ams.base.BaseViewHolder, the consumer's file rows' state, on the row's status image and progress.
 */
abstract class BaseViewHolder(itemView: View, type: MessageType2?) : ams.base.BaseViewHolder(itemView, type) {
    @JvmField
    val statusImage: ImageView = itemView.findViewById(R.id.lpui_message_status_image)

    init {
        imageView = statusImage
        progressView = itemView.findViewById(R.id.lpui_message_progress)
    }

    /** The file's row in the files table. */
    var rowId: Long
        get() = fileRowId
        set(value) { fileRowId = value }
    var fileType: String?
        get() = fileName
        set(value) { fileName = value }

    abstract fun showOpenState()

    abstract fun showDownloadState()

    abstract fun showDownloadingState()

    override fun showPlayButton() = showOpenState()

    override fun showDownloadButton() = showDownloadState()

    override fun showSending() = showDownloadingState()

    fun hideProgress() = resetState()

    /** The row's saved state: its file row, paths, file type and load status, shown at once. */
    fun readState(state: Bundle?) {
        state?.let { restoreState(it) }
    }

    fun updatePreviewStatus(status: LoadStatus?) = showPreviewStatus(status)

    fun updateFullFileStatus(status: LoadStatus?) = showFullFileStatus(status)

    /** The file can't be fetched now (no connection): the status image shakes. */
    fun onUnavailable() = playFailAnimation()
}
