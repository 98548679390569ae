/*
 * Builds a chat input bar in Jetpack Compose: an optional divider above a row holding a menu
 * button with a dropdown of actions, a single-line text field and a send button. OB1ChatTextField
 * keeps the dropdown's open state locally and hands it to IconWithContextMenu as checked. The
 * callback it passes both reports each change to onMenuToggle and writes it back into that local
 * state. The caller owns the text, passing it in as value and receiving each edit through
 * onValueChange. Sending, from the keyboard or the button, calls onSendClick and then clears focus
 * through the supplied FocusManager.
 */
package com.orange.ob1.compose.components.chats

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.components.OB1OBodyBoldLabel
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Typo

/**
 * Holds no state of its own: the dropdown is shown while checked is true, and every open or close
 * request goes out through action, so the caller must feed the new value back as checked. The
 * expanded flag only enables the button and sets its icon's alpha; it does not open the menu.
 */
@Composable
fun IconWithContextMenu(
    modifier: Modifier = Modifier,
    expanded: Boolean = true,
    checked: Boolean,
    iconMenu: ImageVector,
    menuActions: List<MenuAction> = emptyList(),
    action: (Boolean) -> Unit
) {
    Column {
        // With an empty menuActions list no dropdown is composed, yet the button still reports
        // toggles through action.
        if (menuActions.isNotEmpty()) {
            DropdownMenu(
                expanded = checked,
                onDismissRequest = { action(false) },
                modifier = modifier
                    .background(OB1Colors.botColors.burgerMenuBackground, RectangleShape)
                    .border(BorderStroke(OB1Dimens.borderSmall, Color.Gray), RectangleShape)
            ) {
                // Each item first reports false and then runs its own action, so the menu is
                // already marked closed when the action starts.
                menuActions.forEach { menuAction ->
                    DropdownMenuItem(
                        text = {
                            OB1OBodyBoldLabel(
                                text = menuAction.libelle,
                                color = OB1Colors.botColors.onBurgerMenuBackground
                            )
                        },
                        onClick = {
                            action(false)
                            menuAction.action()
                        },
                        leadingIcon = if (menuAction.icon != null) {
                            {
                                // The icon is a resource drawn with painterResource; items whose
                                // icon is null get no leading slot at all (see the null branch
                                // below).
                                Icon(
                                    painter = painterResource(menuAction.icon),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .focusable()
                                        .size(OB1Dimens.size20),
                                    tint = OB1Colors.botColors.onBurgerMenuBackground
                                )
                            }
                        } else {
                            null
                        },
                        contentPadding = PaddingValues(horizontal = OB1Dimens.padding15)
                    )
                }
            }
        }
        // Clicking sends the inverse of checked: a click while the menu is open (true) reports
        // false, and while closed reports true.
        IconButton(
            onClick = { action(!checked) },
            modifier = Modifier.contentDescription("Menu Djingo"),
            enabled = expanded
        ) {
            // Alpha is 1.0 when expanded is true and 0.4 otherwise, matching the button's disabled
            // state.
            Icon(
                imageVector = iconMenu,
                contentDescription = null,
                modifier = Modifier
                    .focusable()
                    .size(OB1Dimens.size20),
                tint = OB1Colors.brand.primary.copy(alpha = if (expanded) 1.0f else 0.4f)
            )
        }
    }
}

/**
 * The flags map to parts as follows: readOnly is passed on as the menu button's expanded flag,
 * isError enables the text field and picks its text colour, and isSending enables and dims the
 * send button. enabled only decides whether the menu button is composed.
 */
@Composable
fun OB1ChatTextField(
    modifier: Modifier = Modifier,
    value: String,
    hint: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = true,
    isError: Boolean = true,
    isSending: Boolean = true,
    showMenu: Boolean = false,
    menuActions: List<MenuAction> = emptyList(),
    onValueChange: (String) -> Unit,
    state: FocusManager = LocalFocusManager.current,
    focusRequester: FocusRequester = FocusRequester(),
    onMenuToggle: (Boolean) -> Unit = {},
    textColorOverride: Color = Color.Transparent,
    onSendClick: () -> Unit
) {
    // Despite its name, this tracks whether the dropdown menu is open; only the menu callback
    // writes it, not the text field's focus.
    var isFocused by remember { mutableStateOf(false) }
    // Shows Close while the menu is open and Menu while it is closed, so the same button reads as
    // open or dismiss.
    val menuIcon = if (isFocused)
        Icons.Filled.Close
    else
        Icons.Filled.Menu
    // Written by onFocusChanged and read by the border modifier, so a focus change recomposes the
    // field with the new border colour.
    var focusColor by remember { mutableStateOf(Color.Transparent) }

    Column {
        // showMenu only adds the spacer and divider above the row; the menu button is governed by
        // enabled instead.
        if (showMenu) {
            Spacer(modifier = Modifier.height(OB1Dimens.padding10))
            HorizontalDivider(
                modifier = Modifier.height(OB1Dimens.smallDivider),
                thickness = 0.dp,
                color = OB1Colors.divider
            )
        }

        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When enabled is false the menu button is left out entirely, and the weighted text
            // field then starts at the row's leading edge.
            if (enabled) {
                // The callback calls onMenuToggle before updating isFocused, so the caller learns
                // of the new state in the same event that changes the icon.
                IconWithContextMenu(
                    expanded = readOnly,
                    checked = isFocused,
                    iconMenu = menuIcon,
                    menuActions = menuActions,
                    action = {
                        onMenuToggle(it)
                        isFocused = it
                    }
                )
            }

            val labelStyle = OB1Typo.ob1Body
            // With isError true the text uses onPrimary; with false it uses defaultDisabled, and
            // the same flag disables the field, so the colour and the enabled state always agree.
            val contentColor = if (isError)
                OB1Colors.onPrimary
            else
                OB1Colors.defaultDisabled
            // weight(1f) gives the field all the width left after the icon buttons. decorationBox
            // wraps the bare text with the Material placeholder and colours, using an empty
            // container, so no background is drawn.
            BasicTextField(
                value = value,
                onValueChange = { onValueChange(it) },
                modifier = Modifier
                    .padding(
                        start = OB1Dimens.padding10,
                        end = OB1Dimens.padding10
                    )
                    .focusRequester(focusRequester)
                    .weight(1f)
                    // The border takes the given color only while the field has focus.
                    .onFocusChanged {
                        // Since textColorOverride defaults to Transparent, a caller that leaves it
                        // unset never sees a border, focused or not.
                        focusColor = if (it.isFocused) textColorOverride else Color.Transparent
                    }
                    .border(OB1Dimens.borderSmall, SolidColor(focusColor), RectangleShape),
                enabled = isError,
                textStyle = labelStyle.copy(color = contentColor),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = {
                    onSendClick()
                    state.clearFocus()
                }),
                maxLines = 1,
                cursorBrush = SolidColor(OB1Colors.onPrimary),
                decorationBox = { innerTextField ->
                    val colors = TextFieldDefaults.colors(
                        focusedPlaceholderColor = OB1Colors.onPrimary,
                        unfocusedPlaceholderColor = OB1Colors.onPrimary,
                        disabledPlaceholderColor = OB1Colors.defaultDisabled
                    )
                    val interactionSource = remember { MutableInteractionSource() }
                    val contentPadding = PaddingValues(OB1Dimens.empty)
                    val placeholder: (@Composable () -> Unit)? = if (!hint.isNullOrEmpty()) {
                        {
                            // The hint is used as the placeholder. The decoration box shows the
                            // placeholder while value is empty, in onPrimary when enabled and
                            // defaultDisabled when not.
                            Text(hint, style = OB1Typo.ob1Body)
                        }
                    } else {
                        // A null or empty hint leaves the placeholder slot empty, so an empty
                        // field shows nothing.
                        null
                    }
                    TextFieldDefaults.DecorationBox(
                        value = value,
                        innerTextField = innerTextField,
                        enabled = isError,
                        singleLine = false,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = interactionSource,
                        isError = false,
                        placeholder = placeholder,
                        colors = colors,
                        contentPadding = contentPadding,
                        container = {}
                    )
                }
            )

            // Does the same as the keyboard's Send action. onSendClick receives no text, so the
            // caller must send from the value it already holds; focus is cleared only after the
            // callback returns.
            IconButton(
                onClick = {
                    onSendClick()
                    state.clearFocus()
                },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .contentDescription("Envoyer mon message"),
                enabled = isSending
            ) {
                // Full brand colour while isSending is true, 0.4 alpha otherwise, the same dimming
                // the menu icon uses.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.Send,
                    contentDescription = null,
                    modifier = Modifier
                        .focusable()
                        .size(OB1Dimens.size20),
                    tint = if (isSending)
                        OB1Colors.brand.primary
                    else
                        OB1Colors.brand.primary.copy(alpha = 0.4f)
                )
            }
        }
    }
}
