/*
 * Renders the chat screen. It chooses a loading view, an error view or the chat content from the
 * view model's chat state. The chat content is a scrolling message list with a bot status row
 * under it and an input field below. ChatScreen records the opening once, then calls startSession
 * when activeState is true and stopPooling otherwise. ChatPart keeps the typed text, the text
 * field bounds and the menu flag as local state and passes them to small helpers that change them.
 * The view model's burger menu entries become MenuAction items whose action either sends a message
 * or opens a link.
 */
package com.orange.care.djingo.screens

import app.ui.status.announceAccessibility
import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.djingo.DjingoViewModel
import com.orange.care.djingo.R
import com.orange.care.djingo.components.BotDisconnectedMessage
import com.orange.care.djingo.components.BotSendingErrorMessage
import com.orange.care.djingo.components.BotTypingMessage
import com.orange.care.djingo.components.DebugMenuComponent
import com.orange.care.djingo.components.defaultscreen.ErrorScreen
import com.orange.care.djingo.components.defaultscreen.LoadingScreen
import com.orange.care.djingo.models.dto.session.BurgerMenuItem
import com.orange.care.djingo.models.dto.session.ResourceRef
import com.orange.care.djingo.screens.state.BotUIState
import com.orange.care.djingo.screens.state.ChatUIState
import com.orange.ob1.compose.components.chats.MenuAction
import com.orange.ob1.compose.components.chats.OB1ChatTextField
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.config4.UrlResolver
import app.theme2.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import notification.NotificationHelperKotlin
import app.theme.LocalAppDrawable
import analytics4.AnalyticsTracker

/**
 * Entry composable: the effects run first, then the content is chosen from chatState.
 */
@Composable
fun ChatScreen(viewModel: DjingoViewModel) {
    // Track the opening of the chat
    LaunchedEffect(Unit) {
        // The Unit key makes this effect run once each time ChatScreen enters composition, not on
        // every recomposition.
        AnalyticsTracker.trackAction(
            "djingo_accueil",
            "impression",
            "aide_hp",
            "chatbot_ouvert"
        )
    }
    // The effect restarts whenever activeState changes, so each change leads to either
    // startSession or stopPooling.
    LaunchedEffect(viewModel.activeState) {
        // Start a new session when the chat becomes active
        if (viewModel.activeState) {
            // The flag is cleared before startSession so that a true value starts the session only
            // once.
            viewModel.activeState = false
            viewModel.startSession()
        } else {
            viewModel.stopPooling()
        }
    }
    val chatUIState by viewModel.chatState.collectAsState()
    when (chatUIState) {
        ChatUIState.Loading -> LoadingScreen()
        ChatUIState.Error -> ErrorScreen()
        is ChatUIState.Success -> {
            // Only the Success state shows the chat, and ChatPart reads everything it needs from
            // the view model rather than from the state object.
            ChatPart(viewModel)
        }
    }
}

@Composable
fun ChatPart(viewModel: DjingoViewModel) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // rememberSaveable keeps the typed text across configuration changes, while the other
    // remembered values start over.
    val text = rememberSaveable { mutableStateOf("") }
    // Bounds of the text field, taps outside of them clear the focus
    val boundsState = remember { mutableStateOf(Rect.Zero) }
    // Whether the debug menu is shown
    val showMenu = remember { mutableStateOf(false) }
    // The message count serves as the effect key below, so each new or removed message scrolls the
    // list again.
    val size = viewModel.messagesWithBot.size

    // For example, going from 3 to 4 messages restarts the effect, which scrolls to index 3.
    LaunchedEffect(key1 = size) {
        // This guard is needed because an empty list has a lastIndex of -1.
        if (viewModel.messagesWithBot.isNotEmpty()) {
            listState.scrollToItem(viewModel.messagesWithBot.lastIndex)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // A tap anywhere in the column whose offset lies outside the recorded text field
                // bounds drops focus, which closes the keyboard.
                detectTapGestures(onTap = { offset ->
                    if (!boundsState.value.contains(offset)) {
                        focusManager.clearFocus(true)
                    }
                })
            }
            .onGloballyPositioned {
                // Each time the column's layout position is reported, for example after a resize,
                // a coroutine scrolls back to the last message.
                scope.launch {
                    if (viewModel.messagesWithBot.isNotEmpty()) {
                        listState.scrollToItem(viewModel.messagesWithBot.lastIndex)
                    }
                }
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = OB1Dimens.padding15),
                state = listState
            ) {
                // Each message gets one row, and one extra trailing item holds the bot status, so
                // its index equals the message count.
                items(viewModel.messagesWithBot) { message ->
                    ChatMessage(message, viewModel, scope, listState, focusManager, context)
                }
                item {
                    renderBotStateItem(
                        model = viewModel, scope = scope, listState = listState
                    )
                }
            }
        }
        val expanded = remember { mutableStateOf(false) }
        // Remembering the FocusRequester keeps the same instance bound to the text field across
        // recompositions.
        val focusRequester = remember { FocusRequester() }
        val menuActions by viewModel.menuActions.collectAsState()

        // This row's bounds are saved after each placement, and the tap handler above uses them
        // for its hit test.
        Row(modifier = Modifier
            .wrapContentHeight()
            .onGloballyPositioned { coordinates ->
                onTextFieldBoundsChanged(boundsState, coordinates)
            }
            .fillMaxWidth()) {
            // isError and isSending both take the negation of blockInputUser, so both are true
            // exactly when input is not blocked.
            OB1ChatTextField(
                value = text.value,
                hint = stringResource(R.string.djingo_discussion_field_hint),
                enabled = true,
                isError = !viewModel.blockInputUser,
                isSending = !viewModel.blockInputUser,
                readOnly = true,
                menuActions = buildMenuActions(menuActions, context, viewModel) {
                    // Flips the showMenu flag that ChatPart holds.
                    toggleMenu(showMenu)
                },
                onValueChange = {
                    setChatInputText(text, it)
                },
                state = focusManager,
                focusRequester = focusRequester,
                onMenuToggle = {
                    trackBurgerMenuToggle(it)
                },
                onSendClick = {
                    sendUserInput(viewModel, text)
                })
        }
    }
}

// region: CHAT TEXT FIELD

internal fun onTextFieldBoundsChanged(
    boundsState: MutableState<Rect>,
    coordinates: LayoutCoordinates
) {
    // The bounds are stored in root coordinates and replaced on every placement.
    boundsState.value = coordinates.boundsInRoot()
}

private fun setChatInputText(text: MutableState<String>, newText: String) {
    text.value = newText
}

private fun toggleMenu(showMenu: MutableState<Boolean>) {
    showMenu.value = showMenu.value.not()
}

private fun trackBurgerMenuToggle(show: Boolean) {
    // Only the opening of the menu is tracked; closing it sends nothing.
    if (show) {
        AnalyticsTracker.trackAction(
            "djingo_accueil",
            "menu_burger_clic",
            "aide_menu_burger",
            null
        )
    }
}

private fun sendUserInput(djingoViewModel: DjingoViewModel, text: MutableState<String>) {
    // Empty input is ignored, and the field is cleared only after the text has been handed to
    // sendUserMessage.
    if (text.value.isNotEmpty()) {
        djingoViewModel.sendUserMessage(text.value, true)
        text.value = ""
    }
}

// endregion

@Composable
private fun buildMenuActions(
    menuActions: List<BurgerMenuItem>,
    context: Context,
    djingoViewModel: DjingoViewModel,
    onToggleMenu: () -> Unit
): List<MenuAction> = menuActions.map {
    // A menu entry with a null name gets an empty label.
    MenuAction(
        libelle = it.name ?: "",
        icon = getIcon(
            ResourceRef.fromString(
                if (UrlResolver.useSoshTheme) {
                    it.itemIcon?.sosh?.reference
                } else {
                    it.itemIcon?.orange?.reference
                }
            )
        ),
        message = it.definition?.payload,
        messageType = it.definition?.messageType,
        displayedMessage = it.definition?.userMessageText,
        action = {
            if (NotificationHelperKotlin.isLocalUrlValid(it.definition?.payload)) {
                // Kotlin's nullable toString turns a missing tracking value into the text "null"
                // instead of throwing.
                val trackArea = it.tracking?.trackZone.toString()
                val trackAction = it.tracking?.trackName.toString()
                AnalyticsTracker.trackAction(
                    trackArea,
                    trackAction,
                    "aide_menu_burger",
                    it.tracking?.trackCible.toString()
                )
                // The payload, the displayed text and the header type each go through toString, so
                // a missing field is sent as "null".
                djingoViewModel.sendUserMessage(
                    it.definition?.payload.toString(),
                    displayedMessage = it.definition?.userMessageText.toString(),
                    headerMessageType = it.definition?.messageType.toString()
                )
            } else {
                // The link is opened with fixed tracking labels, whichever menu entry was chosen.
                LinkOpener(
                    Link(references = it.definition?.references)
                ).open(
                    context,
                    "djingo_accueil",
                    "menu_burger_voir_vos_discussions_passees",
                    label = "aide_menu_burger"
                )
            }
        }
    )
}

// region: DJINGO SCREEN

@Composable
private fun renderBotStateItem(
    model: DjingoViewModel,
    scope: CoroutineScope,
    listState: LazyListState
) {
    // Collecting here means only this trailing item recomposes when the bot state changes.
    when (model.botState.collectAsState().value) {
        BotUIState.Clear -> {
            // Nothing to show
        }
        BotUIState.Disconnected -> {
            BotDisconnectedMessage(model, scope, listState)
        }
        BotUIState.SendingError -> {
            BotSendingErrorMessage(model, scope, listState)
        }
        BotUIState.Typing -> {
            // The last message goes to the typing indicator, and getOrNull yields null when the
            // list is empty and lastIndex is -1.
            BotTypingMessage(
                modifier = Modifier.padding(top = OB1Dimens.padding4),
                model,
                scope,
                listState,
                model.messagesWithBot.getOrNull(model.messagesWithBot.lastIndex)
            )

            // A spoken accessibility announcement goes with the visual typing indicator.
            announceAccessibility("Djingo est en train d'\u00e9crire")
        }
    }
}

/**
 * Wraps DebugMenuComponent with the menu visibility and the index of the last message, and sends
 * the text the user picks as a quick response.
 */
@Composable
private fun DebugMenuItem(
    djingoViewModel: DjingoViewModel,
    scope: CoroutineScope,
    listState: LazyListState,
    showMenu: MutableState<Boolean>
) {
    DebugMenuComponent(
        showMenu.value,
        scope,
        listState,
        djingoViewModel.messagesWithBot.lastIndex
    ) {
        sendQuickMessage(djingoViewModel, showMenu, it)
    }
}

private fun sendQuickMessage(
    djingoViewModel: DjingoViewModel,
    showMenu: MutableState<Boolean>,
    input: String
) {
    // The menu is closed before the message is sent.
    showMenu.value = false
    // The same input is passed both as annotated display text and as the plain value.
    djingoViewModel.sendQuickResponse(
        buildAnnotatedString { append(input) },
        input
    )
}

/**
 * Must be composable because it reads LocalAppDrawable. Four references map to their own
 * drawables, and null or any other reference gets iconDefault.
 */
@Composable
private fun getIcon(reference: ResourceRef?): Int =
    when (reference) {
        ResourceRef.ICON_MESSAGING -> LocalAppDrawable.current.iconMessaging
        ResourceRef.ICON_RELOAD -> LocalAppDrawable.current.iconReload
        ResourceRef.ICON_HISTORY -> LocalAppDrawable.current.iconHistory
        ResourceRef.ICON_PERSONAL_DATA -> LocalAppDrawable.current.iconPersonalData
        else -> LocalAppDrawable.current.iconDefault
    }

// endregion
