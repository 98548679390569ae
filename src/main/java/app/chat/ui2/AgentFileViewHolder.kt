/*
 * Shows a file or image sent by an agent inside a chat bubble, together with its download or open
 * state and its accessibility text. The `actions` controller holds the preview path, full file
 * path, load status and file type. Its three state hooks switch the status icon and the announced
 * action. `bind` restores that state from the saved bundle, draws an image for non-document
 * messages and then rebuilds the description. `onDialogUpdated` takes new paths from the dialog.
 * It shows a fixed thumbnail for documents or loads the image file otherwise, and in both cases it
 * prefers the preview over the full file.
 */
package app.chat.ui2

import app.accessibility2.AccessibilityUtils
import accessibility.ImageAccessibilityDelegate
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import message.MessageInfo
import com.orange.mysosh.R
import filecontrol.BaseViewHolder
import filecontrol.ThumbnailHelper
import app.files.LoadStatusHolder.LoadStatus
import app.upload.FileType
import java.io.File
import java.util.Locale
import app.chat.listeners.FileClickListener
import app.chat.listeners.DialogEventListener
import app.chat.listeners.FileLongClickListener
import app.common.Logger
import app.conversation2.ChatMessage2.MessageType2 as MessageType
import app.bot.view.FileFocusRunnable
import messaging.ImageLoader
import collection.StringBuilderFactory

/**
 * Agent file view holder.
 */
class AgentFileViewHolder(itemView: View, @JvmField val sourceType: MessageType?) : AgentBubbleViewHolder(itemView),
    DialogEventListener {
    @JvmField
    val imageView: ImageView = itemView.findViewById(R.id.lpui_message_image)
    @JvmField
    val statusImageView: ImageView = itemView.findViewById(R.id.lpui_message_status_image)
    @JvmField
    val actions: BaseViewHolder

    init {
        AccessibilityUtils.setActionDescription(R.string.lp_accessibility_action_download, imageView)
        ViewCompat.setAccessibilityDelegate(imageView, ImageAccessibilityDelegate())
        // Each hook also resets the image view's action description, so accessibility services
        // announce "open" once the file is available and "download" while it is missing or still
        // loading.
        actions = object : BaseViewHolder(itemView, sourceType) {
            override fun showOpenState() {
                hideProgress()
                // `statusImage` is the member of `BaseViewHolder`. It is hidden rather than gone,
                // so the bubble keeps its layout in the open state.
                statusImage.setVisibility(View.INVISIBLE)
                AccessibilityUtils.setActionDescription(R.string.lp_accessibility_action_open, imageView)
            }

            override fun showDownloadState() {
                hideProgress()
                statusImage.setVisibility(View.VISIBLE)
                statusImage.setImageResource(R.drawable.lpmessaging_ui_image_download)
                AccessibilityUtils.setActionDescription(R.string.lp_accessibility_action_download, imageView)
            }

            override fun showDownloadingState() {
                statusImage.setVisibility(View.VISIBLE)
                showProgress()
                AccessibilityUtils.setActionDescription(R.string.lp_accessibility_action_download, imageView)
            }
        }
    }

    /**
     * For documents the description is built only when the controller already has a file type.
     * Otherwise it reads as agent label, agent name, image label, then the message text if it is
     * not empty, then the time.
     */
    override fun updateContentDescription() {
        if (sourceType == MessageType.AGENT_DOCUMENT) {
            val fileType = actions.fileType

            // Set the document description only if there's a fileType
            if (!TextUtils.isEmpty(fileType)) {
                // The file type is lowercased with the default locale before
                // `FileType.fromString`, so "PDF" and "pdf" resolve alike.
                fileType?.let { setDocumentDescription(FileType.fromString(it.lowercase(Locale.getDefault()))) }
            }
        } else {
            val context = itemView.getContext()
            if (context != null) {
                val resources = context.getString(R.string.lp_accessibility_agent)
                val text = context.getString(R.string.lp_accessibility_image)
                val builder = StringBuilder()
                builder.append(resources).append(" ")
                    .append(getAgentName()).append(": ")
                    .append(text).append(", ")
                // Despite its name, this value is the bubble's message text, not the agent's name.
                val agentName = messageView.getText().toString()
                if (!TextUtils.isEmpty(agentName)) {
                    builder.append(agentName).append(", ")
                }
                builder.append(getTimeDescription())
                imageView.contentDescription = builder.toString()
            }
        }
    }

    fun loadFileImage(isPreview: Boolean, fileUri: Uri) {
        val context = itemView.getContext()
        // Only the path part of the URI is used, so the image is always read from a local file.
        val request = ImageLoader.get(context).loadFile(File(fileUri.path))
        request.error(R.drawable.lp_messaging_ui_icon_image_broken)
        // A preview shows the placeholder from `ThumbnailHelper` while loading, if there is one. A
        // full file is loaded with no placeholder at all.
        if (isPreview) {
            val thumbnail = ThumbnailHelper.getPlaceholder(context)
            if (thumbnail != null) {
                if (!request.placeholderAllowed) {
                    // Setting a placeholder on a request already marked as having no placeholder
                    // is refused with this exception.
                    throw IllegalStateException("Already explicitly declared as no placeholder.")
                }
                request.placeholderDrawable = thumbnail
            }
        } else {
            request.noPlaceholder()
        }
        // `fit` scales the image to the view's measured size, and `noFade` makes it appear without
        // a fade-in.
        request.fit()
        request.noFade = true
        request.into(imageView, null)
    }

    /**
     * The preview wins when both paths are set. For example, preview "p" and full "f" load "p" and
     * report the status as a preview status. When neither is set, the status becomes
     * `PREVIEW_ERROR` and the broken icon is shown.
     */
    fun showImage(fullFile: String?, preview: String?, loadStatus: LoadStatus?) {
        if (!TextUtils.isEmpty(preview)) {
            loadFileImage(true, Uri.parse(preview))
            actions.updatePreviewStatus(loadStatus)
        } else if (!TextUtils.isEmpty(fullFile)) {
            loadFileImage(false, Uri.parse(fullFile))
            actions.updateFullFileStatus(loadStatus)
        } else {
            actions.updatePreviewStatus(LoadStatus.PREVIEW_ERROR)
            imageView.setImageResource(R.drawable.lp_messaging_ui_icon_image_broken)
        }
    }

    /**
     * Builds the text as agent label, agent name, file type description, document label, the
     * message text if present, and the time, each separated by commas.
     */
    fun setDocumentDescription(fileType: FileType) {
        val context = itemView.getContext()
        if (context != null) {
            val resourcesAgent = context.getString(R.string.lp_accessibility_agent)
            val resourcesDocument = context.getString(R.string.lp_accessibility_document)
            val fileTypeMessage = AccessibilityUtils.getFileTypeDescription(context, fileType)
            val builder = StringBuilder()
            builder.append(resourcesAgent).append(" ")
                .append(getAgentName()).append(": ")
                .append(fileTypeMessage).append(", ")
                .append(resourcesDocument).append(", ")
            val agentName = messageView.getText().toString()
            if (!TextUtils.isEmpty(agentName)) {
                builder.append(agentName).append(", ")
            }
            builder.append(getTimeDescription())
            imageView.contentDescription = builder.toString()
        }
    }

    override fun setFileListener(imageSelectionListener: FileClickListener?) {
        imageView.setOnClickListener(imageSelectionListener)
    }

    /**
     * A long press on the image goes to the given listener, and passing null removes it.
     */
    override fun setQuaraRaListener(quaraRaRequestListener: FileLongClickListener?) {
        imageView.setOnLongClickListener(quaraRaRequestListener)
    }

    override fun getController(): BaseViewHolder {
        return actions
    }

    override fun onDialogUpdated(
        fullFile: String?,
        preview: String?,
        loadStatus: LoadStatus?,
        fileType: String?
    ) {
        // Documents never load their file into the view. The drawable is chosen from the file type
        // alone, and `fileType` must be non-null on this path.
        if (sourceType == MessageType.AGENT_DOCUMENT) {
            val currentFileType = FileType.fromString(fileType!!.lowercase(Locale.getDefault()))
            // The mapping goes by enum position: ordinals 0 to 3 get the PDF, DOCX, PPTX and XLSX
            // thumbnails, and any other type gets the broken icon. Reordering `FileType` changes
            // which thumbnail is shown.
            val fileResId = when (currentFileType.ordinal) {
                0 -> R.drawable.lp_pdf_thumbnail
                1 -> R.drawable.lp_docx_thumbnail
                2 -> R.drawable.lp_pptx_thumbnail
                3 -> R.drawable.lp_xlsx_thumbnail
                else -> R.drawable.lp_messaging_ui_icon_image_broken
            }
            imageView.setImageResource(fileResId)
            setDocumentDescription(currentFileType)
            // This uses the same preview-then-full-then-error order as `showImage`, but only
            // updates the status and does not load an image.
            if (!TextUtils.isEmpty(preview)) {
                actions.updatePreviewStatus(loadStatus)
            } else if (!TextUtils.isEmpty(fullFile)) {
                actions.updateFullFileStatus(loadStatus)
            } else {
                actions.updatePreviewStatus(LoadStatus.PREVIEW_ERROR)
            }
        } else {
            showImage(fullFile, preview, loadStatus)
        }
    }

    override fun setMessageText(text: String?) {
        super.setMessageText(text)
        // An empty or null text hides the text view entirely, so no blank line is left in the
        // bubble.
        if (TextUtils.isEmpty(text)) {
            messageView.visibility = View.GONE
        } else {
            messageView.visibility = View.VISIBLE
        }
    }

    /**
     * `readState` must run before the paths and status are read, because the controller's fields
     * come from the saved bundle. `updateContentDescription` runs last so that it sees that
     * restored state.
     */
    override fun bind(savedInstanceState: Bundle?, info: MessageInfo?) {
        super.bind(savedInstanceState, info)
        actions.readState(savedInstanceState)
        val preview = actions.previewPath
        val fullFile = actions.fullFilePath
        val loadStatus = actions.loadStatus
        Logger.log(
            "AmsAgentFileViewHolder",
            StringBuilderFactory.create("File: preview ", preview, " fullfile ", fullFile, " load status ")
                .append(loadStatus).toString()
        )
        // Document bubbles are drawn only through `onDialogUpdated`. Image bubbles with no path at
        // all leave the view as it is, which after `recycle` means an empty image.
        if (sourceType != MessageType.AGENT_DOCUMENT) {
            if (!(TextUtils.isEmpty(fullFile) && TextUtils.isEmpty(preview))) {
                showImage(fullFile, preview, loadStatus)
            }
        }
        updateContentDescription()
    }

    override fun requestFocusDelayed(delay: Long) {
        // Posts a `FileFocusRunnable` on the image view so focus is requested after `delay`
        // milliseconds.
        imageView.postDelayed(FileFocusRunnable(this), delay)
    }

    /**
     * Clears the drawable and both listeners so a reused row shows no old image and fires no old
     * handlers.
     */
    override fun recycle() {
        imageView.setImageDrawable(null)
        setFileListener(null)
        setQuaraRaListener(null)
    }
}
