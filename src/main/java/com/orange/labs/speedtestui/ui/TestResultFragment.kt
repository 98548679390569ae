/*
 * Displays one finished speed test result. onCreateView reads the serialized TestResult and the
 * history flag from the arguments, then fills in the ping, download and upload values and the
 * technology icon and label. It also builds one list row per visible usage, rated by checking that
 * usage's good and medium criteria against the measured rates and ping. The call and SMS rows
 * start at the not-computed level; they are filled from GarsaVioManager's bearer statuses when
 * those are fresh enough, or later by onServicesStatusResultEvent, which Events can deliver
 * between onResume and onPause. The host activity must implement OnFragmentListener (checked in
 * onAttach), and getQualityLabel and toListItemLevel share one index-to-band mapping so that a
 * row's text and level always agree.
 */
package com.orange.labs.speedtestui.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.orange.labs.mrusagequality.model.BearerServicesStatus
import com.orange.labs.mrusagequality.model.Quality
import com.orange.labs.speedtestcore.model.test.TestResult
import com.triggertrap.seekarc.SeekArc
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemLevel

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import app.util5.AppUtils
import app.util5.DebouncedClickListener
import app.speedtest2.ResultInfoClickListener
import app.speedtest2.NetworkRepairClickListener
import app.speedtest2.ResultInfoIntentClickListener
import app.speedtest2.DialogButtonListener
import app.speedtest2.NoOpDialogClickListener
import app.speedtest2.PedagoInfoClickListener
import app.speedtest2.ThrowingClickListener
import app.formatting.FormatUtils
import app.config4.RemoteConfig
import app.config4.UrlResolver
import app.annotation.Events
import app.annotation.RuntimeMethodAnnotation
import service.locator.AppServices
import net.evrezo.NetworkStateCollector
import location2.ShortDateFormat
import usages.UsagesLoader
import usage.quality.GarsaVioManager
import app.garsavio.tasks.LocationTracker
import filter.ConditionEvaluator
import filter.QualityException
import events.ServiceStatusEvent
import useragent2.UserAgentHolder
import app.permissions.AppUtils as UsageIcons
import androidx.core.content.ContextCompat

/**
 * Speedtest result screen.
 */
class TestResultFragment : Fragment(), View.OnClickListener, DialogInterface.OnClickListener, OnMapReadyCallback {

    /**
     * Callbacks into the host activity. The options menu forwards history and share with the
     * current testResult, and onDisplaySurvey receives the inflated root view at the end of
     * onCreateView.
     */
    interface OnFragmentListener {
        fun onResultSelected(testResult: TestResult?)
        fun onHistoryRequested(testResult: TestResult?)
        fun onShareRequested(testResult: TestResult?)
        fun onDisplaySurvey(layout: View?)
    }

    var valueDownload: TextView? = null
    var valueUpload: TextView? = null
    var downloadRateText: TextView? = null
    var uploadRateText: TextView? = null
    var responseRateText: TextView? = null
    /**
     * Set in onAttach, which runs before onCreateView, so the later listener!! calls depend on
     * that order.
     */
    var listener: OnFragmentListener? = null
    /**
     * Read from the fragment arguments in onCreateView; every method that dereferences it with !!
     * assumes onCreateView has already run.
     */
    var testResult: TestResult? = null
    /**
     * Read from the arguments next to testResult; onCreateOptionsMenu uses it to decide whether to
     * show the history item.
     */
    var showHistoryButton = false
    var aboutButton: ImageButton? = null
    var latencyBackground: AppCompatImageView? = null
    var downloadBackground: AppCompatImageView? = null
    var uploadBackground: AppCompatImageView? = null
    /**
     * Inflated layout root, kept so that onMapReady can look up the map frame after onCreateView
     * has returned.
     */
    var rootView: View? = null
    var callDivider: View? = null
    /**
     * Both the call and SMS rows are refreshed from two places: at the end of onCreateView, and in
     * onServicesStatusResultEvent.
     */
    var callQualityItem: Ob1ListItem? = null
    var smsQualityItem: Ob1ListItem? = null
    /**
     * The three arcs are reset to 0 in onCreateView, and under the alternate theme they are made
     * INVISIBLE.
     */
    var pingArc: SeekArc? = null
    var downloadArc: SeekArc? = null
    var uploadArc: SeekArc? = null
    var responseValue: TextView? = null


    /**
     * A context that does not implement OnFragmentListener makes attachment fail: the
     * ClassCastException is rethrown with the context's string form in the message.
     */
    override fun onAttach(pContext: Context) {
        super.onAttach(pContext)
        listener = try {
            pContext as OnFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException(pContext.toString() + " must implement TestDetailsFragment.OnFragmentListener")
        }
    }

    /**
     * Click handler for the info button registered in onCreateView. It opens UsagesLegendActivity
     * with "wifi" set to true only for type 4, which is the type that also gets the wifi status
     * icon; every other type sends false.
     */
    override fun onClick(v: View) {
        if (4 == testResult!!.type) {
            startActivity(Intent(activity, UsagesLegendActivity::class.java).putExtra("wifi", true))
        } else {
            startActivity(Intent(activity, UsagesLegendActivity::class.java).putExtra("wifi", false))
        }
    }

    /**
     * Only ever switches the history item on. When the flag is false, the item keeps whatever
     * visibility the menu already has.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (showHistoryButton) {
            menu.findItem(R.id.history).isVisible = true
        }
    }

    /**
     * The order matters: the arguments are read first because almost every later step dereferences
     * testResult, and the views are looked up before they are filled. The action bar and listener
     * calls need an AppCompatActivity host with a support action bar.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing argument yields null here, and the first testResult!! below then throws.
        testResult = requireArguments().getSerializable(ARGUMENT_PARAM_TEST_RESULT) as TestResult?
        showHistoryButton = requireArguments().getBoolean(ARGUMENT_PARAM_HISTORY_BUTTON, false)
        rootView = inflater.inflate(R.layout.speedtest_fragment_test_result, container, false)
        val progressLayout = rootView?.findViewById<LinearLayout>(R.id.fragment_test_running_ll_progress_values_layout)
        val textPing = rootView?.findViewById<TextView>(R.id.txt_label_ping)
        val textDownload = rootView?.findViewById<TextView>(R.id.txt_label_download)
        val textUpload = rootView?.findViewById<TextView>(R.id.txt_label_upload)
        callDivider = rootView?.findViewById(R.id.fragment_test_result_call_divider)
        callQualityItem = rootView?.findViewById(R.id.fragment_test_result_call_quality)
        smsQualityItem = rootView?.findViewById(R.id.fragment_test_result_sms_quality)
        pingArc = rootView?.findViewById(R.id.fragment_test_running_ska_progress_ping)
        downloadArc = rootView?.findViewById(R.id.fragment_test_running_ska_progress_download)
        uploadArc = rootView?.findViewById(R.id.fragment_test_running_ska_progress_upload)
        responseValue = rootView?.findViewById(R.id.value_response)
        valueDownload = rootView?.findViewById(R.id.value_download)
        valueUpload = rootView?.findViewById(R.id.value_upload)
        downloadRateText = rootView?.findViewById(R.id.value_download_rate)
        uploadRateText = rootView?.findViewById(R.id.value_upload_rate)
        responseRateText = rootView?.findViewById(R.id.value_response_rate)
        // The same remote flag also gates the bearer-status fill further down, so the rows it
        // hides are never filled from that path.
        if (RemoteConfig.isEnabled("Voice_Quality")) {
            callDivider?.visibility = View.VISIBLE
            callQualityItem?.visibility = View.VISIBLE
            smsQualityItem?.visibility = View.VISIBLE
        } else {
            callDivider?.visibility = View.GONE
            callQualityItem?.visibility = View.GONE
            smsQualityItem?.visibility = View.GONE
        }

        //Init measure backgrounds
        latencyBackground = rootView?.findViewById(R.id.speedtest_latency_background)
        downloadBackground = rootView?.findViewById(R.id.speedtest_download_background)
        uploadBackground = rootView?.findViewById(R.id.speedtest_upload_background)
        latencyBackground?.setImageResource(R.drawable.speedtest_measure_circle_result)
        downloadBackground?.setImageResource(R.drawable.speedtest_measure_circle_result)
        uploadBackground?.setImageResource(R.drawable.speedtest_measure_circle_result)

        // The theme attributes are resolved against the current context, so colors follow
        // whichever theme the host applies.
        progressLayout?.setBackgroundColor(AppUtils.getThemeColor(requireContext(), R.attr.ob1_default_background_color))
        textPing?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
        textDownload?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
        textUpload?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))

        val technoTitleStub = rootView!!.findViewById<ViewStub>(R.id.fragment_test_result_techno_title_stub_root_element)
        val tvTechno = rootView!!.findViewById<TextView>(R.id.test_result_tv_techno)
        val ivLogoTechno = rootView!!.findViewById<ImageView>(R.id.test_result_logo_techno)
        rootView!!.findViewById<ImageView>(R.id.speedtest_info_button).setOnClickListener(this)
        val tvDate = rootView!!.findViewById<TextView>(R.id.test_result_tv_date)
        val mValDownloadInProgress = rootView!!.findViewById<TextView>(R.id.value_response_in_progress)
        val mValLatencyInProgress = rootView!!.findViewById<TextView>(R.id.value_download_in_progress)
        val mValUploadInProgress = rootView!!.findViewById<TextView>(R.id.value_upload_in_progress)
        val rlValues = rootView!!.findViewById<ConstraintLayout>(R.id.rl_speedtest_download)!!
        val rlUpload = rootView!!.findViewById<ConstraintLayout>(R.id.rl_speedtest_upload)!!
        val rlLatency = rootView!!.findViewById<ConstraintLayout>(R.id.rl_speedtest_latency)!!
        val mLayoutLevels = rootView!!.findViewById<FrameLayout>(R.id.speedtest_fragment_levels)
        // The arcs are cleared to 0 because this screen shows final values as text rather than
        // progress.
        pingArc!!.setProgress(0)
        downloadArc!!.setProgress(0)
        uploadArc!!.setProgress(0)


        //Récupération de l'info
        val temp = NetworkStateCollector.CaptureCollector.collect(context)
        var ssid = temp?.errorMessage
        if ("Wifi" == testResult!!.getStringType()) {
            ssid = ShortDateFormat.convertFromQuotedString(testResult!!.testCapture!!.ssid)
        }
        tvTechno.text = ssid
        // Formats the current time rather than the test's time. For example, 14:05 becomes
        // "14h05", which is inserted into the estimated-time string.
        val dateFormat = SimpleDateFormat("HH'h'mm")
        val calendar = Calendar.getInstance()
        //Changement d'image
        val id = when (testResult!!.type) {
            1 -> AppUtils.getThemeResourceId(context!!, R.attr.icon_2g)
            2 -> AppUtils.getThemeResourceId(context!!, R.attr.icon_3g)
            3 -> AppUtils.getThemeResourceId(context!!, R.attr.icon_3g)
            4 -> AppUtils.getThemeResourceId(context!!, R.attr.icon_wifi_status_4l4)
            7 -> AppUtils.getThemeResourceId(context!!, R.attr.icon_3g)
            8 -> AppUtils.getThemeResourceId(context!!, R.attr.icon_4g5g)
            10 -> AppUtils.getThemeResourceId(context!!, R.attr.icon_5g)
            else -> R.drawable.speedtest_results_wifi_icon
        }

        ivLogoTechno.setImageResource(id)
        tvDate.text = resources.getString(R.string.mobile_network_home_estimated, dateFormat.format(calendar.time))
        // Each "in progress" placeholder is hidden before its final value view is made visible, so
        // only one of the pair shows at a time.
        mValDownloadInProgress.visibility = View.GONE
        responseValue!!.visibility = View.VISIBLE
        // The ping is shown as its plain string form, for example 35 becomes "35", without unit
        // formatting.
        responseValue!!.text = testResult!!.ping.toString() + ""
        mValLatencyInProgress.visibility = View.GONE
        valueDownload!!.visibility = View.VISIBLE
        // Each rate is split across two views: FormatUtils.formatRate gives the number and
        // rateUnit gives the unit for that same rate.
        valueDownload!!.text = FormatUtils.formatRate(activity, testResult!!.downloadRate)
        downloadRateText!!.text = FormatUtils.rateUnit(activity, testResult!!.downloadRate)
        mValUploadInProgress.visibility = View.GONE
        valueUpload!!.visibility = View.VISIBLE
        valueUpload!!.text = FormatUtils.formatRate(activity, testResult!!.uploadRate)
        uploadRateText!!.text = FormatUtils.rateUnit(activity, testResult!!.uploadRate)

        // Accessibility text joins the translated label with the value already displayed, for
        // example the latency label followed by " 35".
        rlLatency.contentDescription = getString(R.string.st_running_label_latency) + " " + responseValue!!.text
        rlValues.contentDescription = getString(R.string.st_running_label_downloadrate) + " " + valueDownload!!.text
        rlUpload.contentDescription = getString(R.string.st_running_label_uploadrate) + " " + valueUpload!!.text
        mLayoutLevels.setOnClickListener(PedagoInfoClickListener())
        // The info link and the repair button are wrapped in DebouncedClickListener, while the
        // levels frame and the about button get their listeners directly.
        rootView!!.findViewById<Ob1LinkButton>(R.id.fragment_test_result_info_link).setOnClickListener(DebouncedClickListener(ResultInfoClickListener(this)))
        rootView!!.findViewById<Button>(R.id.fragment_test_result_repair_button).setOnClickListener(DebouncedClickListener(NetworkRepairClickListener(this)))

        aboutButton = rootView!!.findViewById<View>(R.id.rl_speedtest_levels_about) as ImageButton
        aboutButton!!.contentDescription = getString(R.string.a11y_test_about)
        aboutButton!!.setOnClickListener(ResultInfoIntentClickListener(this))

        val resultLayout = rootView!!.findViewById<View>(R.id.fragment_test_running_ll_progress_values_layout) as LinearLayout
        val llListeUsages = rootView?.findViewById<LinearLayout>(R.id.speedtest_fragment_test_result_ll_list_usages)
        // The list is cleared first so that rebuilding the view does not duplicate rows; it stays
        // empty when AppServices has no instance.
        llListeUsages?.removeAllViews()
        testResult!!.usageMap
        if (null != AppServices.getInstance()) {
            val usagesLoader = UsagesLoader.getInstance(context)
            // The loader's list is replaced on every build and then refilled, so rows from an
            // earlier pass are not carried over. loadUsages is called twice: once for the null
            // check and once for the data.
            usagesLoader.usageList = ArrayList()
            if (usagesLoader.loadUsages() != null) {
                val usages = usagesLoader.loadUsages()
                for (usage in usages!!.usages) {
                    // Only usages whose speedtest config exists and has isVisible true are kept; a
                    // null speedtest block is skipped.
                    if ((usage.speedtest?.isVisible) == true) {
                        usagesLoader.usageList!!.add(usage)
                    }
                }
            }
            val allUsages = usagesLoader.usageList!!
            for (i in allUsages.indices) {
                val usage = allUsages[i]
                UsagesLoader.getInstance(context)
                val goodFilter = usage.speedtest?.goodCriterias
                val mediumFilter = usage.speedtest?.mediumCriterias
                var quality: Quality?
                try {
                    // The good criteria are checked first, so a result that matches both filters
                    // is rated GOOD. Matching only the medium filter gives MEDIUM, and matching
                    // neither gives BAD. For example, good false and medium true gives MEDIUM. A
                    // QualityException from either evaluation marks the usage NOT_COMPUTED.
                    val degradedScenario = ConditionEvaluator.evaluate(goodFilter, testResult!!.downloadRate.toLong(),
                            testResult!!.uploadRate.toLong(), testResult!!.ping.toLong())
                    val mediumScenario = ConditionEvaluator.evaluate(mediumFilter, testResult!!.downloadRate.toLong(),
                            testResult!!.uploadRate.toLong(), testResult!!.ping.toLong())
                    quality = when {
                        degradedScenario -> Quality.GOOD
                        mediumScenario -> Quality.MEDIUM
                        else -> Quality.BAD
                    }
                } catch (e: QualityException) {
                    quality = Quality.NOT_COMPUTED
                }
                val l = Ob1ListItem(requireContext())
                l.setTitle(usage.name)
                // A value of -1 means there is no built-in icon for this usage id, so the usage's
                // own Base64 icon is decoded. If that icon is null, a null drawable is set. If the
                // bytes are not a valid image, BitmapFactory returns a null bitmap.
                if (UsageIcons.iconForCategory(usage.id) == -1) {
                    val icon = usage.icon
                    var bd: BitmapDrawable? = null
                    if (icon != null) {
                        val decodedString = Base64.decode(icon, Base64.DEFAULT)
                        val bit: Bitmap? = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                        bd = BitmapDrawable(resources, bit)
                    }
                    l.setDrawableLeft(bd)
                } else {
                    val drawable = resources.getDrawable(AppUtils.getThemeResourceId(requireContext(), UsageIcons.iconForCategory(
                            usage.id)))
                    l.setDrawableLeft(drawable)
                }
                // The last row hides its separator so the list does not end with a trailing
                // divider.
                if (i == allUsages.size - 1) {
                    l.showSeparator(false)
                }
                // The quality is turned into a row level and text: BAD → LEVEL_1, MEDIUM →
                // LEVEL_3, GOOD → LEVEL_5. UNKNOW and every other value, including NOT_COMPUTED, →
                // LEVEL_0 with the quality_0 text.
                when (quality) {
                    Quality.BAD -> {
                        l.setLevel(Ob1ListItemLevel.LEVEL_1)
                        l.setDescription(getString(R.string.mobile_network_home_quality_1))
                    }
                    Quality.MEDIUM -> {
                        l.setLevel(Ob1ListItemLevel.LEVEL_3)
                        l.setDescription(getString(R.string.mobile_network_home_quality_3))
                    }
                    Quality.GOOD -> {
                        l.setLevel(Ob1ListItemLevel.LEVEL_5)
                        l.setDescription(getString(R.string.mobile_network_home_quality_5))
                    }
                    Quality.UNKNOW -> {
                        l.setLevel(Ob1ListItemLevel.LEVEL_0)
                        l.setDescription(resources.getString(R.string.mobile_network_home_quality_0))
                    }
                    else -> {
                        l.setLevel(Ob1ListItemLevel.LEVEL_0)
                        l.setDescription(resources.getString(R.string.mobile_network_home_quality_0))
                    }
                }
                llListeUsages?.addView(l)
            }
        }
        // Runs after the usage rows have been added, so the survey callback receives the fully
        // built view.
        listener!!.onDisplaySurvey(rootView)
        (activity as AppCompatActivity?)!!.supportActionBar!!.setTitle(R.string.st_result_title)
        (activity as AppCompatActivity?)!!.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity?)!!.supportActionBar!!.show()

        // This fragment has an Option menu
        setHasOptionsMenu(true)
        //Network quality feature
        callQualityItem?.setLevel(toListItemLevel(-1))
        // Together with the line above, this uses index -1, which falls into the else branch of
        // both mappers and gives LEVEL_0 with the quality_0 label until a status is available.
        callQualityItem?.setDescription(getQualityLabel(-1))

        // The SMS row is reset only when both rows were found in the layout.
        if (callQualityItem != null && smsQualityItem != null) {
            smsQualityItem?.setLevel(toListItemLevel(-1))
            smsQualityItem?.setLevel(toListItemLevel(-1))
            smsQualityItem?.setDescription(getQualityLabel(-1))
        }
        // Runs only when the voice feature flag is on and UserAgentHolder has info; otherwise both
        // rows keep the -1 defaults.
        if (RemoteConfig.isEnabled("Voice_Quality") && null != UserAgentHolder.getInstance() && null != UserAgentHolder.getInstance().info) {
            val lastUpdate = GarsaVioManager.getInstance().lastUpdateTime
            val refreshDelay = RemoteConfig.getLong("Network_Quality_Refresh_Delay")
            // The statuses count as fresh while lastUpdate plus the delay is later than the
            // current epoch milliseconds. For example, lastUpdate 1000 and a delay of 600000 are
            // fresh until now reaches 601000. When they are stale, a location request is made and
            // the rows stay at LEVEL_0 unless an event later updates them.
            if (lastUpdate + refreshDelay > Date().time) {
                val voice = GarsaVioManager.getInstance().findBearerServiceStatus("voix")
                val message = GarsaVioManager.getInstance().findBearerServiceStatus("sms")
                // A missing status or a missing row leaves that row at its default.
                if (voice != null && callQualityItem != null) {
                    callQualityItem?.setLevel(toListItemLevel(voice.level))
                    callQualityItem?.setDescription(getQualityLabel(voice.level))
                }
                if (message != null && smsQualityItem != null) {
                    smsQualityItem?.setLevel(toListItemLevel(message.level))
                    smsQualityItem?.setDescription(getQualityLabel(message.level))
                }
            } else LocationTracker.getInstance(context).requestLocation()
        }
        // Runs after the default backgrounds were set, so under this theme flag its drawables
        // replace them. The arcs become INVISIBLE, which keeps their layout space, and all value
        // and unit texts take the theme text color.
        if (UrlResolver.useSoshTheme) {
            rootView!!.findViewById<AppCompatImageView>(R.id.speedtest_latency_background).setImageDrawable(ContextCompat.getDrawable(requireContext(),
                    AppUtils.getThemeResourceId(requireContext(), R.attr.img_result_cercle_nq)))
            rootView!!.findViewById<AppCompatImageView>(R.id.speedtest_download_background).setImageDrawable(ContextCompat.getDrawable(requireContext(),
                    AppUtils.getThemeResourceId(requireContext(), R.attr.img_result_cercle_nq)))
            rootView!!.findViewById<AppCompatImageView>(R.id.speedtest_upload_background).setImageDrawable(ContextCompat.getDrawable(requireContext(),
                    AppUtils.getThemeResourceId(requireContext(), R.attr.img_result_cercle_nq)))
            pingArc?.visibility = View.INVISIBLE
            downloadArc?.visibility = View.INVISIBLE
            uploadArc?.visibility = View.INVISIBLE
            responseValue?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
            valueDownload?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
            valueUpload?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
            downloadRateText?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
            uploadRateText?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
            responseRateText?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))

        }

        // Returns the root view that was inflated without attaching it to the container, as
        // Fragment expects.
        return rootView
    }

    /**
     * Same banding as toListItemLevel: 0–2 → quality_1, 3 → quality_3, 4–5 → quality_5, and
     * anything else, such as -1 or 6, → quality_0. The two methods must be changed together so
     * text and level stay in step.
     */
    fun getQualityLabel(index: Int): String {
        return when (index) {
            0, 1, 2 -> {
                getString(R.string.mobile_network_home_quality_1)
            }
            3 -> {
                getString(R.string.mobile_network_home_quality_3)
            }
            4, 5 -> {
                getString(R.string.mobile_network_home_quality_5)
            }
            else -> {
                getString(R.string.mobile_network_home_quality_0)
            }
        }
    }

    /**
     * Initialize Google Maps.
     */
    override fun onMapReady(pGoogleMap: GoogleMap) {
        pGoogleMap.toString()
        // Zoom controls and all gestures are disabled, so the map is a fixed preview.
        pGoogleMap.uiSettings.isZoomControlsEnabled = false
        pGoogleMap.uiSettings.setAllGesturesEnabled(false)
        // A missing location or capture falls back to 0.0 for that coordinate; the camera zooms to
        // level 15 and the pin is placed at the same point.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(testResult!!.userLocation?.locationCapture?.latitude ?: 0.0, testResult!!.userLocation?.locationCapture?.longitude ?: 0.0), 15f)
        pGoogleMap.moveCamera(cameraUpdate)
        val markerOptions = MarkerOptions()
        pGoogleMap.addMarker(markerOptions.position(LatLng(testResult!!.userLocation?.locationCapture?.latitude
                ?: 0.0, testResult!!.userLocation?.locationCapture?.longitude ?: 0.0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.speedtest_st_map_pin)))
        rootView!!.findViewById<FrameLayout>(R.id.map_frame_layout).setOnClickListener(ThrowingClickListener())
    }

    /**
     * History and share are forwarded to the listener with the current result. Delete opens a
     * non-cancelable confirmation whose yes button uses DialogButtonListener and whose no button
     * does nothing. The method always returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.history) {
            listener!!.onHistoryRequested(testResult)
        } else if (item.itemId == R.id.share) {
            listener!!.onShareRequested(testResult)
        } else if (item.itemId == R.id.delete) {
            val builder = AlertDialog.Builder(requireActivity())
                    .setCancelable(false)
            builder.setTitle(R.string.st_confirm_deletion_onetest)
            builder.setPositiveButton(R.string.st_yes, DialogButtonListener(this))
            builder.setNegativeButton(R.string.st_no, NoOpDialogClickListener())
            builder.create().show()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the Events call in onResume, so status events are handled only while the
        // fragment is resumed.
        Events.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        Events.postSafely(this)
    }

    /**
     * Invoked through Events while this fragment is registered. Only SERVICE_STATUS_UPDATED is
     * handled. Both the level and the description are refreshed here.
     */
    @RuntimeMethodAnnotation
    fun onServicesStatusResultEvent(pEvent: ServiceStatusEvent) {
        // Unlike onCreateView, this path neither checks freshness nor the voice feature flag, so
        // rows hidden by that flag are still updated. A null status leaves its row unchanged.
        if (ServiceStatusEvent.ServiceStatusEventType.SERVICE_STATUS_UPDATED == pEvent.type) {
            val voiceStatus: BearerServicesStatus? = GarsaVioManager.getInstance().findBearerServiceStatus("voix")
            val smsStatus: BearerServicesStatus? = GarsaVioManager.getInstance().findBearerServiceStatus("sms")

            if (null != voiceStatus && null != callQualityItem) {
                callQualityItem!!.setLevel(toListItemLevel(voiceStatus.level))
                callQualityItem!!.setDescription(getQualityLabel(voiceStatus.level))
            }
            if (null != smsStatus && null != smsQualityItem) {
                smsQualityItem!!.setLevel(toListItemLevel(smsStatus.level))
                smsQualityItem!!.setDescription(getQualityLabel(smsStatus.level))
            }
        }
    }

    /**
     * This is the fragment's own dialog callback. The delete confirmation built in
     * onOptionsItemSelected uses separate listener objects for its buttons.
     */
    override fun onClick(dialog: DialogInterface, button: Int) {
        when (button) {
            DialogInterface.BUTTON_POSITIVE -> {
                listener!!
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                // Do nothing.
            }
        }
    }

    companion object {
        const val NO_QUALITY_INDEX = 0
        /**
         * The argument keys read in onCreateView; the caller must store the result as a
         * Serializable and the flag as a boolean under these keys.
         */
        private const val ARGUMENT_PARAM_TEST_RESULT = "test_result"
        private const val ARGUMENT_PARAM_HISTORY_BUTTON = "history_button"
        @JvmStatic
        fun toListItemLevel(index: Int): Ob1ListItemLevel {
            return when (index) {
                0, 1, 2 -> {
                    Ob1ListItemLevel.LEVEL_1
                }
                3 -> {
                    Ob1ListItemLevel.LEVEL_3
                }
                4, 5 -> {
                    Ob1ListItemLevel.LEVEL_5
                }
                else -> {
                    Ob1ListItemLevel.LEVEL_0
                }
            }
        }
    }
}
