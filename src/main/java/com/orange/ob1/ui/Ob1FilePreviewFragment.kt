/*
 * Shows one attachment file as an image and reports the user's choice through the activity result.
 * onCreateView reads the index and file from the arguments and binds the views. Each onResume
 * calls onSuccess, which calls refreshData to set RESULT_OK, load the image and arm the delete
 * button. Delete ends the activity with the attachment index as its result code. Back only
 * finishes, so the RESULT_OK set on resume stays in place.
 */
package com.orange.ob1.ui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.orange.ob1.R
import com.orange.ob1.utils.setSafeOnClickListener
import java.io.File

/**
 * Screen which preview a file
 */
class Ob1FilePreviewFragment : Fragment() {

    /**
     * Attachment index read from the arguments, defaulting to 0, and returned as the result code
     * when delete is pressed.
     */
    private var indexAttachment: Int = 0
    private var file: File? = null
    private var ivMainView: ImageView? = null
    private var tvError: TextView? = null
    private var btBack : Button? = null
    private var btDelete : Button? = null

    private fun onSuccess() {
        refreshData()
    }

    private fun refreshData() {
        activity?.setResult(Activity.RESULT_OK)
        file?.let { file ->

            try {
                // The views are bound in onCreateView, which runs before onResume, so these
                // non-null assertions hold by the time refreshData is called.
                ivMainView!!.visibility = View.VISIBLE
                tvError!!.visibility = View.GONE
                ivMainView!!.setImageURI(Uri.fromFile(file))
            } catch (e: OutOfMemoryError) {
                ivMainView!!.visibility = View.GONE
                tvError!!.visibility = View.VISIBLE
            }
            btDelete!!.setSafeOnClickListener {
                activity?.let {
                    // For attachment index 2 the caller receives result code 2, which tells it
                    // which attachment the user acted on.
                    it.setResult(indexAttachment)
                    it.finish()
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        indexAttachment = arguments!!.getInt(Ob1FilePreviewActivity.ARG_INDEX_ATTACHMENT, 0)
        // Throws if this argument is absent, because the result is cast to a non-null File.
        file = arguments!!.getSerializable(Ob1FilePreviewActivity.ARG_FILE_UPLOAD) as File

        val view = inflater.inflate(R.layout.ob1_file_preview_fragment, container, false)
        ivMainView = view.findViewById(R.id.ob1_file_preview_fragment_iv_preview)
        tvError = view.findViewById(R.id.ob1_file_preview_fragment_tv_error)

        btDelete = view.findViewById(R.id.bt_validate)


        btBack = view.findViewById(R.id.bt_cancel)
        btBack?.setSafeOnClickListener{
            activity?.finish()
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        onSuccess()
    }

    companion object {
        const val TAG = "Ob1FilePreviewFragment"

        /** The preview's back action (its cancel button), as FaqLauncher's mode 0 forwards it. */
        @JvmStatic
        fun onPreviewClick(fragment: Ob1FilePreviewFragment, view: View) {
            fragment.activity?.finish()
        }
    }
}
