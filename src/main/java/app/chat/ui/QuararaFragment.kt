package app.chat.ui

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.broadcast2.ReceiverRegistration
import app.common.Log2
import app.compat.QuararaActionReceiver
import app.compat.QuararaActions
import app.compat.ReceiverRegistrar
import app.compat.WebScripts
import app.util3.WebViewUtils
import app.chat.ui.BundleFactory.newBundle
import com.evdedex.infra.messaging_ui.activity.QuararaActivity
import com.orange.mysosh.R
import config.FeatureFlags

/**
 * Hosts a quarara page in a WebView. The url, dialog id and brand id come from the arguments
 * written by newInstance. Receivers are registered in onStart and released in onStop, so
 * broadcasts arrive only while the fragment is started.
 */
open class QuararaFragment : Fragment() {

    var brandId: String? = null
    var dialogId: String? = null

    var url: String? = null

    var webView: WebView? = null

    var quararaReceiver: ReceiverRegistration? = null
    var closeReceiver: ReceiverRegistration? = null

    @JvmField
    var host: QuararaHost? = null

    /**
     * SCREEN_ORIENTATION_UNSPECIFIED means nothing has been captured yet. onStart copies the
     * activity's requested orientation only while this still holds, so a later onStart cannot
     * overwrite it with the orientation this fragment locked.
     */
    var savedOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    var permissionRequest: PermissionRequest? = null

    var actionsReceiver: BroadcastReceiver? = null

    var handler: Handler? = null

    /**
     * Playback is off only while the hosting QuararaActivity is in picture-in-picture. Any other
     * host activity always gets playback on.
     */
    @TargetApi(Build.VERSION_CODES.N)
    fun updatePlaybackState() {
        val activity = activity
        if (activity is QuararaActivity && activity.isInPictureInPictureMode) {
            WebScripts.setPlaybackEnabled(webView, false)
        } else {
            WebScripts.setPlaybackEnabled(webView, true)
        }
    }

    fun closeQuarara() {
        val activity = activity

        // if the PiP feature is ON and the hosting activity is QuararaActivity, the activity is closed.
        // otherwise the parent fragment is asked to close the container
        if (FeatureFlags.isEnabled(R.bool.lp_quarara_picture_in_picture_enabled) && activity is QuararaActivity) {
            val parentActivity = this.activity

            if (parentActivity != null && parentActivity.isInPictureInPictureMode && parentActivity is QuararaActivity) {
                // in PiP mode the task is removed instead of only finishing the activity
                parentActivity.finishAndRemoveTask()
            } else {
                // regular behavior of finishing the host/activity.
                parentActivity?.finish()
            }
        } else {
            // the parent fragment acts as the host and removes the container
            if (parentFragment != null) {
                // After onDetach, or when the parent fragment is not a QuararaHost, host is the
                // no-op host, so this close has no effect.
                host?.close()
            }
        }
    }

    /**
     * Runs from both onStop and onDestroy. A receiver that is already null is skipped. A reference
     * is cleared only after its unregister succeeds, so a failed one stays set and is retried on
     * the next call.
     */
    fun unregisterReceivers() {
        if (actionsReceiver != null) {
            try {
                // requireActivity throws once detached. The catch logs this and leaves
                // actionsReceiver set.
                val activity = requireActivity()

                activity.unregisterReceiver(actionsReceiver)

                actionsReceiver = null
            } catch (ex: Exception) {
                Log2.error(TAG, "Failed to unregister quarara actions receiver", ex)
            }
        }

        if (quararaReceiver != null) {
            try {
                quararaReceiver!!.unregister()

                quararaReceiver = null
            } catch (ex: Exception) {
                Log2.error(TAG, "Failed to unregister quarara state receiver", ex)
            }
        }

        if (closeReceiver != null) {
            try {
                closeReceiver!!.unregister()

                closeReceiver = null
            } catch (ex: Exception) {
                Log2.error(TAG, "Failed to unregister quarara state receiver", ex)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Activity result launchers must be registered before the fragment is started, hence
        // onAttach. The launcher is released in onDetach.
        permissionLauncher = registerForActivityResult<Array<String>, Map<String, Boolean>>(
                ActivityResultContracts.RequestMultiplePermissions(), PermissionMapCallback(this))

        // the parent fragment is used as the host when it supports it
        host = parentFragment as? QuararaHost ?: QuararaHost.NoOpQuararaHost()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle: Bundle? = getArguments()

        if (bundle != null) {
            // A missing key leaves its field null. With no arguments at all, all three stay null.
            url = bundle.getString(URL_PARAM)
            dialogId = bundle.getString(DIALOG_ID_PARAM)
            brandId = bundle.getString(BRAND_ID_PARAM)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.lpmessaging_ui_quarara_layout, container, false)
    }

    override fun onDestroy() {
        webView = null
        handler?.removeCallbacksAndMessages(null)
        handler = null

        unregisterReceivers()

        super.onDestroy()
    }

    override fun onDestroyView() {
        view?.setOnClickListener(null)
        // Clearing both clients stops the WebView from holding callbacks into this fragment after
        // the view is gone.
        webView?.apply {
            this.webChromeClient = null
            this.webViewClient = null
            this@QuararaFragment.handler?.removeCallbacksAndMessages(null)
            this@QuararaFragment.handler = null
        }
        webView = null
        super.onDestroyView()
    }

    override fun onDetach() {
        permissionLauncher.unregister()

        host = QuararaHost.NoOpQuararaHost()

        super.onDetach()
    }

    /**
     * Pending polls are cleared before a new one is posted, so only one poller chain runs at a
     * time, ticking every 1000 ms. Nothing is posted while handler is null.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        if (isInPictureInPictureMode) {
            WebScripts.setPlaybackEnabled(webView, false)
        } else {
            WebScripts.setPlaybackEnabled(webView, true)
        }
        handler?.apply {
            this@QuararaFragment.handler?.removeCallbacksAndMessages(null)
            this@QuararaFragment.handler?.postDelayed(MuteStatePoller(), 1000L)
        }
    }

    override fun onStart() {
        super.onStart()

        if (webView != null) {
            WebViewUtils.resume(webView!!)
        }

        // lock the current orientation and keep the previously requested one
        val orientation = resources.configuration.orientation
        Log2.i(TAG, "holdCurrentOrientation: config = " + (if (orientation == Configuration.ORIENTATION_PORTRAIT)
            "Configuration.ORIENTATION_PORTRAIT"
        else
            "Configuration.ORIENTATION_LANDSCAPE"))
        Log2.i(TAG, "holdCurrentOrientation: old orientation = " + requireActivity().requestedOrientation)
        // Only the first start records the activity's orientation. Later starts would read back
        // the lock set below.
        if (savedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            savedOrientation = requireActivity().requestedOrientation
        }
        Log2.i(TAG, "holdCurrentOrientation: Getting old orientation: $savedOrientation")
        // Orientations other than portrait and landscape leave the requested orientation
        // unchanged, even though the log above reports them as landscape.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // A successful onStop nulls this field, so a fresh registration is built. The existing one
        // is re-registered only when its earlier unregister failed and the reference was kept.
        if (closeReceiver == null) {
            val filter: ReceiverRegistration.ReceiverFilter = ReceiverRegistration.ReceiverFilter()

            // handle dialog closed action
            filter.filter.addAction("BROADCAST_UPDATE_DIALOG_CLOSED")

            // handle conversation closed action
            filter.filter.addAction("BROADCAST_UPDATE_CONVERSATION_CLOSED")

            closeReceiver = ReceiverRegistration(filter, DialogClosedReceiver(this))
        } else {
            closeReceiver!!.register()
        }

        // register the receiver for the quarara received action
        if (quararaReceiver == null) {
            registerQuararaReceivedReceiver()
        } else {
            quararaReceiver!!.register()
        }

        // register for quarara actions
        if (actionsReceiver == null) {
            val activity = requireActivity()

            // runCatching swallows registration failures and leaves actionsReceiver null, so the
            // next onStart tries again. Only senders holding the package-prefixed permission can
            // deliver; for package "a.b" it is "a.b.com.evdedex.permission.QUARARA_ACTIONS".
            actionsReceiver = QuararaActionReceiver(this).let {
                runCatching {
                    val permission = activity.packageName + UI_QUARARA_ACTIONS_PERMISSION

                    // API 33 and above register through ReceiverRegistrar; older versions use the
                    // four-argument platform call with no handler.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ReceiverRegistrar.registerReceiver(
                                activity, it, QuararaActions.filter, permission
                        )
                    } else {
                        activity.registerReceiver(it, QuararaActions.filter, permission, null)
                    }

                    it
                }.getOrNull()
            }
        }
    }

    private fun registerQuararaReceivedReceiver() {
        Log2.i(TAG, "QuaraRaLogic cobrowsefragment registerQuararaReceivedReceiver")

        val filter: ReceiverRegistration.ReceiverFilter = ReceiverRegistration.ReceiverFilter()

        // register the quarara received action
        filter.filter.addAction("BROADCAST_QUARARA_RECEIVED")

        quararaReceiver = ReceiverRegistration(filter, QuararaReceiver(this))
    }

    override fun onStop() {
        unregisterReceivers()

        // give the activity back the orientation it requested before onStart locked it
        activity?.requestedOrientation = savedOrientation

        super.onStop()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments

        if (args != null) {
            // A missing is_video flag reads as false, so the voice heading is shown.
            val messageId = if (args.getBoolean(IS_VIDEO_PARAM))
                R.string.video_quararaInvitationHeading
            else
                R.string.voice_quararaInvitationHeading

            host?.apply {
                this.showHeading(messageId)
            }
        }

        // find the web view
        webView = view.findViewById<WebView>(R.id.lpmessaging_ui_webview)

        // turn off file and content access
        webView!!.settings.allowContentAccess = false
        webView!!.settings.allowFileAccess = false
        // Lets page media start without a tap inside the WebView.
        webView!!.settings.mediaPlaybackRequiresUserGesture = false

        webView!!.settings.javaScriptEnabled = true

        // set chrome client
        webView!!.webChromeClient = QuararaChromeClient(this)

        // set web client
        webView!!.webViewClient = QuararaWebViewClient(this)

        // load url
        webView!!.loadUrl(url)

        // just to disable click through
        view.isClickable = true
    }

    //region Mute state polling

    inner class MuteStatePoller : Runnable {
        /** The fragment this poller belongs to. */
        val fragment: QuararaFragment get() = this@QuararaFragment

        /**
         * Reschedules itself every 1000 ms while webView is set. Once webView is null, nothing is
         * posted and polling stops. Each tick reapplies the playback state and logs the mute
         * button's title attribute.
         */
        override fun run() {
            webView?.apply {
                this@QuararaFragment.updatePlaybackState()
                // The next tick is posted before the script runs, so the schedule does not depend
                // on the script's result.
                this@QuararaFragment.handler?.postDelayed(this@MuteStatePoller, 1000L)
                evaluateJavascript(
                        WebScripts.elementRef(
                                WebScripts.elementById(
                                        QUARARA_MUTE_BUTTON_ELEMENT_ID
                                )
                        ) + ".getAttribute(\"title\")",
                        ValueCallback<String> { title ->
                            Log2.i(TAG, "quarara mute button title = $title")
                        }
                )
            }
        }
    }

    //endregion

    companion object {
        private const val TAG: String = "QuararaFragment"
        private const val IS_VIDEO_PARAM: String = "is_video"
        private const val URL_PARAM: String = "url"
        private const val BRAND_ID_PARAM: String = "brandId"
        private const val DIALOG_ID_PARAM: String = "dialogId"
        const val QUARARA_MUTE_BUTTON_ELEMENT_ID: String = "quarara-mute-button"
        /**
         * Used only as a suffix after the package name at registration.
         */
        private const val UI_QUARARA_ACTIONS_PERMISSION: String = ".com.evdedex.permission.QUARARA_ACTIONS"

        /**
         * brandId and isVideo are added after newBundle builds the dialog id and url entries.
         */
        fun newInstance(url: String?, dialogId: String?, brandId: String?, isVideo: Boolean): QuararaFragment {
            val fragment = QuararaFragment()
            val arguments = newBundle(
                    DIALOG_ID_PARAM, dialogId, URL_PARAM, url
            )
            arguments.putString(BRAND_ID_PARAM, brandId)
            arguments.putBoolean(IS_VIDEO_PARAM, isVideo)
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
