/*
 * A compound view that lists the files held by a FilesUploadManager and shows how much room, in
 * file count and size, the AttachmentsRequirements still leave. Callers must first call
 * initUploadManager, directly or through initWithDefaultParameters; it stores the manager,
 * dispatcher, requirements and activity, and wires the dispatcher to the same manager and
 * requirements. refreshData then rebuilds the file rows and the add button with buildAttachments,
 * and the summary texts with buildJustificative. Deleting a row removes it from the shared manager
 * list and calls refreshData again. The add button notifies the optional listener before asking
 * the dispatcher to show its dialog.
 */
package com.orange.ob1.ui

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ob1.core.file.AttachmentFileType
import com.ob1.core.file.AttachmentsRequirements
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager
import com.orange.ob1.R
import com.orange.ob1.utils.setSafeOnClickListener

class Ob1UploadForm : LinearLayout {

    /**
     * Lets a host react when the add button is pressed; it runs before the dispatcher's dialog is
     * shown, not instead of it.
     */
    interface OnAddFileClickListener {
        fun onAddFileClick()
    }

    /**
     * These view references are bound in initLayout, which both constructors call, so they are set
     * before any other method can run.
     */
    private lateinit var tvRequirements: TextView
    private lateinit var tvFormats: TextView
    private lateinit var llAttachments: LinearLayout
    private lateinit var tvFreespace: TextView
    private lateinit var tvAddfilesLeft: TextView
    private lateinit var btAddfile: Button

    /**
     * Used to launch the preview screen; being lateinit, it must be set by initUploadManager
     * before a non-PDF row is tapped.
     */
    lateinit var callingActivity: FragmentActivity
    var uploadFileClickListener: OnAddFileClickListener? = null

    constructor(context: Context) : super(context) {
        initLayout(context)

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout(context)

    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this form, so
     * findViewById finds them inside it.
     */
    private fun initLayout(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.ob1_upload_form_layout, this, true)
        tvRequirements = view.findViewById(R.id.ob1_upload_form_layout_tv_requirements)
        tvFormats = view.findViewById(R.id.ob1_upload_form_layout_tv_formats)
        llAttachments = view.findViewById(R.id.ob1_upload_form_layout_ll_files)
        tvFreespace = view.findViewById(R.id.ob1_upload_form_layout_tv_freespace)
        tvAddfilesLeft = view.findViewById(R.id.ob1_upload_form_layout_tv_addfiles_left)
        btAddfile = view.findViewById(R.id.ob1_upload_form_layout_bt_addfile)
        isFocusable = true

    }

    /**
     * Rewrites the three summary texts from the manager's current totals; canAdd only decides
     * whether they are visible, not what they say.
     */
    private fun buildJustificative(canAdd: Boolean? = true) {
        val size = filesUploadManager.getTotalSize()
        val count = filesUploadManager.getNumFiles()

        tvFormats.text = context.resources.getString(
            R.string.ob1_upload_formats,
            attachmentsRequirements.fileTypes.joinToString()
        )

        // With nothing attached, only the limit is shown; otherwise both the remaining and the
        // total space are shown. Both values go through integer division by 1000000, so they
        // truncate: a limit of 5,500,000 with 2,000,000 used shows 3 left of 5.
        if (size == 0) {
            tvFreespace.text = Html.fromHtml(
                context.resources.getString(
                    R.string.ob1_upload_space,
                    attachmentsRequirements.size / 1000000
                ), Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            tvFreespace.text = Html.fromHtml(
                context.resources.getString(
                    R.string.ob1_upload_left_space,
                    (attachmentsRequirements.size - size) / 1000000,
                    attachmentsRequirements.size / 1000000
                ), Html.FROM_HTML_MODE_LEGACY
            )
        }
        // Same split for the file count: with maxNumber 5 and 2 files attached, the text shows 3
        // remaining.
        if (count == 0) {
            tvAddfilesLeft.text = Html.fromHtml(
                context.resources.getString(
                    R.string.ob1_upload_numfiles,
                    attachmentsRequirements.maxNumber
                ), Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            tvAddfilesLeft.text = Html.fromHtml(
                context.resources.getString(
                    R.string.ob1_upload_left_numfiles,
                    (attachmentsRequirements.maxNumber - count)
                ), Html.FROM_HTML_MODE_LEGACY
            )

        }
        // Only an explicit false hides the texts; null is treated like true.
        if (canAdd == false) {
            tvFormats.visibility = View.GONE
            tvFreespace.visibility = View.GONE
            tvAddfilesLeft.visibility = View.GONE
        } else {
            tvFormats.visibility = View.VISIBLE
            tvFreespace.visibility = View.VISIBLE
            tvAddfilesLeft.visibility = View.VISIBLE
        }
    }

    /**
     * Clears and rebuilds every row from the manager on each call, so the indices captured in the
     * row click handlers always match the list they were built from; it also decides whether the
     * add button is enabled.
     */
    fun buildAttachments(canAdd: Boolean? = true) {
        llAttachments.removeAllViews()
        llAttachments.visibility = View.GONE

        btAddfile.isEnabled = (attachmentsRequirements.size != 0
                && attachmentsRequirements.maxNumber != 0)

        // A null canAdd means adding is allowed unless one of the limits below is reached.
        var canAddAttachment = canAdd ?: true
        // Reaching maxNumber or the size limit disables adding even when canAdd is true.
        if (attachmentsRequirements.maxNumber <= filesUploadManager.attachments.size
                || attachmentsRequirements.size <= filesUploadManager.getTotalSize()){
            canAddAttachment = false
        }
        // The list stays hidden when the manager holds no attachments.
        if (filesUploadManager.attachments.isNotEmpty()) {
            llAttachments.visibility = View.VISIBLE

            val inflater = LayoutInflater.from(context)
            // Running total of the file lengths of the rows already added, used only to decide the
            // top margin.
            var size = 0
            filesUploadManager.attachments.withIndex()
                    .forEach { (i, f) ->
                        val item = inflater.inflate(R.layout.common_upload_item, llAttachments, false) as Ob1UploadListItem
                        item.getTvFilename().text = f.displayName
                        item.getTvSize().text = FileUploadIntentDispatcher.readableFileSize(f.file.length())
                        // The first row gets no top margin; later rows get one once the earlier
                        // files add up to a non-zero length.
                        if (size > 0) {
                            val lp = item.layoutParams as LinearLayout.LayoutParams
                            lp.topMargin = context.resources.getDimension(R.dimen.ob1_dimen_15).toInt()
                        }
                        size += f.file.length().toInt()
                        // Non-PDF files open a preview screen that receives the row index and the
                        // file, using request code 103 so the calling activity can match the
                        // result; PDF rows get no click handler.
                        if (f.mediaType != "application/pdf") {
                            item.setSafeOnClickListener{ v ->
                                callingActivity
                                        .startActivityForResult(Ob1FilePreviewActivity.getIntent(context, i, f.file), 103)
                            }
                        }
                        // The captured index stays correct because refreshData rebuilds every row,
                        // with fresh indices, right after the removal.
                        item.getIvDelete().setSafeOnClickListener{ v ->
                            filesUploadManager.attachments.removeAt(i)
                            refreshData(canAdd)
                        }
                        llAttachments.addView(item)
                    }
        }
        //Le bouton doit s'afficher lorsqu'il reste au moins une pièce et l'espace et si en plus le form n'est pas en readonly
        if (canAddAttachment) {
           btAddfile.isEnabled = true
            // The click listener is replaced on every rebuild; the host listener runs first, then
            // the dispatcher shows its dialog using the manager and requirements given to it in
            // initUploadManager.
            btAddfile.setSafeOnClickListener {
                if (uploadFileClickListener != null) {
                    uploadFileClickListener!!.onAddFileClick()
                }
                fileUploadIntentDispatcher.showDialog()
            }
        } else {
            btAddfile.isEnabled = false
        }
    }

    /**
     * The manager's attachments list is mutated by row deletes and also handed to the dispatcher,
     * so the form and the dispatcher work on the same files.
     */
    lateinit var filesUploadManager: FilesUploadManager
    lateinit var fileUploadIntentDispatcher: FileUploadIntentDispatcher
    lateinit var attachmentsRequirements: AttachmentsRequirements

    /**
     * Assigns everything before calling refreshData because the build methods read all of these
     * lateinit properties; calling refreshData or buildAttachments first would throw
     * UninitializedPropertyAccessException. canAdd is passed through unchanged.
     */
    fun initUploadManager(pFilesUploadManager: FilesUploadManager, pFileUploadIntentDispatcher: FileUploadIntentDispatcher, pAttachmentsRequirements: AttachmentsRequirements, pCallingActivity: FragmentActivity, canAdd: Boolean? = true) {
        filesUploadManager = pFilesUploadManager
        fileUploadIntentDispatcher = pFileUploadIntentDispatcher
        attachmentsRequirements = pAttachmentsRequirements
        callingActivity = pCallingActivity
        fileUploadIntentDispatcher.filesUploadManager = filesUploadManager
        fileUploadIntentDispatcher.attachmentsRequirements = attachmentsRequirements

        refreshData(canAdd)
    }

    /**
     * Builds a fresh manager, requirements that allow every AttachmentFileType value, and a new
     * dispatcher for the given activity and appId, then goes through initUploadManager with canAdd
     * left at its default of true.
     */
    fun initWithDefaultParameters(pCallingActivity: FragmentActivity, appId: String) {
        val filesUploadManager: FilesUploadManager = FilesUploadManager()
        val fileTypes: ArrayList<AttachmentFileType> = arrayListOf()
        fileTypes.addAll(AttachmentFileType.values())
        val attachmentsRequirements = AttachmentsRequirements(0, 3, 0, 5, fileTypes)
        this.initUploadManager(filesUploadManager, FileUploadIntentDispatcher(pCallingActivity, appId), attachmentsRequirements, pCallingActivity)
    }

    /**
     * buildAttachments runs before buildJustificative; both read the manager's current state, and
     * each applies canAdd on its own.
     */
    fun refreshData(canAdd: Boolean? = true) {
        buildAttachments(canAdd)
        buildJustificative(canAdd)
    }

    fun setOnAddFileClickListener(onAddFileClickListener: OnAddFileClickListener) {
        this.uploadFileClickListener = onAddFileClickListener
    }

    /**
     * This getter and the ones below return the child views bound in initLayout.
     */
    fun getBtAddfile(): Button {
        return btAddfile
    }

    fun getLlAttachments(): LinearLayout {
        return llAttachments
    }

    fun getTvRequirements(): TextView {
        return tvRequirements
    }

    fun getTvFormats(): TextView {
        return tvFormats
    }

    fun getTvFreespace(): TextView {
        return tvFreespace
    }

    fun getTvAddfilesLeft(): TextView {
        return tvAddfilesLeft
    }
}
