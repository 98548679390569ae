/*
 * Hosts a call session fragment and moves it into a picture-in-picture window when the user
 * leaves. onCreate reads the dialog id and video flag from the launching intent. On first creation
 * it shows the fragment and may open ConversationActivity, then registers a close receiver and a
 * back callback. The dialogId and isVideo fields are shared state: entering picture-in-picture
 * needs dialogId non-null, and the window's actions depend on isVideo. A preference flag keyed by
 * brand id is set true when the fragment is shown and false in onDestroy.
 */
package com.evdedex.infra.messaging_ui.activity

import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer

import app.quarara.BackPressCallback
import app.quarara.QuararaReceiverUtil
import app.quarara.PipHelper
import app.quarara.PipParamsFactory
import compat.PipActions
import app.common.Logger
import app.messaging.callbacks.SdkInstanceHolder
import storage.PreferenceStore
import app.chat.ui.QuararaFragment
import com.evdedex.infra.messaging_ui.ConversationActivity

import com.orange.mysosh.R

/**
 * Host activity for a quarara session, with picture-in-picture support.
 */
class QuararaActivity : AppCompatActivity(), Consumer<PictureInPictureModeChangedInfo> {

    /**
     * Stays null until onCreate reads the intent extra, and while null enterPictureInPicture
     * returns false; onNewIntent may replace it.
     */
    var dialogId: String? = null
    /**
     * Chooses between the voice and video titles and whether the picture-in-picture window gets
     * two or four actions.
     */
    private var isVideo = false
    /**
     * Holds the receiver only when registration succeeded, so onDestroy unregisters nothing when
     * it failed.
     */
    private var closeReceiver: BroadcastReceiver? = null

    /**
     * Builds a 3:2 window (150/100) whose actions all carry dialogId as their extra. End call and
     * mic come first; for video, flip camera and mute video follow, making four, the count
     * getMaxNumPictureInPictureActions allows.
     */
    fun buildPictureInPictureParams(dialogId: String, isMicMuted: Boolean): PictureInPictureParams {
        return PipParamsFactory.createBuilder()
            .apply {
                // Seamless resize is only enabled on API 31 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PipHelper.enableSeamlessResize(this)
                }
            }
            .setAspectRatio(Rational(150,100))
            .setActions(
                listOf(
                    // End Call
                    PipActions.createAction(
                        context = this,
                        iconResourceId = R.drawable.lp_quarara_end_call,
                        titleResourceId = R.string.lp_quarara_end_call,
                        contentDescriptionResourceId = R.string.lp_quarara_end_call,
                        actionName = "action.end_call",
                        extra = dialogId
                    ),
                    // Mute Mic
                    run {
                        // When muted the action offers the mic-on resources, otherwise mic-off;
                        // label and content description share one string.
                        val (labelText, description, icon) = if (isMicMuted) {
                            Triple(
                                R.string.lp_quarara_mic_on,
                                R.string.lp_quarara_mic_on,
                                R.drawable.lp_quarara_mic_on_icon
                            )
                        } else {
                            Triple(
                                R.string.lp_quarara_mic_off,
                                R.string.lp_quarara_mic_off,
                                R.drawable.lp_quarara_mic_off_icon
                            )
                        }
                        PipActions.createAction(
                            context = this,
                            iconResourceId = icon,
                            titleResourceId = labelText,
                            contentDescriptionResourceId = description,
                            actionName = "action.mute_mic",
                            extra = dialogId
                        )
                    }
                ) + if (isVideo) {
                    // Video-only actions, appended after the two common ones.
                    listOf(
                        // Flip Camera
                        PipActions.createAction(
                            context = this,
                            iconResourceId = R.drawable.lp_quarara_camera_switch_icon,
                            titleResourceId = R.string.lp_quarara_change_camera,
                            contentDescriptionResourceId = R.string.lp_quarara_change_camera,
                            actionName = "action.flip_camera",
                            extra = dialogId
                        ),
                        // Mute Video
                        PipActions.createAction(
                            context = this,
                            iconResourceId = R.drawable.lp_quarara_camera_off_icon,
                            titleResourceId = R.string.lp_quarara_camera_off,
                            contentDescriptionResourceId = R.string.lp_quarara_camera_off,
                            actionName = "action.mute_video",
                            extra = dialogId
                        )
                    )
                } else {
                    // Voice calls add nothing, leaving two actions.
                    emptyList<RemoteAction>()
                }
            )
            .build()
    }

    /**
     * Returns false below API 26, when dialogId is null, or when entering throws, which is logged.
     * Otherwise it returns the platform's result. The params are built with isMicMuted true, so
     * the mic action shows the mic-on variant.
     */
    fun enterPictureInPicture(): Boolean {
        return if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            dialogId?.let {
                try {
                    enterPictureInPictureMode(buildPictureInPictureParams(it, true))
                } catch (e: Throwable) {
                    Logger.error(tag, "Failed to enter picture in picture mode", e)
                    false
                }
            } ?: false
        } else {
            false
        }
    }

    private fun showQuararaFragment(intent : Intent) {
        // If the url, dialog id or brand id extra is missing, nothing is shown and the session
        // flag is not set.
        val url = intent.getStringExtra(EXTRA_URL) ?: return
        val dialogId = intent.getStringExtra(EXTRA_DIALOG_ID) ?: return
        val brandId = intent.getStringExtra(EXTRA_COBRWOSE_BRAND_ID) ?: return
        // Local value passed to the fragment only; the isVideo field is set by the callers.
        val isVideo = intent.getBooleanExtra(EXTRA_IS_VIDEO, false)

        // Keep track of the active quarara session.
        PreferenceStore.getInstance().putBoolean(EXTRA_COBRWOSE_STATUS, brandId, true)

        val fragment = QuararaFragment.newInstance(url, dialogId, brandId, isVideo)
        supportFragmentManager.beginTransaction().apply {
            // replace swaps out any fragment already in the container, so a new dialog replaces
            // the old session view.
            replace(R.id.lpmessaging_ui_quarara_fragment_container, fragment, "QuararaFragment")
            commit()
        }
    }

    /**
     * Hides the action bar inside the small picture-in-picture window and restores it on return;
     * added in onCreate and removed in onDestroy.
     */
    override fun accept(info: PictureInPictureModeChangedInfo) {
        if (info.isInPictureInPictureMode) {
            supportActionBar?.hide()
        } else {
            supportActionBar?.show()
        }
    }

    /**
     * Matches the four actions built for a video call.
     */
    override fun getMaxNumPictureInPictureActions(): Int = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addOnPictureInPictureModeChangedListener(this)

        setContentView(R.layout.lpmessaging_ui_activity_quarara)

        // Read before the title and any picture-in-picture params are built, since both depend on
        // it.
        isVideo = intent.getBooleanExtra(EXTRA_IS_VIDEO, false)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            show()
        }

        // Read on every create, as isVideo, so picture-in-picture entry still works after recreation.
        dialogId = intent.getStringExtra(EXTRA_DIALOG_ID)

        // Runs on first creation only.
        if (savedInstanceState == null) {
            // Runs before showConversation, so the fragment is committed before another activity
            // is started on top.
            showQuararaFragment(intent)
            showConversation(intent)
        }

        title = getString(
            if (isVideo) R.string.video_quararaInvitationHeading else R.string.voice_quararaInvitationHeading
        )

        // Dynamic receiver is required to close the activity silently when `action.close_silently` broadcast is received.
        closeReceiver = closeReceiver ?: run {
            // The elvis above keeps an existing receiver instead of registering a second one.
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context?,
                    intent: Intent?
                ) {
                    finishAndRemoveTask()
                }
            }
            // Any registration failure yields null rather than crashing onCreate.
            kotlin.runCatching {
                val filter = IntentFilter(ACTION_CLOSE_SILENTLY)
                // Only senders holding this package-scoped permission can deliver the close
                // broadcast.
                val permission = packageName + ".com.evdedex.permission.QUARARA_ACTIONS"
                // API 33 and above go through QuararaReceiverUtil. Older versions use the
                // overload with a null handler, which delivers on the main thread.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    QuararaReceiverUtil.registerReceiver(this, receiver, filter, permission)
                } else {
                    registerReceiver(
                        receiver,
                        filter,
                        permission,
                        null
                    )
                }
            }.fold(
                onSuccess = { receiver },
                onFailure = { null }
            )
        }

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        val backPressCallback = BackPressCallback(this)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    /**
     * Shows the conversation for the intent's brand when the SDK is connected and both
     * authentication and conversation view params are available.
     */
    private fun showConversation(intent: Intent) {
        // A missing brand id makes account null below, so nothing is launched.
        val brandId = intent.getStringExtra(EXTRA_COBRWOSE_BRAND_ID)
        // Null unless the brand's socket is connected, in which case nothing is shown.
        val account = SdkInstanceHolder.getInstance().state?.takeIf { brandId != null && it.connections.isConnected(brandId) }

        account?.let {
            // Auth params come from the account stored for this brand; a missing account gives
            // null and skips the launch.
            val authParams = brandId?.let { bid -> it.accountsController.getAccount(bid)?.authParams }
            val viewParams = it.viewParams
            if (brandId != null && authParams != null && viewParams != null) {
                // Both param sets travel as extras under these fixed keys.
                startActivity(Intent(this, ConversationActivity::class.java)
                    .putExtra("auth_params", authParams).putExtra("view_params", viewParams))
            }
        }
    }

    override fun onDestroy() {
        // Unregister errors are swallowed so the session flag below is still cleared and
        // super.onDestroy still runs.
        try {
            // Unregister the close receiver.
            closeReceiver?.run {
                unregisterReceiver(this)
                closeReceiver = null
            }
        }catch (throwable: Throwable) {
            // Failures to unregister are ignored.
        }

        // Mark the quarara session as no longer active.
        intent?.getStringExtra(EXTRA_COBRWOSE_BRAND_ID)?.let { brandId ->
            PreferenceStore.getInstance().putBoolean(EXTRA_COBRWOSE_STATUS, brandId, false)
        }

        // Pairs with the listener added in onCreate.
        removeOnPictureInPictureModeChangedListener(this)
        super.onDestroy()
    }


    /**
     * The activity's intent is not replaced here, so onDestroy still clears the flag for the brand
     * id of the launching intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent without a dialog id is ignored. The fragment is replaced only when the id
        // differs from dialogId, which then takes the new id, as isVideo and the title take the
        // intent's call type.
        intent.getStringExtra(EXTRA_DIALOG_ID)?.let { id ->
            if (id != dialogId) {
                dialogId = id
                isVideo = intent.getBooleanExtra(EXTRA_IS_VIDEO, false)
                title = getString(
                    if (isVideo) R.string.video_quararaInvitationHeading else R.string.voice_quararaInvitationHeading
                )
                showQuararaFragment(intent)
            }
        }
    }

    /**
     * Home first tries picture-in-picture and consumes the click if it worked. Otherwise it
     * finishes and lets the superclass handle the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> if (enterPictureInPicture()) {
                true
            } else {
                finish()
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Stopping while in picture-in-picture, for example when the floating window is dismissed,
     * ends the task rather than leaving it stopped in the background.
     */
    override fun onStop() {
        super.onStop()
        // Finish the whole task when stopped while in picture-in-picture mode.
        if (isInPictureInPictureMode) finishAndRemoveTask()
    }

    /**
     * Called when the user navigates away, for example with Home. The session then either
     * continues in picture-in-picture or its task ends.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (enterPictureInPicture().not()) {
            // Finish the whole task if picture-in-picture could not be entered.
            finishAndRemoveTask()
        }
    }

    /**
     * Intent extra keys shared with the code that starts this activity. EXTRA_COBRWOSE_STATUS is
     * used only as a preference key.
     */
    companion object {
        /**
         * Must match the action senders broadcast, since the close receiver's filter uses it.
         */
        const val ACTION_CLOSE_SILENTLY = "action.close_silently"
        const val EXTRA_DIALOG_ID = "quarara.dialog_id"
        const val EXTRA_URL = "quarara.url"
        const val EXTRA_IS_VIDEO = "quarara.is_video"
        const val EXTRA_COBRWOSE_STATUS = "quarara.is_active"
        const val EXTRA_COBRWOSE_BRAND_ID = "quarara.brand_id"

        /**
         * Tag passed to Logger.
         */
        private const val tag = "QuararaActivity"
    }
}
