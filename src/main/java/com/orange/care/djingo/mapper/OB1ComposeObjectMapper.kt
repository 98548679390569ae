/*
 * Converts a chat Message's actions into OB1 chat action models whose click handlers carry the
 * chat behaviour. Both mappers build one action per source item. Each handler clears focus and
 * sends analytics when tracking data is present, then either posts a quick-reply text and payload
 * to DjingoViewModel or opens a link and reports its full link through sendTrackingV3. Handlers
 * can disable buttons: the list mapper writes the sibling actions' enabled values directly, and
 * the carousel mapper calls the disableAll callback it receives.
 */
package com.orange.care.djingo.mapper

import analytics4.AnalyticsTracker
import android.content.Context
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.buildAnnotatedString
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.djingo.DjingoViewModel
import com.orange.care.djingo.models.chat.Message
import com.orange.care.djingo.models.chat.NodeType
import com.orange.ob1.compose.components.chats.ActionType
import com.orange.ob1.compose.components.chats.BubbleMessageAction
import com.orange.ob1.compose.components.chats.CarrouselMessageActionPicture

/**
 * Returns an empty list when messageActionsList is null; otherwise it returns one
 * BubbleMessageAction per entry, in list order, each built on that entry's own enabled value.
 */
fun Message.toBubbleAction(context: Context, viewModel: DjingoViewModel, focusManager: FocusManager): List<BubbleMessageAction> {
    val list = mutableListOf<BubbleMessageAction>()

    messageActionsList?.forEach { actionMessage ->
        list.add(
            BubbleMessageAction(
                actionMessage.title,
                actionMessage.actionType,
                actionMessage.iconSrc,
                actionMessage.iconAlt,
                actionMessage.enabled,
                { _ ->
                    focusManager.clearFocus(force = true)
                    // Tracking is optional; when idParcours is null the event is still sent, with
                    // an empty extras map.
                    if (actionMessage.tealiumGaTracking != null) {
                        val ga = hashMapOf<String, String>()
                        actionMessage.tealiumGaTracking!!.idParcours?.let { idParcours ->
                            ga["intention_id"] = idParcours
                        }
                        AnalyticsTracker.trackEvent(
                            "djingo_accueil",
                            actionMessage.tealiumGaTracking!!.trackNom,
                            "aide_solution_en_ligne",
                            actionMessage.tealiumGaTracking!!.trackCible,
                            extras = ga,
                        )
                    }
                    // Clicking a blocking-list button disables every blocking-list button of this
                    // same message, including the clicked one; buttons of other node types stay
                    // enabled.
                    if (actionMessage.node?.type == NodeType.BLOCKING_LIST_BUTTON.type) {
                        this.messageActionsList.forEach { action ->
                            if (action.node?.type == NodeType.BLOCKING_LIST_BUTTON.type) {
                                action.enabled.value = false
                            }
                        }
                    }

                    // A null node also takes this branch, because null differs from the link type;
                    // it then sends an empty text with an empty payload, which makes the else-if
                    // below behave as a plain else.
                    if (actionMessage.node?.type != NodeType.LINK_BUTTON.type) {
                        // The first non-empty text among user message, description and label is sent
                        val chatMessage = (if (!actionMessage.node?.userMessageText.isNullOrEmpty()) {
                            // Emptiness decides the choice: with userMessageText "" and
                            // description "Aide", the description is sent.
                            actionMessage.node?.userMessageText?.toAnnotatedString()?.annotatedString
                        } else if (!actionMessage.node?.description.isNullOrEmpty()) {
                            actionMessage.node?.description?.toAnnotatedString()?.annotatedString
                        } else {
                            actionMessage.node?.label?.toAnnotatedString()?.annotatedString
                        }) ?: buildAnnotatedString { }
                        // The payload falls back to an empty string when the node has none; the
                        // header message type and last user intent are passed through unchanged.
                        viewModel.sendQuickResponse(
                            chatMessage,
                            actionMessage.node?.payload ?: "",
                            messageType = actionMessage.headerMessageType,
                            lastUserIntent = actionMessage.lastUserIntent
                        )
                    } else if (actionMessage.node?.type == NodeType.LINK_BUTTON.type) {
                        // The link is opened before tracking, and tracking is sent only when the
                        // link has a reference with a non-null full link.
                        LinkOpener(actionMessage.link).open(context)
                        actionMessage.link?.let {
                            it.linkFromReference?.fullLink?.let {
                                viewModel.sendTrackingV3(
                                    it
                                )
                            }
                        }
                    }
                }
            )
        )
    }
    return list
}

/**
 * Maps each picture to a carousel card that uses only the first action of its listActions.
 * Pictures with a null or empty action list are skipped, so the result can be shorter than the
 * picture list. shouldDisableActions is captured when the list is built, so a change takes effect
 * only after mapping again.
 */
fun Message.toBubbleActionCarrousel(context: Context, viewModel: DjingoViewModel, focusManager: FocusManager, shouldDisableActions: Boolean): List<CarrouselMessageActionPicture> {
    val list = mutableListOf<CarrouselMessageActionPicture>()

    messageActionsPictureList?.forEach { picture ->
        val actionMessage = picture.listActions?.firstOrNull()
        actionMessage?.let {
            list.add(CarrouselMessageActionPicture(
                    picture.url,
                    picture.title,
                    BubbleMessageAction(
                        actionMessage.title,
                        actionMessage.actionType,
                        actionMessage.iconSrc,
                        actionMessage.iconAlt,
                        actionMessage.enabled,
                        { disableAll ->
                            if(!shouldDisableActions) {
                                // When shouldDisableActions is true the whole handler is skipped,
                                // including focus clearing and analytics.
                                focusManager.clearFocus(force = true)
                                if (actionMessage.tealiumGaTracking != null) {
                                    val ga = hashMapOf<String, String>()
                                    actionMessage.tealiumGaTracking!!.idParcours?.let { idParcours ->
                                        ga["intention_id"] = idParcours
                                    }
                                    AnalyticsTracker.trackEvent(
                                        "djingo_accueil",
                                        actionMessage.tealiumGaTracking!!.trackNom,
                                        "aide_solution_en_ligne",
                                        actionMessage.tealiumGaTracking!!.trackCible,
                                        extras = ga,
                                    )
                                }
                                // With cascade disabling on, the component's disableAll callback
                                // is called with true before the action is dispatched.
                                if (actionMessage.enableCascadeDisable) {
                                    disableAll(true)
                                }
                                // The branch is chosen by actionType rather than by node type, so
                                // any action type other than CTA_LINK is sent as a quick reply,
                                // whatever its node type.
                                if (actionMessage.actionType == ActionType.CTA_LINK) {
                                    LinkOpener(actionMessage.link).open(context)
                                    actionMessage.link?.let {
                                        it.linkFromReference?.fullLink?.let {
                                            viewModel.sendTrackingV3(
                                                it
                                            )
                                        }
                                    }
                                } else {
                                    // The first present text among user message, description and label is sent
                                    val chatMessage = (if (actionMessage.node?.userMessageText != null) {
                                        // Only null is skipped here: an empty userMessageText is
                                        // still chosen over a non-empty description, unlike the
                                        // emptiness check in toBubbleAction.
                                        actionMessage.node?.userMessageText?.toAnnotatedString()?.annotatedString
                                    } else if (actionMessage.node?.description != null) {
                                        actionMessage.node?.description?.toAnnotatedString()?.annotatedString
                                    } else {
                                        actionMessage.node?.label?.toAnnotatedString()?.annotatedString
                                    }) ?: buildAnnotatedString { }
                                    viewModel.sendQuickResponse(
                                        chatMessage,
                                        actionMessage.node?.payload ?: "",
                                        messageType = actionMessage.headerMessageType,
                                        lastUserIntent = actionMessage.lastUserIntent
                                    )
                                }
                            }
                        }
                    )
                )
            )
        }
    }
    return list
}
