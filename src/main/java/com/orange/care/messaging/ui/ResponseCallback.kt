/*
 * Handles the engagement response for the messaging screen. On success it stores the page id and
 * the first engagement's campaign, engagement, context, session and visitor ids in the preferences
 * that MessagingActivity.loadConversationFragment reads. It then sends the activity's context-info
 * JSON, with the page id, through sendSde. Nothing is stored or sent unless the activity's pane
 * and its context are present, and the error callbacks do no work.
 */
package com.orange.care.messaging.ui

import util.callback.EngagementErrorType
import util.callback.ErrorCallback
import util.callback.RequestCallback
import analytics.PageEngagement
import consumer.auth.ConsumerCredentials
import consumer.auth.EngagementDetail
import com.orange.care.messaging.ui.AppPreferences.InstanceHolder
import analytics.SessionIds
import monitoring2.sendSde
import monitoring.MonitoringParams
import session.AppSession

/**
 * listeners are passed unchanged to sendSde.
 */
class ResponseCallback(private val activity: MessagingActivity, private val listeners: ArrayList<ConsumerCredentials>) :
        RequestCallback {

    override fun onSuccess(response: PageEngagement) {

        val pageId = response.pageId
        val engagementDetailArray: List<EngagementDetail>? = response.engagementDetails
        val pane = activity.pane
        if (pane != null) {
            val context = pane.context
            if (context != null) {

                InstanceHolder.getInstance(context)?.let { it.preferences.edit().putString("page_id", pageId).apply() }

                // Only the first engagement is stored. With a null or empty list, the ids stored
                // earlier stay as they were, and loadConversationFragment reads those.
                if (engagementDetailArray != null && engagementDetailArray.isNotEmpty() && engagementDetailArray[0] != null) {
                    val eng = engagementDetailArray[0]
                    InstanceHolder.getInstance(context)?.let { it.preferences.edit().putString("campaign_id", eng.campaignId).apply() }
                    InstanceHolder.getInstance(context)?.let { it.preferences.edit().putString("engagement_id", eng.engagementId).apply() }
                    InstanceHolder.getInstance(context)?.let { it.preferences.edit().putString("session_id", response.sessionId).apply() }
                    InstanceHolder.getInstance(context)?.let { it.preferences.edit().putString("visitor_id", response.visitorId).apply() }
                    InstanceHolder.getInstance(context)?.let { it.preferences.edit().putString("interaction_id", eng.contextId).apply() }
                }
                // Any exception from buildContextInfoJson or sendSde, JSONException included, is
                // caught and dropped, so the preference writes above are kept.
                try {
                    val contextInfoJsonArr = activity.buildContextInfoJson()
                    val app = AppSession.context?.applicationContext
                    sendSde(app!!, listeners, MonitoringParams(pageId, null, contextInfoJsonArr),
                            MonitoringErrorCallback())
                } catch (e: Exception) {
                }

            }
        }
    }

    override fun onError(type: EngagementErrorType, e: Exception?) {
    }

    class MonitoringErrorCallback : ErrorCallback<SessionIds, Exception> {

        override fun onError(monitoringErrorType: EngagementErrorType, e: Exception?) {
        }
    }

}
