/*
 * Hosts the file preview screen. getIntent packs an attachment index and a File as extras. On
 * first creation, onCreate turns the launching intent into arguments for a new
 * Ob1FilePreviewFragment and adds it under its tag. On re-creation it looks that fragment up again
 * by the tag instead of adding a second copy.
 */
package com.orange.ob1.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.File

/**
 * File preview
 */
class Ob1FilePreviewActivity : AppCompatActivity() {

    /**
     * Points at the hosted fragment, whether it was freshly added or found again after
     * re-creation.
     */
    private var mFragment: Fragment? = null

    private fun onCreatePane(): Fragment = Ob1FilePreviewFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ob1_activity_file_preview)
        setTitle(R.string.ob1_preview_title)

        // A non-null bundle means the fragment manager is bringing back the earlier fragment
        // itself, so adding one here would put two previews in the container.
        if (savedInstanceState == null) {
            val fragment = onCreatePane()
            this.mFragment = fragment
            fragment.arguments = Ob1CoreUIUtils.intentToFragmentArguments(intent)
            supportFragmentManager.commit {
                add(R.id.root_container, fragment,
                    Ob1FilePreviewFragment.TAG
                )
            }
        } else {
            this.mFragment =
                supportFragmentManager.findFragmentByTag(Ob1FilePreviewFragment.TAG)
        }
    }

    companion object {

        const val ARG_INDEX_ATTACHMENT = "argIndexAttachment"
        const val ARG_FILE_UPLOAD = "argFileUpload"

        const val FRAGMENT_TAG = Ob1FilePreviewFragment.TAG

        /**
         * The File goes in as a Serializable extra, and the fragment reads it back under
         * ARG_FILE_UPLOAD with getSerializable.
         */
        @JvmStatic
        fun getIntent(context: Context, indexAttachment: Int, file: File) = Intent(context, Ob1FilePreviewActivity::class.java).apply {
            putExtra(ARG_INDEX_ATTACHMENT, indexAttachment)
            putExtra(ARG_FILE_UPLOAD, file)
        }

    }
}
