package app.install

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import app.barcode.BarcodeScanProcessor
import app.window2.PermissionCompat
import androidx.core.content.ContextCompat
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.LBModel
import com.orange.care.equipment.model.ElbedexModelEnum
import com.orange.care.equipment.ui.mlkit.CameraSourcePreview
import com.orange.care.equipment.ui.mlkit.GraphicOverlay
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView
import java.io.IOException
import app.config4.UrlResolver
import app.util5.ClickBinder
import analytics4.AnalyticsTracker
import util.StringUtils
import app.wifi.model.CameraSource

class InstallStepFragment : IcsProgressFragment() {

    var graphicOverlay: GraphicOverlay? = null
    var currentStep = 0
    var elbedexCode: String? = null
    var elbedexModel: LBModel? = null

    var cameraSource: CameraSource? = null
    var cameraPreview: CameraSourcePreview? = null
    var familyTag: String = ""

    fun showPlpFeedback() {
        viewModel.clearState()
        setContentView(R.layout.fragment_zenlania_install_generic_feedback)

        val maxStep = elbedexModel?.maxStep
        // Marks this screen as step 14 of the model's maxStep.
        showProgressIndicator(14, maxStep, "STEP_PLP_PM_DONE", "STEP_PLP_PM_DONE", null, null)

        val ll = contentView

        val ofv: Ob1FeedbackView? = ll?.findViewById<Ob1FeedbackView>(R.id.fragment_zenlania_generic_ofv)
        ofv?.status = Ob1FeedbackView.FeedbackStatus.SUCCESS
        elbedexModel?.stepPLPAuPMDone?.title?.let {
            // The model stores resource ids as strings; toInt throws NumberFormatException if the
            // value is not numeric.
            val resId = it.toInt()
            ofv?.tvTitle?.text = getString(resId)
            ofv?.tvTitle?.visibility = View.VISIBLE
        }
        elbedexModel?.stepPLPAuPMDone?.subtitle?.let {
            val resId = it.toInt()
            ofv?.tvSimpleDescription?.text = getString(resId)
            ofv?.tvSimpleDescription?.visibility = View.VISIBLE
        }
        val rpl1 = ll?.findViewById<LinearLayout>(R.id.fragment_zenlania_generic_bpl_1)
        // Both button rows are hidden, so the close button is the only action on this screen.
        rpl1?.visibility = View.GONE
        val rpl2 = ll?.findViewById<LinearLayout>(R.id.fragment_zenlania_generic_bpl_2)
        rpl2?.visibility = View.GONE

        val close = ll?.findViewById<Button>(R.id.fragment_zenlania_generic_close_btn)
        close?.let { ClickBinder.bind(it, CloseActivityOnClick(this)) }

        AnalyticsTracker.trackEvent(
            "confirmation",
            "branchement_elbedex_plp_ok_sans_presence",
            "installation_elbedex",
            trackingId = if (UrlResolver.useSoshTheme) "IoVRZqdX" else "DPUICN7D"
        )
    }

    fun showQrScanner() {
        setContentView(R.layout.fragment_zenlania_install_step_scan_qrcode)
        val title = contentView!!.findViewById<Ob1ListItem>(R.id.zenlania_qrcode_title)
        elbedexModel?.stepQRScan?.title?.let {
            val resId = it.toInt()
            title.title = getString(resId)
        }
        title.tvTitle.setTypeface(title.tvTitle.typeface, Typeface.BOLD)

        AnalyticsTracker.trackEvent(
            "digital_home",
            StringUtils.concat("scan_qrcode_installation_elbedex", familyTag),
            StringUtils.concat("installation_elbedex", familyTag),
            trackingId = when (elbedexCode) {
                // The install id depends on both the model code and the theme; NAUTILUS sends no
                // id.
                ElbedexModelEnum.REGLISSE.code -> if (UrlResolver.useSoshTheme) "xaNQV7Pr" else "gysI5EeA"
                ElbedexModelEnum.NAUTILUS.code -> null
                else -> if (UrlResolver.useSoshTheme) "bKW9XorR" else "An2RIk0L"
            }
        )

        //hide the bottom part : bt and description
        contentView!!.findViewById<View>(R.id.progress_indicator_layout_bt_next).visibility = View.GONE
        contentView!!.findViewById<View>(R.id.progress_indicator_layout_tv_step).visibility = View.GONE
        showProgressIndicator(0, maxStep = 14, "STEP_SCAN_QR", "", null, null)

        cameraPreview = contentView!!.findViewById<CameraSourcePreview>(R.id.preview_view)
        graphicOverlay = contentView!!.findViewById<GraphicOverlay>(R.id.graphic_overlay)

        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, request permission.
        val permissions = CAMERA_PERMISSIONS
        // The camera is built only when permission is already granted; otherwise the request below
        // is made with request code 1.
        if (ContextCompat.checkSelfPermission(requireActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource()
        } else {
            val allNeedPermissions = ArrayList<String>()
            if (ContextCompat.checkSelfPermission(requireActivity(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                allNeedPermissions.add(permissions[0])
            }

            // Permission is requested at most twice: currentStep counts requests, and it only
            // passes this check at 0 and 1.
            if (!allNeedPermissions.isEmpty() && currentStep <= 1) {
                currentStep++
                PermissionCompat.requestPermissions(requireActivity(),
                    allNeedPermissions.toTypedArray(),
                    1)
            }
        }

        val omv = contentView!!.findViewById<Ob1MessageView>(R.id.zenlania_qrcode_omv_noqr)
        // Left null when the model has no scan subtitle.
        omv.action = elbedexModel?.stepQRScan?.subtitle?.let { getString(it.toInt()) }
        omv.btAction.contentDescription = getString(R.string.zenlania_qrcode_action_description)

        ClickBinder.bind(omv.btAction, ScanQrClickListener(this))
    }

    private fun createCameraSource() {
        // An existing camera source is reused across calls; only its frame processor is replaced
        // below.
        if (cameraSource == null) {
            cameraSource = CameraSource(requireActivity(), graphicOverlay!!)
        }
        try {
            val source = cameraSource!!
            val imageProcessor = BarcodeScanProcessor(requireActivity(), this)
            // Replace the frame processor, stopping the previous one
            synchronized(source.processorLock) {
                source.graphicOverlay.clear()
                source.frameProcessor?.stop()
                source.frameProcessor = imageProcessor
            }
        } catch (e: Exception) {
            Toast.makeText(requireContext(),
                "Can not create image processor: ${e.message}",
                Toast.LENGTH_LONG).show()
        }
        // Runs even when building the processor failed and the toast was shown.
        startCameraSource()
    }

    /**
     * Starts the camera preview with the camera source, if it exists.
     * On failure the camera source is released.
     */
    private fun startCameraSource() {
        if (cameraSource != null) {
            try {
                // Requires showQrScanner to have set cameraPreview and graphicOverlay first.
                val preview = cameraPreview!!
                val source = cameraSource!!
                preview.overlay = graphicOverlay
                preview.cameraSource = source
                preview.startRequested = true
                preview.startIfReady()
            } catch (e: IOException) {
                cameraSource!!.release()
                cameraSource = null
            }
        }
    }

    companion object {
        /**
         * Exposed as a plain static field so Java callers can read it without the Companion
         * accessor.
         */
        @JvmField
        val CAMERA_PERMISSIONS =
            arrayOf(Manifest.permission.CAMERA)
    }
}
