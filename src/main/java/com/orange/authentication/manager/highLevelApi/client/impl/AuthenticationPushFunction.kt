/*
 * Acts as one callable whose behaviour is picked by the arity value given at construction. With 0
 * it casts x, y and the call argument to a listener, an identity and an error, passes them to
 * ClientAuthenticationApiImplTwoScreen.authenticationMeansErrorCallback and returns that call's
 * result. Any other value does three things and returns the view. It inflates the megapush item
 * layout with x as the Context and fills it from y as an optional DashboardPush. It binds the
 * action button. When the push has an advTracker, it calls AnalyticsTracker.trackAdvEvent with
 * "display".
 */
package com.orange.authentication.manager.highLevelApi.client.impl

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import analytics4.AnalyticsTracker
import app.util5.AppUtils
import app.util5.BbCodeToHtml
import app.util5.BreakpointUtil
import app.util5.ClickBinder
import com.orange.authentication.lowLevelApi.api.AuthenticationMeansError
import com.orange.authentication.lowLevelApi.api.AuthenticationMeansListener
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.care.dashboard.model.DashboardPush
import com.orange.mysosh.R
import dashboard3.PushClickHandler
import dashboard3.PushUtils
import java.util.Objects

/*
 * Shared function: selector 0 forwards an authentication means error,
 * any other selector builds the megapush item view for a dashboard push.
 */
class AuthenticationPushFunction(val arity: Int, val x: Any?, val y: Any?) : (Any?) -> Any?{

    /**
     * Each branch casts x, y and p without checking them first, so a value of another type for the
     * chosen branch throws ClassCastException here.
     */
    override fun invoke(p: Any?): Any? {
        return when(arity){
            0 -> {
                ClientAuthenticationApiImplTwoScreen.authenticationMeansErrorCallback(x as AuthenticationMeansListener, y as LowLevelAuthenticationIdentity, p as AuthenticationMeansError)

            }
            else -> {
                val context = x as Context
                val push = y as DashboardPush?
                p as Context
                val inflater = LayoutInflater.from(context)
                // Inflating with a null parent returns a detached view, which the caller has to
                // attach itself.
                val view = inflater.inflate(R.layout.common_item_megapush_new, null)

                val ivImg = view.findViewById<ImageView>(R.id.common_item_megapush_iv_img)
                val tvTitle = view.findViewById<TextView>(R.id.common_item_megapush_tv_title)
                val tvLabel = view.findViewById<TextView>(R.id.common_item_megapush_tv_label)
                val tvDas = view.findViewById<TextView>(R.id.common_item_megapush_tv_das)
                val btAction = view.findViewById<Button>(R.id.common_item_megapush_bt_action)

                // With a null push the view keeps the layout's own default contents and gets no
                // click binding.
                if (push != null) {
                    val imageUrl = push.imageUrl
                    if (imageUrl != null) {
                        val backgroundColor = AppUtils.GREEN_COLOR
                        val breakpoint = BreakpointUtil.getBreakpoint(1440)
                        // Every literal $(FORMAT_NAME) in the URL is replaced by the breakpoint
                        // value before parsing; a URL without the placeholder is loaded unchanged.
                        val formattedImageUrl = imageUrl.replace("\$(FORMAT_NAME)", breakpoint.toString())
                        val imageUri = Uri.parse(formattedImageUrl)
                        if(ivImg != null) {
                            com.bumptech.glide.Glide.with(context)
                                .`as`(Drawable::class.java)
                                .load(imageUri)
                                .apply(com.bumptech.glide.request.RequestOptions())
                                .thumbnail(com.bumptech.glide.Glide.with(context).load(0))
                                .into(ivImg)
                        }
                    }
                    push.title
                    val title = BbCodeToHtml.toHtml(push.title)
                    // The title is converted from BB code to HTML, then rendered with flag 0, the
                    // legacy HTML mode.
                    tvTitle?.text = Html.fromHtml(title, 0)

                    // Cleared first so the label stays empty when content is null or has no
                    // entries.
                    tvLabel?.text = ""
                    val contentList = push.content
                    if (contentList != null) {
                        if (contentList.size > 0) {
                            Objects.toString(contentList.get(0))
                            val content = BbCodeToHtml.toHtml(contentList.get(0))
                            tvLabel?.text = Html.fromHtml(content, 0)
                        }
                        // The second content entry is set as plain text, without the BB code
                        // conversion applied to the first.
                        if (contentList.size > 1) {
                            tvDas?.text = contentList.get(1)
                        }
                    }
                    btAction?.text = push.urlLabel
                    if(btAction != null) {
                        ClickBinder.bind(btAction, PushClickHandler(context, push))
                    }

                    // Runs on every invocation of this branch, so each rebuild of the view reports
                    // another display.
                    if (push.advTracker != null) {
                        AnalyticsTracker.trackAdvEvent(
                            "display",
                            PushUtils.trackingPageOf(push),
                            PushUtils.pushCodeOf(push),
                            push.imageUrl,
                            push.advTracker
                        );
                    }
                }
                view
            }
        }
    }
}
