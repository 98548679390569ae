/*
 * Renders an agent's structured-content message, parsed from the message text as JSON, into
 * `contentContainer` through a `StructuredContentHandler`, and loads its images with Picasso.
 * `onConversationReady` creates a new handler on each call and hides the whole row when the
 * handler reports an empty layout. It builds views only when the container is empty. Otherwise it
 * updates the previous-agent and previous-consumer flags on the existing views.
 * `hasStructuredContent`, set from whether a dialog reference was passed, decides whether
 * accessibility text and focus go to the container's first child or to the row itself. `recycle`
 * empties the container, so the next bind builds fresh content. Any exception during setup is
 * logged and replaced by an error text view.
 */
package app.chat.ui2

import analytics2.AnalyticsProviders
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.messages.list.AdapterReference
import app.messages.list.AppointmentHandler
import com.orange.mysosh.R
import androidx.core.content.ContextCompat
import app.errors.ErrorCode
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.chat.listeners.ChatSessionListener
import app.audio.LocaleInfo
import app.common.Logger
import app.chat.ui.StringLogHelper
import app.conversation2.FullMessageRow
import app.text4.SpanLinkMovementMethod
import org.json.JSONObject
import app.bot.view.StructuredContentFocusRunnable
import app.bot.view.StructuredContentLogger
import ui.callbacks.ActionLog
import scviews.StructuredImageLoader
import app.messaging.callbacks.SdkInstanceHolder
import app.structuredcontent.StructuredContentHandler
import app.structuredcontent.ViewInteractionDisabler
import viewstyle.ViewColors
import app.links.hasUrlSpans
import viewtree.ViewTrees

class AgentStructuredContentViewHolder(
    itemView: View,
    @JvmField val brandId: String?
) : AgentBubbleViewHolder(itemView), StructuredImageLoader, ChatSessionListener {

    @JvmField
    val contentFrame: ConstraintLayout = itemView.findViewById(R.id.lpui_structure_content_frame)
    @JvmField
    val contentContainer: ConstraintLayout = itemView.findViewById(R.id.lpui_agent_structured_content_container)
    @JvmField
    var structuredContentHandler: StructuredContentHandler? = null
    @JvmField
    var hasStructuredContent: Boolean = false

    /**
     * The container's own content description is the starting text, or "" when it is null.
     */
    override fun updateContentDescription() {
        val agentNameDescription = itemView.getContext().getString(R.string.lp_accessibility_agent)
        val description = StringBuilder(contentContainer.getContentDescription() ?: "")

        // With structured content, the text moves to the first child, and the row and container
        // are marked not important so only that child is read. Without it, the text is wrapped,
        // for example "Card" becomes "<agent label> <agent name> Card, <time>".
        if (hasStructuredContent) {
            val view = contentContainer.getChildAt(0)
            if (view != null) {
                view.setContentDescription(description.toString())
                itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                contentContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            }
        } else {
            // The inserts run in reverse order because each one goes to position 0, which leaves
            // the agent label first and the name second.
            description.insert(0, "${getAgentName()} ")
            description.insert(0, "$agentNameDescription ")
            description.append(", ").append(getTimeDescription())
            setItemContentDescription(description.toString())
        }
    }

    override fun setMessageText(text: String?) {
        // The movement method is set before the text so that spans created by
        // `super.setMessageText` are clickable through `SpanLinkMovementMethod`.
        messageView.setLinksClickable(true)
        messageView.setMovementMethod(SpanLinkMovementMethod(messageActions, conversationListener))
        super.setMessageText(text)
        // The check runs after the text is set, so it sees the final spans. The text view is
        // exposed to accessibility only when it holds links.
        if (messageView.hasUrlSpans()) {
            messageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
        } else {
            messageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        }
    }

    override fun applyBubbleStyle() {
        ViewColors.setStroke2(messageView, R.color.agent_bubble_stroke_color, R.dimen.agent_bubble_stroke_width)
        ViewColors.setGradientColor(R.color.agent_bubble_background_color, messageView)
    }

    /**
     * `INVISIBLE` keeps the avatar and name space, so the bubble stays aligned, unlike `GONE`.
     */
    override fun hideAgentAvatar() {
        mAgentNameTextView.setVisibility(View.INVISIBLE)
        avatarView.setVisibility(View.INVISIBLE)
    }

    override fun onConversationReady(
        t: FullMessageRow?,
        chatHolder: AppointmentHandler?,
        dialog: AdapterReference?,
        isPreviousAgent: Boolean,
        isPreviousConsumer: Boolean
    ) {
        val layout = contentContainer

        // Both margins are read from `ConstraintLayout.LayoutParams`, so the avatar must sit in a
        // `ConstraintLayout`. For example, width 40 with left margin 8 and right margin 4 gives a
        // padding of 52.
        val avatarViewWidth =
            avatarView.getLayoutParams().width + (avatarView.getLayoutParams() as ConstraintLayout.LayoutParams).rightMargin + (avatarView.getLayoutParams() as ConstraintLayout.LayoutParams).leftMargin
        mAgentNameTextView.setPadding(avatarViewWidth, 0, 0, 0)

        try {
            // A new handler is made on every call and kept in `structuredContentHandler`. It gets
            // this holder as its image loader.
            val uiHandler = StructuredContentHandler(itemView.getContext(), chatHolder, dialog, this)


            structuredContentHandler = uiHandler

            // Registers a `StructuredContentLogger` only if no entry of that type is already in
            // `ActionLog.entries`.
            if (ActionLog.entries.none { it is StructuredContentLogger }) {
                ActionLog.entries.add(StructuredContentLogger())
            }

            // `t` must be non-null. A message that is not valid JSON throws here and ends in the
            // error view below.
            val jsonObject = JSONObject(t!!.message.message)

            // This is true whenever a dialog reference exists, even if the layout later turns out
            // to be empty.
            hasStructuredContent = dialog != null

            // The comparison treats a null result from isEmptyLayout as not hidden.
            if (true == uiHandler.isEmptyLayout(jsonObject)) {
                // Structured content is not shown - hide container
                contentFrame.visibility = View.GONE
                // Hiding the name and the whole row removes the bubble from view instead of
                // leaving an empty frame.
                mAgentNameTextView.visibility = View.GONE
                itemView.visibility = View.GONE
            } else {
                contentFrame.visibility = View.VISIBLE
                mAgentNameTextView.visibility = View.VISIBLE
                itemView.visibility = View.VISIBLE
                // The container must be set before loading so the handler builds its views into
                // `contentContainer`.
                uiHandler.handler.container = layout
                // A non-empty container means the views are being reused. In that case they are
                // not rebuilt, and only the two flags and the enabled state are refreshed.
                if (layout.getChildCount() == 0) {
                    uiHandler.loadStructuredContent(jsonObject, isPreviousAgent, isPreviousConsumer)
                } else {
                    // views are reused, so only the flags of the existing content are updated
                    val contentBuilder = uiHandler.handler
                    val flags = contentBuilder.viewBuilder
                    if (flags != null) {
                        flags.previousAgent = isPreviousAgent
                    }
                    if (flags != null) {
                        flags.previousConsumer = isPreviousConsumer
                    }
                    val container = contentBuilder.container
                    if (container != null) {
                        // Walks every view under the container with a `ViewInteractionDisabler`
                        // configured by the two flags.
                        ViewTrees.visit(container, ViewInteractionDisabler(isPreviousAgent, isPreviousConsumer))
                    }
                }

                // Apply accessibility info
                updateContentDescription()
            }
        } catch (e: Exception) {
            Logger.error("AmsAgentStructuredContentViewHolder", ErrorCode.ERR_0000015D, "Failed to load Structure Content: ", e)

            // The view is inflated with the container as parent for layout params but not
            // attached, and is added explicitly below. It is appended after any children the
            // container already has.
            val errorTextView =
                LayoutInflater.from(layout.getContext())
                    .inflate(R.layout.lpmessaging_ui_chat_bubble_sc_element_text_view, layout, false) as TextView

            errorTextView.setText(R.string.lp_structured_content_display_failed)
            // The failure text also becomes the container's description, so
            // `updateContentDescription` can pick it up later.
            layout.setContentDescription(errorTextView.getContext().getString(R.string.lp_structured_content_display_failed))

            layout.addView(errorTextView)
            errorTextView.setBackground(
                ContextCompat.getDrawable(
                    itemView.getContext(),
                    R.drawable.vertical_border_line
                )
            )
        }
    }

    override fun requestFocusDelayed(delay: Long) {
        // Focus goes to the first structured child after `delay` milliseconds. Without structured
        // content, the default row behaviour is used.
        if (hasStructuredContent) {
            val view = contentContainer.getChildAt(0)
            if (view != null) {
                view.postDelayed(StructuredContentFocusRunnable(this, view), delay)
            }
        } else {
            super.requestFocusDelayed(delay)
        }
    }

    override fun recycle() {
        // Emptying the container makes the next `onConversationReady` take the full build branch.
        contentContainer.removeAllViews()
    }

    override fun loadImage(imageView: ImageView, imageUrl: String) {
        val imageRequest = Picasso.get().load(imageUrl)
        imageRequest.error(R.drawable.lp_messaging_ui_icon_image_broken)
        imageRequest.into(imageView, object : Callback {
            override fun onSuccess() {}
            // On failure, the auth type, locale tag, URL and exception message ("" when there is
            // no exception) are sent to analytics. When no auth params exist for `brandId`, only a
            // log line is written.
            override fun onError(exception: Exception?) {
                val lpAuthenticationParams = SdkInstanceHolder.getInstance().state.accountsController.getLPAuthenticationParams(brandId)
                if (lpAuthenticationParams != null) {
                    AnalyticsProviders.AnalyticsAdapter.instance.loadScImageFailed(
                        lpAuthenticationParams.authType,
                        LocaleInfo.getInstance().getLocaleTag(), imageUrl, if (exception != null) exception.message else ""
                    )
                } else {
                    StringLogHelper.logConcat(
                        "getLPAuthenticationParams: getLPAuthenticationParams returns null for brand with id: ",
                        brandId,
                        "AmsAgentStructuredContentViewHolder"
                    )
                }
            }
        })
    }
}
