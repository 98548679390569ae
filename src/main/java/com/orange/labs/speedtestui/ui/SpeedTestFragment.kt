/*
 * Runs a network speed test screen. onCreateView inflates the layout, binds the views to fields,
 * loads the test configuration and starts the first run. runSpeedTest then builds a runner from
 * that configuration and binds four callback objects that each receive this fragment. The
 * stop/rerun button's label is the only run state: toggleTest reads it to decide whether to reset
 * the runner or start another run, and the fade animation's end listener reads it again to decide
 * whether the button stays visible. onAttach requires the host activity to implement
 * SpeedTestListener, and onCreateView also casts the host to AppCompatActivity to set the action
 * bar title and a subtitle naming the Wi-Fi SSID or the cellular type.
 */
package com.orange.labs.speedtestui.ui

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import speedtest.SpeedTestConfig as JsonSerializer
import speedtest.flow.SpeedTestManager2
import app.speedtest2.DownloadProgressCallback
import app.speedtest2.UploadProgressCallback
import app.config4.UrlResolver
import app.network4.ApplicationContextHolder
import app.formatting.FormatUtils
import service.locator.AppServices
import app.util5.AppUtils
import app.util5.CommonUi
import net.evrezo.NetworkStateCollector

import com.airbnb.lottie.LottieAnimationView
import com.orange.labs.speedtestcore.itf.SpeedTestCoreFactory
import com.orange.labs.speedtestcore.model.test.TestResult
import com.orange.labs.speedtestcore.model.test.TestValidator
import com.triggertrap.seekarc.SeekArc
import com.orange.mysosh.R

import androidx.core.content.ContextCompat
import util.StringUtils
import location2.ShortDateFormat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import java.util.Date

class SpeedTestFragment : Fragment(), View.OnClickListener {
    var downloadIcon: AppCompatImageView? = null
    var uploadIcon: AppCompatImageView? = null
    var pingLabel: TextView? = null
    var downloadLabel: TextView? = null
    var uploadLabel: TextView? = null
    var currentSpeedValue: TextView? = null
    var currentSpeedRate: TextView? = null
    var latencyLayout: ConstraintLayout? = null
    var uploadLayout: ConstraintLayout? = null
    var downloadLayout: ConstraintLayout? = null
    var animationView: LottieAnimationView? = null
    /**
     * Set in onAttach from the host activity; it stays null when the context passed there is not
     * an Activity.
     */
    var listener: SpeedTestListener? = null
    /**
     * Replaced by a new runner on every runSpeedTest call; toggleTest resets whichever runner was
     * created last.
     */
    var testRunner: SpeedTestManager2? = null
    var validator: TestValidator? = null
    /**
     * Held from onAttach until onDestroy, where it is cleared.
     */
    var hostActivity: Activity? = null
    /**
     * Loaded in onCreateView before the first run is launched, because runSpeedTest dereferences
     * it with !! and throws if it is still null.
     */
    var testConfig: JsonSerializer? = null
    var testResult: TestResult? = null
    /**
     * Its label text is the run state that toggleTest and the fade-out end listener compare
     * against the stop and rerun strings.
     */
    var stopRerunButton: Button? = null
    var containerLayout: ConstraintLayout? = null
    /**
     * The three progress arcs are looked up in onCreateView; in this class only pingArc is used,
     * by fadeOutArc.
     */
    var pingArc: SeekArc? = null
    var downloadArc: SeekArc? = null
    var uploadArc: SeekArc? = null
    var pingValue: TextView? = null
    var downloadValue: TextView? = null
    var uploadValue: TextView? = null
    var pingRate: TextView? = null
    var downloadRate: TextView? = null
    var uploadRate: TextView? = null
    var pingInProgress: TextView? = null
    var downloadInProgress: TextView? = null
    var uploadInProgress: TextView? = null

    /**
     * Six rows of eight ascending thresholds; updateSpeedDisplay reads only row 0, and no other
     * row is read in this class.
     */
    val level_array = arrayOf(
        intArrayOf(5, 10, 20, 50, 100, 200, 500, 1000),
        intArrayOf(50, 100, 200, 500, 1000, 2000, 5000, 10000),
        intArrayOf(250, 500, 1000, 2000, 5000, 10000, 20000, 50000),
        intArrayOf(1000, 2000, 5000, 10000, 20000, 50000, 125000, 250000),
        intArrayOf(2000, 5000, 10000, 20000, 50000, 125000, 250000, 500000),
        intArrayOf(10000, 20000, 50000, 125000, 250000, 500000, 1000000, 5000000)
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        if (context is Activity) {
            // The host is stored before the cast, so the error message below can name it.
            hostActivity = context
            try {
                // The cast throws ClassCastException when the host lacks the interface; it is
                // rethrown with a message naming the host, so attaching fails immediately rather
                // than on a later callback.
                listener = context as SpeedTestListener
            } catch (e: ClassCastException) {
                throw ClassCastException(
                    hostActivity.toString()
                            + " must implement OnSpeedTestListener"
                )
            }
        }
    }

    fun toggleTest() {
        // The label is compared with the localised strings at run time; if it matches neither
        // string, a tap does nothing.
        if (stopRerunButton!!.text.toString() == requireActivity().getString(R.string.st_running_stop)) {
            testRunner!!.reset()
            // The fade starts while the label still reads stop; the end listener runs about 1000
            // ms later, after the next line has switched the label to rerun, so the button stays
            // visible.
            fadeOutButton()
            stopRerunButton!!.text = requireActivity().getString(R.string.st_running_rerun)
        } else if (stopRerunButton!!.text.toString() == requireActivity().getString(R.string.st_running_rerun)) {
            // The button is shown again in case a fade left it INVISIBLE.
            stopRerunButton!!.visibility = View.VISIBLE
            // Result values and units are shown again and the in-progress texts removed, matching
            // the state onCreateView sets up before the first run.
            pingValue!!.visibility = View.VISIBLE
            pingRate!!.visibility = View.VISIBLE
            pingInProgress!!.visibility = View.GONE
            downloadValue!!.visibility = View.VISIBLE
            downloadRate!!.visibility = View.VISIBLE
            downloadInProgress!!.visibility = View.GONE
            uploadValue!!.visibility = View.VISIBLE
            uploadRate!!.visibility = View.VISIBLE
            uploadInProgress!!.visibility = View.GONE
            downloadIcon!!.visibility = View.VISIBLE
            uploadIcon!!.visibility = View.VISIBLE
            // The coroutine runs in lifecycleScope, so it is cancelled when the fragment's
            // lifecycle is destroyed.
            lifecycleScope.launch { runSpeedTest() }
            stopRerunButton!!.text = requireActivity().getString(R.string.st_running_stop)
        }
    }

    fun fadeOutButton() {
        val animation = AnimationUtils.loadAnimation(
            activity, R.anim.speedtest_fadeout
        )
        // Overrides the duration defined in the animation resource with 1000 ms.
        animation.duration = 1000
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            // Trace of a stop: toggleTest calls fadeOutButton, then sets the rerun label; when
            // this callback fires, the label equals rerun, so the visibility is VISIBLE. If the
            // label still reads stop, the button becomes INVISIBLE instead.
            override fun onAnimationEnd(animation: Animation) {
                // INVISIBLE rather than GONE keeps the button's layout slot. After a stop the button
                // carries the rerun label and stays shown, so it can be tapped to start a new run.
                stopRerunButton!!.visibility = if (stopRerunButton!!.text.toString() == stopRerunButton!!.resources.getString(R.string.st_running_rerun)) View.VISIBLE else View.INVISIBLE
            }
        })
        stopRerunButton!!.startAnimation(animation)
    }

    /**
     * Fades the ping arc out when the download starts; it stays invisible afterwards.
     */
    fun fadeOutArc() {
        val animation = AnimationUtils.loadAnimation(activity, R.anim.speedtest_fadeout)
        // fillAfter holds the faded final frame on screen. The view's own visibility property is
        // never changed here.
        animation.fillAfter = true
        pingArc!!.startAnimation(animation)
    }

    /**
     * Chooses the unit label only from the size of value and passes value itself, unscaled, to
     * FormatUtils.formatRate. For example, 2500 gets the Mbit unit and 2500000 the Gbit unit.
     */
    fun updateSpeedDisplay(value: Int) {
        val l0_size = level_array[0].size
        val levelMin = level_array[0][0]
        val levelMax = level_array[0][l0_size - 1]
        val levelLast = level_array[0][l0_size - 2]
        val speedState = levelMax / level_array[0].size
        // The thresholds are inclusive at the lower end: 999 shows kbit, 1000 shows Mbit and
        // 1000000 shows Gbit.
        if (value >= 1000000) {
            currentSpeedValue!!.text = FormatUtils.formatRate(activity, value.toFloat())
            currentSpeedRate!!.setText(R.string.unit_gbits)
        } else if (value >= 1000) {
            currentSpeedValue!!.text = FormatUtils.formatRate(activity, value.toFloat())
            currentSpeedRate!!.setText(R.string.unit_mbits)
        } else {
            currentSpeedValue!!.text = FormatUtils.formatRate(activity, value.toFloat())
            currentSpeedRate!!.setText(R.string.unit_kbits)
        }
        if (value > levelMin) {
            for (i in 0 until l0_size) {
                if (value < level_array[0][i]) {
                    break
                }
            }
        }
    }

    fun setSpeedVisibility(newVisibility: Int) {
        if (newVisibility == View.VISIBLE) {
            // Loading the animation needs the activity; when the fragment is detached, a VISIBLE
            // request does nothing and the views keep their current visibility.
            if (activity != null) {
                val aniFadeIn = AnimationUtils.loadAnimation(
                    activity, R.anim.speedtest_fadein
                )
                // fillAfter is off, so the views are made VISIBLE only in onAnimationEnd; that
                // property change is what keeps them shown after the fade.
                aniFadeIn.fillAfter = false
                aniFadeIn.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        currentSpeedValue!!.visibility = View.VISIBLE
                        currentSpeedRate!!.visibility = View.VISIBLE
                    }
                })
                // One Animation instance is started on both views, and its single end listener
                // updates both of them.
                currentSpeedValue!!.startAnimation(aniFadeIn)
                currentSpeedRate!!.startAnimation(aniFadeIn)
            }
        } else {
            // INVISIBLE, GONE or any other value is applied at once, with no animation.
            currentSpeedValue!!.visibility = newVisibility
            currentSpeedRate!!.visibility = newVisibility
        }
    }

    /**
     * Resets the live speed display, then creates and binds a new runner. It must run after
     * onCreateView has set testConfig and the speed views.
     */
    suspend fun runSpeedTest() {
        val now = System.currentTimeMillis()
        FormatUtils.SHORT_DATE_TIME_FORMAT.format(Date(now))
        // Resets the live reading to 0, which updateSpeedDisplay shows with the kbit unit, then
        // hides it until a new value arrives.
        updateSpeedDisplay(0)
        setSpeedVisibility(View.INVISIBLE)

        val config = testConfig!!
        // The second argument is the interval from the collected capture; when collect returns
        // null or the interval is null, 6 is used.
        testRunner = SpeedTestCoreFactory.create(config, NetworkStateCollector.CaptureCollector.collect(ApplicationContextHolder.applicationContext)?.interval ?: 6)

        // Each callback object receives this fragment. The safe call is needed only because the
        // field is nullable.
        testRunner?.bind(
            TestResultCallback(this),
            ResultWrapper(this),
            DownloadProgressCallback(this),
            UploadProgressCallback(this)
        )
    }

    /**
     * Only the stop/rerun button is registered with this listener, in onCreateView; clicks from
     * any other id are ignored.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.st_running_stop_rerun) {
            toggleTest()
        }
    }

    /**
     * Called only because onCreateView calls setHasOptionsMenu(true); it adds no items of its own.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Order matters: the views and testConfig are assigned before runSpeedTest is launched,
     * because that method and the callbacks dereference them.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainView = inflater.inflate(
            R.layout.speedtest_fragment_test_running,
            container, false
        )
        // The nullable casts leave a field null when an id is not found, but throw
        // ClassCastException when the view has a different type.
        stopRerunButton = mainView.findViewById<View>(R.id.st_running_stop_rerun) as Button?
        pingValue = mainView.findViewById<View>(R.id.value_response) as TextView?
        pingRate = mainView.findViewById<View>(R.id.value_response_rate) as TextView?
        pingInProgress = mainView.findViewById<View>(R.id.value_response_in_progress) as TextView?
        pingLabel = mainView.findViewById<View>(R.id.txt_label_ping) as TextView?
        pingLabel?.setTextColor(-0x1)



        downloadValue = mainView.findViewById<View>(R.id.value_download) as TextView?
        downloadRate = mainView.findViewById<View>(R.id.value_download_rate) as TextView?
        downloadInProgress = mainView.findViewById<View>(R.id.value_download_in_progress) as TextView?
        downloadLabel = mainView.findViewById<View>(R.id.txt_label_download) as TextView?
        downloadLabel?.setTextColor(-0x1)


        uploadValue = mainView.findViewById<View>(R.id.value_upload) as TextView?
        uploadRate = mainView.findViewById<View>(R.id.value_upload_rate) as TextView?
        uploadInProgress = mainView.findViewById<View>(R.id.value_upload_in_progress) as TextView?
        uploadLabel = mainView.findViewById<View>(R.id.txt_label_upload) as TextView?
        uploadLabel?.setTextColor(-0x1)

        pingArc = mainView.findViewById<View>(R.id.fragment_test_running_ska_progress_ping) as SeekArc?
        downloadArc = mainView.findViewById<View>(R.id.fragment_test_running_ska_progress_download) as SeekArc?
        uploadArc = mainView.findViewById<View>(R.id.fragment_test_running_ska_progress_upload) as SeekArc?

        downloadIcon = mainView.findViewById<View>(R.id.speedtest_download_ico) as AppCompatImageView?
        uploadIcon = mainView.findViewById<View>(R.id.speedtest_upload_ico) as AppCompatImageView?
        containerLayout = mainView.findViewById<View>(R.id.fragment_test_running_cl) as ConstraintLayout?

        var currentTheme = requireArguments().getInt("fragment_theme", 0)
        var displayEnvCond = requireArguments().getBoolean("fragment_display_env", true)
        // Stored in a field, but not used elsewhere in this class.
        animationView = mainView.findViewById<LottieAnimationView>(R.id.fragment_test_running_animation)
        if (currentTheme == 1) {
            // speedometerView is never assigned, so this theme always fails here
            val speedometerView: View? = null
            speedometerView!!.background = ContextCompat.getDrawable(requireActivity(), R.drawable.speedtest_speedometer_background_white)
        }
        currentSpeedValue = mainView.findViewById<View>(R.id.fragment_test_running_tv_current_speed_value) as TextView?
        currentSpeedRate = mainView.findViewById<View>(R.id.fragment_test_running_tv_current_speed_rate) as TextView?
        stopRerunButton?.setOnClickListener(this)
        val maxTestProgress = resources.getInteger(R.integer.st_seek_arc_progress_range)
        // The configuration comes from the primary store of the AppServices singleton. The
        // validator receives its bearerConfig, or null when the store is empty.
        testConfig = AppServices.getInstance().primaryStore
        validator = TestValidator(testConfig?.bearerConfig)
        downloadLayout = mainView.findViewById<View>(R.id.rl_speedtest_download) as ConstraintLayout?
        uploadLayout = mainView.findViewById<View>(R.id.rl_speedtest_upload) as ConstraintLayout?
        latencyLayout = mainView.findViewById<View>(R.id.rl_speedtest_latency) as ConstraintLayout?
        val levelsButton = mainView.findViewById<View>(R.id.rl_speedtest_levels_about) as ImageButton?
        levelsButton?.visibility = View.GONE
        // Screen readers announce each result block as its label followed by the in-progress text.
        latencyLayout?.contentDescription = getString(R.string.st_running_label_latency) + " " +
                getString(R.string.a11y_test_in_progress)
        downloadLayout?.contentDescription = getString(R.string.st_running_label_downloadrate) + " " +
                getString(R.string.a11y_test_in_progress)
        uploadLayout?.contentDescription = getString(R.string.st_running_label_uploadrate) + " " +
                getString(R.string.a11y_test_in_progress)

        // Initial state before the first run: icons are shown and the upload and download
        // in-progress texts are removed.
        downloadIcon?.visibility = View.VISIBLE
        uploadIcon?.visibility = View.VISIBLE
        uploadInProgress?.visibility = View.GONE
        downloadInProgress?.visibility = View.GONE

        mainView.findViewById<ImageView>(R.id.speedtest_info_button).visibility = View.GONE
        if (arguments != null && requireArguments().getInt("network_type") != 0) {
            var networkType = requireArguments().getInt("network_type")
        }

        // Starts the first run as soon as the view is built, without waiting for a tap.
        lifecycleScope.launch { runSpeedTest() }

        // The host must be an AppCompatActivity, or this cast throws; the !! throws when the
        // fragment is not attached.
        val actionBar = (activity as AppCompatActivity?)!!.supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.st_main_title)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.show()
            actionBar.setTitle(R.string.st_main_title)
            // Bundle.getInt returns 0 when network_type is absent, which takes the cellular
            // branch.
            val networkType = requireArguments().getInt("network_type")
            // 4 is the Wi-Fi network type
            val subtitle = if (networkType == 4) {
                val wifiManager = requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val currentNetwork = wifiManager.connectionInfo
                // When the Wi-Fi connection info is null, the subtitle is the plain Wi-Fi title
                // without an SSID.
                if (currentNetwork != null) {
                    StringUtils.concat(
                        getString(R.string.st_title_wifi),
                        ShortDateFormat.convertFromQuotedString(currentNetwork.ssid)
                    )

                } else {
                    getString(R.string.st_title_wifi)
                }
            } else {
                // Any network type other than 4 is labelled as cellular, with the text that
                // TestResult.getStringType returns for that type.
                StringUtils.concat(
                    getString(R.string.st_title_cellular),
                    TestResult.getStringType(networkType)
                )
            }
            actionBar.setSubtitle(subtitle)
        }

        // Required for the system to call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)

        // Recolour the views for the light variant of the brand theme
        if (UrlResolver.useSoshTheme) {
            // Recolouring applies only when the brand theme is on and dark mode is off; otherwise
            // the colours from the layout and the fixed label colour stay.
            if (!CommonUi.isDarkThemeEnabled(requireContext())) {
                val progressValuesLayout = mainView.findViewById<LinearLayout>(R.id.fragment_test_running_ll_progress_values_layout)
                // These are declared non-null, so a missing id throws here rather than being
                // skipped like the nullable fields.
                val pingBackground: AppCompatImageView = mainView.findViewById(R.id.speedtest_latency_background)
                val downloadBackground: AppCompatImageView = mainView.findViewById(R.id.speedtest_download_background)
                val uploadBackground: AppCompatImageView = mainView.findViewById(R.id.speedtest_upload_background)

                // Set general background view
                containerLayout?.setBackgroundColor(
                    AppUtils.getThemeColor(
                        requireContext(),
                        R.attr.ob1_default_background_color
                    )
                )
                // The progress values row gets the same theme background colour as the container,
                // so both match.
                progressValuesLayout
                    .setBackgroundColor(AppUtils.getThemeColor(requireContext(), R.attr.ob1_default_background_color))

                // Set text colours
                pingValue?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
                pingRate?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
                pingInProgress?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
                pingLabel?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
                downloadValue?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
                downloadRate?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
                downloadInProgress?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
                downloadLabel?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
                uploadValue?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
                uploadRate?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
                uploadInProgress?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
                uploadLabel?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))

                // Set the result circle backgrounds
                pingBackground.setImageDrawable(ContextCompat.getDrawable(requireContext(), AppUtils.getThemeResourceId(
                    requireContext(),
                    R.attr.img_result_cercle_nq
                )))
                // All three result circles get the same theme drawable.
                downloadBackground.setImageDrawable(ContextCompat.getDrawable(requireContext(), AppUtils.getThemeResourceId(
                    requireContext(),
                    R.attr.img_result_cercle_nq
                )))
                uploadBackground.setImageDrawable(ContextCompat.getDrawable(requireContext(), AppUtils.getThemeResourceId(
                    requireContext(),
                    R.attr.img_result_cercle_nq
                )))
                // The unit text is recoloured, but the current speed value itself keeps its colour
                // from the layout.
                currentSpeedRate?.setTextColor(AppUtils.getThemeColor(requireContext(), R.attr.private_ob1_color_text))
            }
        }
        return mainView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only hostActivity is cleared here; the listener and the view fields keep their
        // references.
        hostActivity = null
    }

    /**
     * Callbacks the host activity must implement.
     */
    interface SpeedTestListener {
        /**
         * onAttach requires the host activity to implement these four methods; none of them is
         * called directly from this class's own code.
         */
        fun onTestStopped()
        open fun onTestFinished(res: TestResult?)
        fun onTestRestarted()
        fun onResultUpdated(res: TestResult?)
    }

    companion object {

        /**
         * Not referenced anywhere in this class.
         */
        const val DEFAULT_STATE = 0
    }
}
