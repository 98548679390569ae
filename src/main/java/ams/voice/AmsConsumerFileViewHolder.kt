/*
 * Shows a message the consumer sent, either an image or a document, inside a chat list row.
 * bind(state, messageInfo) restores the previewHolder's saved state and reads its preview path,
 * full-file path and load status from it. For rows that are not CONSUMER_DOCUMENT, it loads the
 * picture with Picasso through showPreview. Then updateContentDescription builds the spoken text
 * for messageImage and the label for the resend button. previewHolder wraps the same view, and its
 * overrides switch the action announced for messageImage between open and download. recycle clears
 * handlers and the picture before the row is reused.
 */
package ams.voice

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import ams.base.BaseViewHolder
import androidx.core.view.ViewCompat
import app.common.Log2
import app.conversation2.ChatMessage2.MessageType2
import filecontrol.ThumbnailHelper
import app.files.LoadStatusHolder.LoadStatus
import app.messaging.callbacks.SdkInstanceHolder
import app.upload.FileType
import app.accessibility2.AccessibilityUtils
import accessibility.ImageAccessibilityDelegate
import com.orange.mysosh.R
import com.squareup.picasso.Picasso
import java.io.File
import java.util.Locale
import message.MessageInfo

/**
 * Tag for the debug line that bind writes with the restored paths and load status.
 */
private const val TAG = "AmsConsumerFileViewHolder"

/**
 * Consumer file view holder
 */
class AmsConsumerFileViewHolder(view: View, sender: MessageType2) : BaseMessageViewHolder(view, sender) {

    @JvmField
    val messageImage = view.findViewById<ImageView>(R.id.lpui_message_image)
    val statusImage = view.findViewById<ImageView>(R.id.lpui_message_status_image)
    val consumerContainer =
        view.findViewById<RelativeLayout>(R.id.lpui_consumer_view_holder)

    /**
     * Picks the branch in bind and updateContentDescription: CONSUMER_DOCUMENT takes the document
     * path, and every other type is treated as an image.
     */
    val senderType: MessageType2 = sender

    /**
     * Property initialisers run in declaration order, so this block runs before previewHolder is
     * assigned and must not use it. It sets "download" as the starting action description.
     */
    init {
        AccessibilityUtils.setActionDescription(R.string.lp_accessibility_action_download, messageImage)
        ViewCompat.setAccessibilityDelegate(
            messageImage,
            ImageAccessibilityDelegate()
        )
    }

    /**
     * A second holder over the same view and sender. It owns the file state (paths, load status,
     * file name, fileRowId) that this class reads after restoreState.
     */
    val previewHolder: BaseViewHolder =
        object : BaseViewHolder(
            view,
            sender
        ) {
            // INVISIBLE hides the holder's imageView but keeps its layout space. The file is
            // available at this point, so the announced action becomes "open".
            override fun showPlayButton() {
                resetState()
                imageView.visibility = View.INVISIBLE
                AccessibilityUtils.setActionDescription(R.string.lp_accessibility_action_open, messageImage)
            }

            override fun showDownloadButton() {
                resetState()
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.lpmessaging_ui_image_download)
                AccessibilityUtils.setActionDescription(R.string.lp_accessibility_action_download, messageImage)
            }

            // Unlike the two overrides above, this one does not call resetState before showing the
            // progress.
            override fun showSending() {
                imageView.visibility = View.VISIBLE
                showProgress()
                AccessibilityUtils.setActionDescription(R.string.lp_accessibility_action_download, messageImage)

            }
        }

    /**
     * Update content description for accessibility
     */
    override fun updateContentDescription() {
        // A document's description depends on its file type, taken from the file name. If the name
        // is empty, messageImage keeps whatever description it already had.
        if (senderType == MessageType2.CONSUMER_DOCUMENT) {
            val fileName = previewHolder.fileName
            if (!TextUtils.isEmpty(fileName)) {
                // The whole file name is lowercased before matching, so "Report.PDF" is looked up
                // as "report.pdf".
                val fileType = FileType.fromExtension(fileName!!.lowercase(Locale.getDefault()))
                setFileContentDescription(fileType)
            }
        } else {
            setImageContentDescription()
        }

        itemView.apply {
            val messageType =
                if (senderType == MessageType2.CONSUMER_DOCUMENT) resources.getString(R.string.lp_accessibility_file)
                else resources.getString(R.string.lp_accessibility_image)

            val fileActionDescription = resources.getString(R.string.lp_accessibility_resend) + " " + messageType
            resendButton.contentDescription = fileActionDescription
        }

    }

    /**
     * Returns the value from the SDK state's resendMessage. The fileRowId comes from
     * previewHolder, so bind must have restored its state first.
     */
    override fun resend(messageInfo: MessageInfo, sender: MessageType2): Int {
        return SdkInstanceHolder.getInstance().state.resendMessage(
            messageInfo.eventId,
            messageInfo.dialogId,
            previewHolder.fileRowId,
            sender,
            false
        )
    }

    /**
     * DOCX, XLSX, PPTX and PDF get their own thumbnail; any other type shows the broken-image
     * icon.
     */
    fun setFileIcon(fileType: FileType) {
        val resId: Int = when (fileType) {
            FileType.DOCX -> R.drawable.lp_docx_thumbnail
            FileType.XLSX -> R.drawable.lp_xlsx_thumbnail
            FileType.PPTX -> R.drawable.lp_pptx_thumbnail
            FileType.PDF -> R.drawable.lp_pdf_thumbnail
            else -> R.drawable.lp_messaging_ui_icon_image_broken
        }
        messageImage.setImageResource(resId)
    }

    /**
     * Loads from the local file at uri.path. On failure the broken-image icon is shown.
     */
    fun loadPreview(isPreview: Boolean, uri: Uri) {
        val context = itemView.context
        val imageBuilder = Picasso.get()
            .load(File(uri.path))
        imageBuilder.error(R.drawable.lp_messaging_ui_icon_image_broken)

        // A preview may show the placeholder from ThumbnailHelper while it loads, but only when
        // one exists. A full file is loaded with no placeholder.
        if (isPreview) {
            val placeholder = ThumbnailHelper.getPlaceholder(context)
            if (placeholder != null) {
                imageBuilder.placeholder(placeholder)
            }
        } else {
            imageBuilder.noPlaceholder()
        }

        // fit() scales the image to messageImage's measured size, and noFade() shows it with no
        // transition. No completion callback is passed.
        imageBuilder.fit()
        imageBuilder.noFade()
        imageBuilder.into(messageImage, null)
    }

    /**
     * Prefers the preview over the full file. For example, with preview "" and fullFile
     * "/data/a.jpg", the full file loads without a placeholder and showFullFileStatus receives
     * loadStatus.
     */
    fun showPreview(fullFile: String?, preview: String?, loadStatus: LoadStatus?) {

        when {
            !TextUtils.isEmpty(preview) -> {
                loadPreview(true, Uri.parse(preview))
                previewHolder.showPreviewStatus(loadStatus)
            }
            !TextUtils.isEmpty(fullFile) -> {
                loadPreview(false, Uri.parse(fullFile))
                previewHolder.showFullFileStatus(loadStatus)
            }
            else -> {
                // Both paths are empty here. bind only calls this method when at least one path is
                // set, so this branch is reached only from other callers.
                previewHolder.showPreviewStatus(LoadStatus.PREVIEW_ERROR)
                messageImage.setImageResource(R.drawable.lp_messaging_ui_icon_image_broken)
            }
        }
    }

    fun setFileContentDescription(fileType: FileType) {
        val context = itemView.context
        if (context != null ) {

            val actorSpoken = context.getString(R.string.lp_accessibility_you)
            val descriptionStringBuilder = StringBuilder()

            descriptionStringBuilder.append("$actorSpoken: ")

            val fileTypeName = AccessibilityUtils.getFileTypeDescription(context, fileType)
            val document = context.getString(R.string.lp_accessibility_document)
            descriptionStringBuilder.append("$fileTypeName, ")
            descriptionStringBuilder.append("$document, ")

            // In case there is a caption, append the caption
            val captionMsg = bodyView.text.toString()
            if (!TextUtils.isEmpty(captionMsg)) {
                descriptionStringBuilder.append("$captionMsg, ")
            }

            descriptionStringBuilder.append(timeDescription)

            messageImage.contentDescription = descriptionStringBuilder.toString()
        }
    }

    /**
     * Same pattern as the file description, but with the image word in place of the file type and
     * document words: "<you>: <image>, <caption>, <time>".
     */
    fun setImageContentDescription() {
        val context = itemView.context
        if (context != null ) {

            val actorSpoken = context.getString(R.string.lp_accessibility_you)
            val descriptionStringBuilder = StringBuilder()

            descriptionStringBuilder.append("$actorSpoken: ")

            val imageContent = context.getString(R.string.lp_accessibility_image)
            descriptionStringBuilder.append("$imageContent, ")

            val captionMsg = bodyView.text.toString()
            if (!TextUtils.isEmpty(captionMsg)) {
                descriptionStringBuilder.append("$captionMsg, ")
            }

            descriptionStringBuilder.append(timeDescription)

            messageImage.contentDescription = descriptionStringBuilder.toString()
        }
    }

    /**
     * Set caption visibility
     */
    override fun bind(msg: String?) {
        // GONE removes the caption's space in the layout when msg is null or empty.
        super.bind(msg)
        if (TextUtils.isEmpty(msg)) {
            bodyView.visibility = View.GONE
        } else {
            bodyView.visibility = View.VISIBLE
        }
    }

    override fun bind(state: Bundle, messageInfo: MessageInfo) {
        super.bind(state, messageInfo)
        // Must run before the paths and status below are read, because they come from the restored
        // state.
        previewHolder.restoreState(state)
        val preview: String? = previewHolder.previewPath
        val fullFile: String? = previewHolder.fullFilePath
        val loadStatus: LoadStatus? = previewHolder.loadStatus
        Log2.debug(
            TAG, "File: preview $preview fullfile $fullFile load status $loadStatus"
        )
        // Documents skip loading a picture here. If both paths are empty, the image is not touched
        // at all.
        if (senderType != MessageType2.CONSUMER_DOCUMENT) {
            if (!TextUtils.isEmpty(fullFile) || !TextUtils.isEmpty(preview)) {
                showPreview(fullFile, preview, loadStatus)
            }
        }

        // Update voice over for accessibility
        updateContentDescription()
    }

    /**
     * After delay milliseconds, runs a FocusLastRunnable for this holder on messageImage's message
     * queue.
     */
    override fun requestFocusDelayed(delay: Long) {
        messageImage?.apply {
            postDelayed(FocusLastRunnable(this@AmsConsumerFileViewHolder), delay)
        }
    }

    /**
     * Clear listeners of related views
     */
    override fun recycle() {
        messageImage?.setOnClickListener(null)
        consumerContainer?.setOnClickListener(null)
        messageImage?.setOnLongClickListener(null)
        consumerContainer?.setOnLongClickListener(null)
        // Clearing the drawable stops a reused row from briefly showing the previous message's
        // picture.
        messageImage.setImageDrawable(null)
    }
}
