/*
 * Runnable that performs one of two deferred actions, chosen by the constructor used: sending a
 * masked message through SendMessageCommand, or setting up a Toolbar's navigation button and the
 * activity title. Each constructor stores its arguments in the untyped slots mO1 to mO3 and sets
 * mViewType. run() casts the slots back according to mViewType, so the order in which each
 * constructor fills them must match the casts in run(). Nothing happens until run() is called.
 */
package app.messaging.callbacks

import android.app.Activity
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.audio.MaskedMessage
import app.chat.command.SendMessageCommand
import app.common.Log2
import app.compose.screens.ActionClickListener
import app.deeplink3.ToolbarLinkClickListener
import app.deeplink3.WebLinkBackListener
import app.util5.AppUtils
import com.orange.care.core.ui.link.WebViewFragment
import com.orange.mysosh.R
import app.messaging.callbacks.MessageCallback
import java.util.Locale

class ToolbarAction : Runnable {
    /**
     * In send mode this is passed to SendMessageCommand unchanged. In navigation mode it is
     * upper-cased and matched against BACK and HOME.
     */
    private val mAction: String
    /**
     * Holds the message text in send mode and the optional activity title in navigation mode. The
     * send constructor only accepts a non-null String, which is why the !! in run() holds.
     */
    private val mTitle: String?
    private val mViewType // 0: send message, 1: toolbar navigation
            : Int

    /**
     * Positional slots whose type depends on mViewType. Send mode stores sender, message and
     * callback; navigation mode stores toolbar, activity and web view.
     */
    private val mO1: Any
    private val mO2: Any
    /**
     * Nullable because the navigation constructor accepts a null WebViewFragment.
     */
    private val mO3: Any?

    constructor(
        action: String, toolbar: Toolbar,
        activity: FragmentActivity, title: String?, webView: WebViewFragment?
    ) {
        // toolbar navigation
        mViewType = 1
        mAction = action
        mTitle = title
        mO1 = toolbar
        mO2 = activity
        mO3 = webView
    }

    constructor(
        sender: Account2,
        message: MaskedMessage,
        action: String, text: String, callback: MessageCallback
    ) {
        // send message
        mViewType = 0
        mAction = action
        mTitle = text
        mO1 = sender
        mO2 = message
        mO3 = callback
    }

    /**
     * Dispatches on mViewType; a value other than 0 or 1 does nothing, though the constructors
     * only set those two.
     */
    override fun run() {
        when (mViewType) {
            0 -> {
                val callback = mO3 as MessageCallback
                val message = mO2 as MaskedMessage
                val sender = mO1 as Account2
                // An empty or null serverMessage is only logged, so no command is built and the
                // callback is never attached or invoked.
                if (TextUtils.isEmpty(message.serverMessage)) {
                    Log2.log("Messaging", "cannot send empty message")
                } else {
                    val command = SendMessageCommand(sender, mAction, mTitle!!, message)
                    // The callback travels as the command's metadata rather than as a constructor
                    // argument, so it has to be set before execute().
                    command.metadata = callback
                    command.execute()
                }
            }
            1 -> {
                // Upper-casing makes the match case-insensitive; for example, "back" and "Back"
                // both select the BACK branch.
                val action = mAction.uppercase(Locale.getDefault())
                val toolbar = mO1 as Toolbar
                val activity = mO2 as Activity
                // Both listeners act on the web view of the page that set the navigation.
                val webView = mO3 as WebViewFragment
                when (action) {
                    "BACK" -> {
                        // The back arrow is resolved from a theme attribute, so it follows the
                        // current theme. A click hands the web view and the activity to
                        // WebLinkBackListener.
                        toolbar.setNavigationIcon(
                            AppUtils.getThemeResourceId(
                                activity,
                                R.attr.ic_arrow_back_24dp
                            )
                        )
                        toolbar.setNavigationContentDescription(R.string.menu_button_back)
                        toolbar.setNavigationOnClickListener(
                            WebLinkBackListener(
                                webView,
                                activity
                            )
                        )
                    }
                    "HOME" -> {
                        // HOME uses a fixed close icon, and its click listener also receives the
                        // toolbar.
                        toolbar.setNavigationIcon(R.drawable.common_ic_close_white_24dp)
                        toolbar.setNavigationContentDescription(R.string.menu_button_close)
                        toolbar.setNavigationOnClickListener(
                            ToolbarLinkClickListener(
                                webView,
                                toolbar,
                                activity
                            )
                        )
                    }
                    else -> {
                        // Any other action, including an empty one, gets the same close icon as
                        // HOME. Its ActionClickListener receives only the activity and the code 2,
                        // not the web view.
                        toolbar.setNavigationIcon(R.drawable.common_ic_close_white_24dp)
                        toolbar.setNavigationContentDescription(R.string.menu_button_close)
                        toolbar.setNavigationOnClickListener(
                            ActionClickListener(
                                activity,
                                2
                            )
                        )
                    }
                }
                // The title is applied only when it is present and at most 50 characters long. A
                // 51-character title leaves the activity title unchanged.
                if (mTitle != null && mTitle.length < 51) {
                    activity.title = mTitle
                }
            }
        }
    }
}
