/*
 * Shows an agent-is-typing bubble below the last RecyclerView item as an item decoration rather
 * than as an adapter row. setAgentTyping stores the flag and the avatar URL, getItemOffsets
 * reserves space under the last item, and onDraw inflates and measures the bubble once, then
 * paints it into that space. While typing is on, onDraw ends with parent.invalidate, so it reruns
 * every frame and steps the ellipsis animation by hand.
 */
package app.ui.typing

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import androidx.core.content.ContextCompat

import com.orange.mysosh.R

import transforms.AvatarTransform

class AgentTypingDecoration : RecyclerView.ItemDecoration() {
    private var agentTyping = false
    private var agentAvatarUrl = ""
    private var typingIndicatorRoot: View? = null
    private lateinit var avatarView: ImageView
    private var ellipsisAnimation: AnimationDrawable? = null
    private lateinit var ellipsisView: ImageView
    /**
     * Uptime of the last ellipsis frame change and the index of the frame shown; onDraw advances
     * both by putting single frames of the AnimationDrawable into ellipsisView.
     */
    private var lastFrameTimeMs: Long = 0
    private var frameIndex = 0

    fun setAgentTyping(agentAvatarUrl: String, agentTyping: Boolean) {
        this.agentTyping = agentTyping
        this.agentAvatarUrl = agentAvatarUrl
        // Before the first onDraw there is no bubble yet; onDraw loads the stored URL when it
        // inflates the bubble, but only if the URL is non-empty.
        if (typingIndicatorRoot != null && agentTyping) {
            loadAvatar(avatarView, this.agentAvatarUrl)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.adapter == null) {
            return
        }
        val itemPosition = parent.getChildAdapterPosition(view)
        if (agentTyping
                && itemPosition == parent.adapter!!.itemCount - 1
        ) {
            // Reserves room below the last item for the indicator, plus 2 px. Before onDraw has
            // inflated the indicator, only the 2 px are reserved.
            outRect.bottom = (typingIndicatorRoot?.height ?: 0) + 2
            return
        }
        // Other items get no extra space, so an item that stops being last gives its room back
        // when offsets are next computed.
        outRect.bottom = 0
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDraw(c, parent, state)
        val adapter = parent.adapter ?: return
        // The bubble is inflated, measured and laid out only once, at the origin; later frames and
        // offsets reuse that size, and drawing places it by translating the canvas.
        if (typingIndicatorRoot == null) {
            typingIndicatorRoot = LayoutInflater.from(parent.context).inflate(
                R.layout.lpmessaging_ui_chat_bubble_agent_is_typing, parent, false
            )
            avatarView = typingIndicatorRoot!!.findViewById(R.id.lpui_agent_bubbleAvatar)
            if (agentAvatarUrl.isNotEmpty()) {
                loadAvatar(avatarView, agentAvatarUrl)
            }
            ellipsisView = typingIndicatorRoot!!.findViewById(
                    R.id.lpui_agent_is_typing_animated_indicator)
            ellipsisAnimation = ellipsisView.drawable as? AnimationDrawable
            if (typingIndicatorRoot!!.layoutParams == null) {
                typingIndicatorRoot!!.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            val widthSpec = View.MeasureSpec.makeMeasureSpec(
                parent.width,
                View.MeasureSpec.EXACTLY
            )
            val heightSpec = View.MeasureSpec.makeMeasureSpec(
                parent.height,
                View.MeasureSpec.UNSPECIFIED
            )
            // For WRAP_CONTENT params this caps the width at the parent width less its horizontal
            // padding and leaves the height unbounded.
            val childWidth = ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.paddingLeft + parent.paddingRight,
                typingIndicatorRoot!!.layoutParams.width
            )
            val childHeight = ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.paddingTop + parent.paddingBottom,
                typingIndicatorRoot!!.layoutParams.height
            )
            typingIndicatorRoot!!.measure(childWidth, childHeight)
            typingIndicatorRoot!!.layout(
                0,
                0,
                typingIndicatorRoot!!.measuredWidth,
                typingIndicatorRoot!!.measuredHeight
            )
            // getItemOffsets reserved only 2 px while the bubble was unmeasured; recomputing
            // offsets after this draw gives the last item the bubble's full height.
            parent.post { parent.invalidateItemDecorations() }
        }
        // With typing off nothing is drawn and parent.invalidate is skipped, which ends the redraw
        // loop.
        if (!agentTyping) {
            ellipsisView.visibility = View.GONE
            return
        }
        ellipsisView.visibility = View.VISIBLE
        var lastChild: View? = null
        val layoutManager = parent.layoutManager
        if (layoutManager != null) {
            lastChild = layoutManager.findViewByPosition(adapter.itemCount - 1)
        }
        // If the last item has no view, for example because it is scrolled away, drawing is
        // skipped but the redraw loop continues.
        if (lastChild != null) {
            c.save()
            c.translate(0f, lastChild.bottom.toFloat())
            val updTime: Long = SystemClock.uptimeMillis()
            val emojiAnimation = ellipsisAnimation
            // The bubble is drawn only when the ellipsis drawable is an AnimationDrawable.
            if (emojiAnimation != null) {
                val frameTimeMs = emojiAnimation.getDuration(frameIndex)
                // Each frame is held for its own duration: with 200 ms frames, a change at 1000
                // and an uptime of 1250, 1200 < 1250 shows the next frame and resets the clock to
                // 1250.
                if (lastFrameTimeMs + frameTimeMs < updTime) {
                    lastFrameTimeMs = updTime
                    frameIndex = (frameIndex + 1) % emojiAnimation.numberOfFrames
                    ellipsisView.setImageDrawable(emojiAnimation.getFrame(frameIndex))
                }
                typingIndicatorRoot!!.draw(c)
            }
            c.restore()
        }
        parent.invalidate()
    }

    companion object {
        @JvmStatic
        fun loadAvatar(avatarView: ImageView, agentAvatarUrl: String) {
            if (TextUtils.isEmpty(agentAvatarUrl)) {
                avatarView.setImageResource(R.drawable.lp_messaging_ui_ic_agent_avatar)
                avatarView.setColorFilter(
                    ContextCompat.getColor(
                        avatarView.context,
                        R.color.agent_avatar_icon_color
                    ), PorterDuff.Mode.MULTIPLY
                )
            } else {
                // The untinted default icon stays visible while Picasso loads, since noPlaceholder
                // leaves the current image in place; clearing the filter keeps the empty-URL tint
                // off the photo.
                avatarView.setImageResource(R.drawable.lp_messaging_ui_ic_agent_avatar)
                avatarView.setColorFilter(null)

                val request = Picasso.get()
                    .load(agentAvatarUrl)
                request.noPlaceholder()
                request.transform(AvatarTransform())
                request.into(avatarView, null)
            }
        }
    }
}
