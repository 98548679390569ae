/*
 * Lets a FragmentActivity pick a file to attach by camera, image gallery or PDF picker, then
 * passes the returned content to a FilesUploadManager for checking and reports failures in
 * dialogs. showDialog builds the chooser, whose buttons lead to dispatchTakePictureIntent or
 * dispatchIntent. Those methods launch activities for a result using request codes from the
 * companion object. The host activity receives the results and must pass them to this class's
 * onActivityResult, which matches them by request code. Only the camera route goes through a
 * CAMERA permission check. The chooser dialog, the pending intent with its request code, and the
 * manager's current MIME type are state shared across these calls.
 */
package com.ob1.core.file

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.orange.ob1.utils.setSafeOnClickListener
import java.io.File
import java.io.IOException
import java.text.DecimalFormat

/**
 * Holds the host activity, the application id used for the FileProvider authority and the settings
 * URI, optional size and type requirements, and an optional manager. With no manager, no image
 * file is created and no file is added.
 */
class FileUploadIntentDispatcher(
    pActivity: FragmentActivity,
    pApplicationId: String,
    pAttachmentsRequirements: AttachmentsRequirements? = null,
    pFilesUploadManager: FilesUploadManager? = null
) {
    val activity: FragmentActivity = pActivity
    /**
     * Chooser from the latest showDialog call. The dispatch methods dismiss it before launching
     * another activity. It stays null until showDialog runs.
     */
    var infoDialog: AlertDialog? = null
    val applicationId: String = pApplicationId
    /**
     * Pending camera intent, stored together with requestCode when the CAMERA permission is not
     * granted at launch. The IOException path of dispatchTakePictureIntent sets it to null before
     * requesting the permission.
     */
    var intent: Intent? = null
    var requestCode: Int? = 0
    /**
     * Checks, requests and detects the blocked state for the CAMERA permission only. The gallery
     * and PDF pickers don't consult it.
     */
    var permissions: AndroidPermissions =
        AndroidPermissions(Manifest.permission.CAMERA)
    /**
     * Ends up true only when showBlockedPermissionsDialog ran while the fragment manager's state
     * was saved, so the dialog was skipped.
     */
    var shouldShowBlockedPermissionsDialog = false
    var filesUploadManager: FilesUploadManager? = pFilesUploadManager
    var attachmentsRequirements: AttachmentsRequirements? = pAttachmentsRequirements

    companion object {
        const val TAG = "FUploadIntentDispatcher"

        /**
         * Compared in onActivityResult. A RETURN_CODE request answered with RETURN_CODE_OK
         * finishes the host activity.
         */
        const val RETURN_CODE = 1337
        const val RETURN_CODE_OK = 1338
        const val RETURN_CODE_CANCEL = 1339

        /**
         * Request codes for the three launches. For REMOVE_ELT, the result code carries an
         * attachment index instead. PERMISSIONS_REQUEST_CODE tags the CAMERA permission request.
         */
        const val INTENT_REQUEST_IMAGE_CAPTURE = 100
        const val INTENT_REQUEST_ADD_IMAGE = 101
        const val INTENT_REQUEST_ADD_PDF = 102
        const val REQUEST_CODE_REMOVE_ELT = 103
        const val PERMISSIONS_REQUEST_CODE = 2

        // Formats a size in bytes with 1000-based units (o, Ko, Mo, ...)
        @JvmStatic
        fun readableFileSize(size: Long): String {
            // Zero or negative sizes print as "0" with no unit. This also covers the fallback of 0
            // that onActivityResult uses when no requirements are set.
            if (size <= 0) return "0"
            val units = arrayOf("o", "Ko", "Mo", "Go", "To")
            // digitGroups is the power of 1000 at or below size. For 1500, log10 is about 3.18;
            // divided by 3 that gives 1.06, which truncates to 1 and picks "Ko".
            val digitGroups = (kotlin.math.log10(size.toDouble()) / kotlin.math.log10(1000.0)).toInt()
            // Divides by 1000^digitGroups and keeps at most one decimal, with the default locale's
            // separators. 1500 becomes 1.5, giving "1.5 Ko", while 999 stays in group 0 and gives
            // "999 o".
            return DecimalFormat("#,##0.#").format(size / Math.pow(1000.0, digitGroups.toDouble())) + " " + units[digitGroups]
        }
    }

    @Deprecated("pPermissions parameter will be removed")
    constructor(
        pActivity: FragmentActivity,
        pApplicationId: String,
        pPermissions: AndroidPermissions?,
        pAttachmentsRequirements: AttachmentsRequirements? = null,
        pFilesUploadManager: FilesUploadManager? = null,
    ) : this(
        pActivity,
        pApplicationId,
        pAttachmentsRequirements,
        pFilesUploadManager
    )

    /**
     * Launches at once when CAMERA is granted. Otherwise it stores the intent and code, then
     * either shows the settings dialog (when arePermissionsLocked reports true) or asks for the
     * permission under PERMISSIONS_REQUEST_CODE.
     */
    private fun checkPermissionAndStartActivityForResult(intent: Intent, requestCode: Int) {
        if (permissions.checkPermissions(activity)) {
            activity.startActivityForResult(intent, requestCode)
        } else {
            this.intent = intent
            this.requestCode = requestCode
            if (permissions.arePermissionsLocked(activity)) {
                showBlockedPermissionsDialog()
            } else {
                permissions.requestPermissions(
                    PERMISSIONS_REQUEST_CODE,
                    activity
                )
            }
        }
    }

    /**
     * Opens a content picker for one MIME type under the given request code. The type is set both
     * as the intent type, which filters the picker, and as a "CONTENT_TYPE" extra.
     */
    private fun dispatchIntent(type: String, intentRequestAddImage: Int) {
        val selectImageIntent = Intent(Intent.ACTION_GET_CONTENT)
        selectImageIntent.putExtra("CONTENT_TYPE", type)
        selectImageIntent.addCategory(Intent.CATEGORY_DEFAULT)
        // CATEGORY_OPENABLE limits the picker to URIs that can be opened as streams.
        selectImageIntent.addCategory(Intent.CATEGORY_OPENABLE)
        selectImageIntent.type = type
        try {
            // The chooser is dismissed before launching. If no app handles the intent, the chooser
            // stays dismissed and a non-cancelable dialog explains that no compatible app exists.
            infoDialog?.dismiss()
            activity.startActivityForResult(selectImageIntent, intentRequestAddImage)
        } catch (e: ActivityNotFoundException) {
            val unable = AppCompatAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.ob1_upload_add_error_title)
                .setMessage(R.string.ob1_upload_add_error_no_compatible_app)
                .setPositiveButton(R.string.ob1_button_ok, null)
                .create()
            unable.setCanceledOnTouchOutside(false)
            unable.show()
        }
    }

    /**
     * Launches the camera to write a photo into a file created by the manager. Nothing happens
     * when no camera activity resolves or when the manager is null, because photoFile then stays
     * null. The only caller passes true for pIsFirstTry.
     */
    private fun dispatchTakePictureIntent(
        pIsFirstTry: Boolean,
        pApplicationId: String,
        pContext: Context
    ) {
        infoDialog?.dismiss()
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = filesUploadManager?.createImageFile(pContext)
            } catch (ex: IOException) {
                // On the first try without camera permission, the permission is requested
                // instead of showing the error.
                if (pIsFirstTry && !permissions.checkPermissions(activity)) {
                    intent = null
                    permissions.requestPermissions(
                        PERMISSIONS_REQUEST_CODE,
                        activity
                    )
                } else {
                    // An IOException with the permission already granted, or on a later try, shows
                    // a generic add-error dialog. photoFile stays null, so nothing is launched.
                    val fileUploadErrorDialog = AppCompatAlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle(R.string.ob1_upload_add_error_title)
                        .setMessage(R.string.ob1_upload_add_error_message)
                        .setPositiveButton(R.string.ob1_button_ok, null)
                        .create()
                    fileUploadErrorDialog.setCanceledOnTouchOutside(false)
                    fileUploadErrorDialog.show()
                }
            }
            if (photoFile != null) {
                // The authority is the application id plus ".fileprovider". It must match a
                // FileProvider declared in the manifest, or getUriForFile throws
                // IllegalArgumentException.
                val photoURI: Uri = FileProvider.getUriForFile(
                    activity,
                    "$pApplicationId.fileprovider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                val resInfoList: List<ResolveInfo> =
                    activity.packageManager.queryIntentActivities(
                        takePictureIntent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                // Every activity that resolves the capture intent gets read and write access to
                // the URI, because the camera app writes the photo there through EXTRA_OUTPUT.
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    activity.grantUriPermission(
                        packageName,
                        photoURI,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
                try {
                    // Permission is checked only after the file and URI exist, so an intent stored
                    // as pending already carries EXTRA_OUTPUT and its URI grants.
                    checkPermissionAndStartActivityForResult(
                        takePictureIntent,
                        INTENT_REQUEST_IMAGE_CAPTURE
                    )
                } catch (e: ActivityNotFoundException) {
                    val unable =
                        AppCompatAlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setTitle(R.string.ob1_upload_add_error_title)
                            .setMessage(R.string.ob1_upload_add_error_no_compatible_app)
                            .setPositiveButton(R.string.ob1_button_ok, null)
                            .create()
                    unable.setCanceledOnTouchOutside(false)
                    unable.show()
                }
            }
        }
    }

    /**
     * Returns null once the activity's fragment manager has saved state, when committing a
     * transaction would throw. showBlockedPermissionsDialog uses the result only to decide whether
     * to show its dialog.
     */
    private fun getTransaction(): FragmentTransaction? {
        if (activity.supportFragmentManager.isStateSaved) {
            return null
        }
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.addToBackStack(null)
        return transaction
    }

    private fun showBlockedPermissionsDialog() {
        val transaction = getTransaction()
        // Set to true first and reset once the dialog can be shown, so it stays true exactly when
        // display was skipped.
        shouldShowBlockedPermissionsDialog = true
        if (transaction != null) {
            shouldShowBlockedPermissionsDialog = false
            val dialogView: View = LayoutInflater.from(activity)
                .inflate(R.layout.ob1_camera_permission_blocked_dialog, null)
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity).setView(dialogView)
            val alertDialog: AlertDialog = builder.create()
            val btnParameter: TextView =
                dialogView.findViewById(R.id.ob1_camera_permission_blocked_dialog_param)
            val btnCancel: TextView =
                dialogView.findViewById(R.id.ob1_camera_permission_blocked_dialog_cancel)
            // A transparent window background lets the inflated layout's own shape show. create()
            // has already produced the window, so the !! holds.
            alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            btnCancel.setSafeOnClickListener { alertDialog?.dismiss() }
            btnParameter.setSafeOnClickListener {
                val intent = Intent()
                // Opens this app's details page in system Settings through a "package:" URI built
                // from applicationId, where the user can grant the blocked permission. The dialog
                // is dismissed after launching.
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:$applicationId")
                activity.startActivity(intent)
                alertDialog.dismiss()
            }
            alertDialog.show()
        }
    }

    /**
     * Each branch is keyed by requestCode, and only RESULT_OK leads to file processing.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1. Cerrar actividad padre
        if (requestCode == RETURN_CODE && resultCode == RETURN_CODE_OK) {
            activity.finish()
        }
        // Any non-negative result code is used as the index of the attachment to remove. Because
        // it is non-negative it never equals RESULT_OK (-1), so the processing below is skipped.
        if (requestCode == REQUEST_CODE_REMOVE_ELT && resultCode >= 0) {
            filesUploadManager?.attachments?.removeAt(resultCode)
        }
        val status = resultCode == Activity.RESULT_OK
        var statusMessage = ""

        // 2. Procesar archivos
        if (status) {
            // Starts false. A null manager in the camera branch, or an addFile that returns false
            // without throwing, therefore shows the error dialog with an empty message unless a
            // catch has set one.
            var addedSuccessfully = false
            when (requestCode) {
                INTENT_REQUEST_IMAGE_CAPTURE -> {
                    try {
                        filesUploadManager?.currentMime = "image/*"
                        val manager = filesUploadManager
                        if (manager != null) {
                            // The camera result's data is not read; the photo comes from the
                            // manager's currentPhotoUri. A null there throws a
                            // NullPointerException, which is caught below as an unknown error.
                            addedSuccessfully = manager.addFile(manager.currentPhotoUri!!, attachmentsRequirements, activity)
                        }
                    } catch (e: InvalidSizeException) {
                        // Size errors quote the required limit through readableFileSize, so a size
                        // of 5000000 shows "5 Mo". Without requirements the limit shows as "0".
                        statusMessage = activity.resources.getString(R.string.ob1_upload_invalid_size, readableFileSize(attachmentsRequirements?.size?.toLong() ?: 0L))
                    } catch (e: InvalidTypeException) {
                        statusMessage = activity.resources.getString(R.string.ob1_upload_invalid_type)
                    } catch (e: Exception) {
                        statusMessage = activity.resources.getString(R.string.ob1_upload_unknown_error)
                    }
                }
                INTENT_REQUEST_ADD_IMAGE -> {
                    try {
                        filesUploadManager?.currentMime = "image/*"
                        // data!! throws when the picker returns no intent, and that is reported as
                        // an unknown error. An intent without a URI counts as success and adds
                        // nothing.
                        val uri = data!!.data
                        if (uri != null) {
                            addedSuccessfully = filesUploadManager?.addFile(uri, attachmentsRequirements, activity) ?: false
                        } else {
                            addedSuccessfully = true
                        }
                    } catch (e: InvalidSizeException) {
                        statusMessage = activity.resources.getString(R.string.ob1_upload_invalid_size, readableFileSize(attachmentsRequirements?.size?.toLong() ?: 0L))
                    } catch (e: InvalidTypeException) {
                        statusMessage = activity.resources.getString(R.string.ob1_upload_invalid_type)
                    } catch (e: Exception) {
                        statusMessage = activity.resources.getString(R.string.ob1_upload_unknown_error)
                    }
                }
                INTENT_REQUEST_ADD_PDF -> {
                    try {
                        filesUploadManager?.currentMime = "application/pdf"
                        // Same handling as the gallery branch, with PDF as the MIME type and the
                        // same three error messages.
                        val uri = data!!.data
                        if (uri != null) {
                            addedSuccessfully = filesUploadManager?.addFile(uri, attachmentsRequirements, activity) ?: false
                        } else {
                            addedSuccessfully = true
                        }
                    } catch (e: InvalidSizeException) {
                        statusMessage = activity.resources.getString(R.string.ob1_upload_invalid_size, readableFileSize(attachmentsRequirements?.size?.toLong() ?: 0L))
                    } catch (e: InvalidTypeException) {
                        statusMessage = activity.resources.getString(R.string.ob1_upload_invalid_type)
                    } catch (e: Exception) {
                        statusMessage = activity.resources.getString(R.string.ob1_upload_unknown_error)
                    }
                }
                else -> addedSuccessfully = true
            }
            // The error dialog's title uses the add-error message string, and its body is the
            // status message set by a catch, or empty.
            if (!addedSuccessfully) {
                val fileUploadErrorDialog = AppCompatAlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(R.string.ob1_upload_add_error_message)
                    .setMessage(statusMessage)
                    .setPositiveButton(R.string.ob1_button_ok, null)
                    .create()
                fileUploadErrorDialog.setCanceledOnTouchOutside(false)
                fileUploadErrorDialog.show()
            }
        }
    }

    /**
     * Builds and shows the chooser, replacing infoDialog on each call. Option visibility follows
     * attachmentsRequirements; with none set, only Cancel stays visible.
     */
    fun showDialog() {
        val dialog = LayoutInflater.from(activity).inflate(R.layout.ob1_attachments_dialog, null)
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity).setView(dialog)
        infoDialog = builder.create()
        val cameraTextView =
            dialog.findViewById<TextView>(R.id.ob1_attachments_dialog_camera)
        val galleryTextView =
            dialog.findViewById<TextView>(R.id.ob1_attachments_dialog_gallery)
        val pdfTextView =
            dialog.findViewById<TextView>(R.id.ob1_attachments_dialog_pdf)
        val cancelTextView =
            dialog.findViewById<TextView>(R.id.ob1_attachments_dialog_cancel)
        infoDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Index 0 of compoundDrawables is the left drawable. It is tinted with the color resolved
        // from the theme's private_ob1_color_text attribute.
        cameraTextView.compoundDrawables[0].setTint(
            Ob1CoreUIUtils.getRessourceColor(activity, R.attr.private_ob1_color_text)
        )
        galleryTextView.compoundDrawables[0].setTint(
            Ob1CoreUIUtils.getRessourceColor(activity, R.attr.private_ob1_color_text)
        )
        pdfTextView.compoundDrawables[0].setTint(
            Ob1CoreUIUtils.getRessourceColor(activity, R.attr.private_ob1_color_text)
        )

        if (attachmentsRequirements?.isJpg() == true) {
            cameraTextView.visibility = View.VISIBLE
            galleryTextView.visibility = View.VISIBLE
        } else {
            cameraTextView.visibility = View.GONE
            galleryTextView.visibility = View.GONE
        }

        if (attachmentsRequirements?.isPdf() == true) {
            pdfTextView.visibility = View.VISIBLE
        } else {
            pdfTextView.visibility = View.GONE
        }

        cancelTextView.setSafeOnClickListener {
            infoDialog?.dismiss()
        }
        cameraTextView.setSafeOnClickListener {
            // Passes true as the first try and the activity as the context for createImageFile.
            dispatchTakePictureIntent(true, applicationId, activity)
        }
        galleryTextView.setSafeOnClickListener {
            dispatchIntent("image/*", INTENT_REQUEST_ADD_IMAGE)
        }
        pdfTextView.setSafeOnClickListener {
            dispatchIntent("application/pdf", INTENT_REQUEST_ADD_PDF)
        }
        infoDialog?.show()
    }
}
