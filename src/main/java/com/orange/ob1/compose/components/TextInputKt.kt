/*
 * Renders a single-line underlined text input with an optional floating label, placeholder and
 * trailing icon, and optional error and helper lines below it. The two OB1TextInput overloads take
 * the content as a String or as a TextFieldValue; apart from that they build the same tree. Each
 * builds a BasicTextField whose decorationBox passes a Material 3 DecorationBox the slots made by
 * textInputLabel, textInputPlaceholder and textInputTrailingIcon. One remembered
 * MutableInteractionSource is shared by the field and its decoration. The caller owns the text
 * state, edits come back only through onValueChange, and ErrorStateInput draws the error block
 * under the field.
 */
package com.orange.ob1.compose.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import com.orange.ob1.compose.borderBottom
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.components.internal.BlockState
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.OB1Typo
import com.orange.ob1.compose.ui.theme.SelectTheme

/**
 * String overload. The field shows text, or "" when text is null, and only changes after the
 * caller passes back the string it received in onValueChange. The default keyboardActions call
 * clearFocus on trailingAction when Done fires, and passing other keyboardActions replaces that
 * behaviour.
 */
@Composable
fun OB1TextInput(
    modifier: Modifier = Modifier,
    enable: Boolean = true,
    hasFocus: Boolean = false,
    label: String? = null,
    placeholder: String? = null,
    error: String? = null,
    helper: String? = null,
    helperLabel: String? = null,
    text: String? = null,
    @DrawableRes trailingIconRes: Int? = null,
    trailingIconDescription: String? = null,
    @ColorRes focusedColorRes: Int? = null,
    trailingAction: FocusManager = LocalFocusManager.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(onDone = { trailingAction.clearFocus() }),
    onValueChange: (String) -> Unit = { },
    onTrailingClick: () -> Unit = { }
) {
    // Underline color, checked in this order: disabled always wins, then any non-empty text, then
    // a non-empty error. For example, enable = true, text = "abc" and error = "Required" give
    // textColors.default, not the error color. With text = null and the same error, the result is
    // statusColors.error.
    val labelColor = if (enable) {
        if (!text.isNullOrEmpty()) {
            OB1Colors.textColors.default
        } else if (!error.isNullOrEmpty()) {
            OB1Colors.statusColors.error
        } else {
            OB1Colors.textColors.description
        }
    } else {
        OB1Colors.defaultDisabled
    }
    // Remembered so the same source survives recomposition. Passing it to both BasicTextField and
    // DecorationBox lets the decoration follow the field's focus and press state.
    val interactionSource = remember { MutableInteractionSource() }
    Column {
        // The trailing icon arguments are passed by position. hasFocus fills preserveSize, so when
        // it is true the slot is an empty composable and no icon is drawn. enable fills the icon
        // button's enabled flag. The label gets text.isNullOrEmpty() as its size switch. The
        // container lambda is empty, so DecorationBox draws no container of its own.
        BasicTextField(
            modifier = modifier
                .fillMaxWidth()
                .borderBottom(labelColor, OB1Dimens.borderMedium),
            value = text ?: "",
            textStyle = OB1Typo.ob1BodyBig.copy(
                color = if (enable) OB1Colors.onPrimary else OB1Colors.defaultDisabled
            ),
            cursorBrush = SolidColor(OB1Colors.onPrimary),
            onValueChange = { onValueChange(it) },
            interactionSource = interactionSource,
            enabled = enable,
            singleLine = true,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = text ?: "",
                    innerTextField = innerTextField,
                    enabled = enable,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    isError = !error.isNullOrEmpty(),
                    contentPadding = PaddingValues(bottom = OB1Dimens.padding15),
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = OB1Colors.textColors.default,
                        unfocusedTextColor = OB1Colors.textColors.default,
                        disabledTextColor = OB1Colors.defaultDisabled,
                        focusedLabelColor = OB1Colors.textColors.default,
                        unfocusedLabelColor = if (!error.isNullOrEmpty()) {
                            OB1Colors.statusColors.error
                        } else {
                            OB1Colors.textColors.description
                        },
                        errorLabelColor = OB1Colors.statusColors.error,
                        disabledLabelColor = OB1Colors.defaultDisabled,
                        focusedPlaceholderColor = if (!error.isNullOrEmpty()) {
                            OB1Colors.statusColors.error
                        } else {
                            OB1Colors.textColors.description
                        },
                        unfocusedPlaceholderColor = if (!error.isNullOrEmpty()) {
                            OB1Colors.statusColors.error
                        } else {
                            OB1Colors.textColors.description
                        },
                        disabledPlaceholderColor = OB1Colors.defaultDisabled,
                        cursorColor = if (focusedColorRes != null) {
                            // When focusedColorRes is set, it is resolved with colorResource and
                            // replaces brand.primary in both the cursorColor and
                            // focusedIndicatorColor entries.
                            colorResource(focusedColorRes)
                        } else {
                            OB1Colors.brand.primary
                        },
                        focusedIndicatorColor = if (focusedColorRes != null) {
                            colorResource(focusedColorRes)
                        } else {
                            OB1Colors.brand.primary
                        },
                        disabledIndicatorColor = OB1Colors.defaultDisabled,
                        errorIndicatorColor = OB1Colors.statusColors.error
                    ),
                    trailingIcon = textInputTrailingIcon(
                        trailingAction,
                        hasFocus,
                        trailingIconRes,
                        trailingIconDescription,
                        enable,
                        onTrailingClick
                    ),
                    interactionSource = interactionSource,
                    placeholder = textInputPlaceholder(placeholder),
                    label = textInputLabel(label, text.isNullOrEmpty()),
                    container = { }
                )
            }
        )
        // This runs for any non-null error. So error = "" still draws the error block, with an
        // empty label, while isError and the error colors, which test for non-empty text, stay
        // off.
        error?.let { ErrorStateInput(error) }
        // Nothing is drawn when helper is null.
        helper?.let {
            // Helper text is drawn below the error block when both are given, and it turns
            // defaultDisabled along with the field.
            OB1OBodyLabel(
                Modifier.padding(vertical = OB1Dimens.padding7),
                it,
                if (enable) OB1Colors.textColors.description else OB1Colors.defaultDisabled
            )
        }
    }
}

/**
 * TextFieldValue overload. The value is shown as given, including its selection, but onValueChange
 * reports only the new string, so the caller must build the next TextFieldValue. A value built as
 * TextFieldValue(newText) gets the default selection rather than the one the edit produced.
 */
@Composable
fun OB1TextInput(
    modifier: Modifier = Modifier,
    enable: Boolean = true,
    hasFocus: Boolean = false,
    label: String? = null,
    placeholder: String? = null,
    error: String? = null,
    helper: String? = null,
    helperLabel: String? = null,
    value: TextFieldValue = TextFieldValue(),
    @DrawableRes trailingIconRes: Int? = null,
    trailingIconDescription: String? = null,
    @ColorRes focusedColorRes: Int? = null,
    trailingAction: FocusManager = LocalFocusManager.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(onDone = { trailingAction.clearFocus() }),
    onValueChange: (String) -> Unit = { },
    onTrailingClick: () -> Unit = { }
) {
    // Same priority as the String overload, with the empty-text test written first. Any non-empty
    // text gives textColors.default, even when an error is set.
    val color = if (enable) {
        if (value.text.isEmpty()) {
            if (!error.isNullOrEmpty()) {
                OB1Colors.statusColors.error
            } else {
                OB1Colors.textColors.description
            }
        } else {
            OB1Colors.textColors.default
        }
    } else {
        OB1Colors.defaultDisabled
    }
    val interactionSource = remember { MutableInteractionSource() }
    Column {
        // Label and trailing icon arguments follow the same positional mapping as the String
        // overload. hasFocus becomes preserveSize, enable becomes the button's enabled flag, and
        // value.text.isEmpty() is the label's size switch.
        BasicTextField(
            modifier = modifier
                .fillMaxWidth()
                .borderBottom(color, OB1Dimens.borderMedium),
            value = value,
            textStyle = OB1Typo.ob1BodyBig.copy(
                color = if (enable) OB1Colors.onPrimary else OB1Colors.defaultDisabled
            ),
            cursorBrush = SolidColor(OB1Colors.onPrimary),
            // Only the text is forwarded to the caller
            onValueChange = { onValueChange(it.text) },
            interactionSource = interactionSource,
            enabled = enable,
            singleLine = true,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = value.text,
                    innerTextField = innerTextField,
                    enabled = enable,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    isError = !error.isNullOrEmpty(),
                    contentPadding = PaddingValues(bottom = OB1Dimens.padding15),
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = OB1Colors.textColors.default,
                        unfocusedTextColor = OB1Colors.textColors.default,
                        disabledTextColor = OB1Colors.defaultDisabled,
                        focusedLabelColor = OB1Colors.textColors.default,
                        unfocusedLabelColor = if (!error.isNullOrEmpty()) {
                            OB1Colors.statusColors.error
                        } else {
                            OB1Colors.textColors.description
                        },
                        errorLabelColor = OB1Colors.statusColors.error,
                        disabledLabelColor = OB1Colors.defaultDisabled,
                        focusedPlaceholderColor = if (!error.isNullOrEmpty()) {
                            OB1Colors.statusColors.error
                        } else {
                            OB1Colors.textColors.description
                        },
                        unfocusedPlaceholderColor = if (!error.isNullOrEmpty()) {
                            OB1Colors.statusColors.error
                        } else {
                            OB1Colors.textColors.description
                        },
                        disabledPlaceholderColor = OB1Colors.defaultDisabled,
                        cursorColor = if (focusedColorRes != null) {
                            colorResource(focusedColorRes)
                        } else {
                            OB1Colors.brand.primary
                        },
                        focusedIndicatorColor = if (focusedColorRes != null) {
                            colorResource(focusedColorRes)
                        } else {
                            OB1Colors.brand.primary
                        },
                        disabledIndicatorColor = OB1Colors.defaultDisabled,
                        errorIndicatorColor = OB1Colors.statusColors.error
                    ),
                    trailingIcon = textInputTrailingIcon(
                        trailingAction,
                        hasFocus,
                        trailingIconRes,
                        trailingIconDescription,
                        enable,
                        onTrailingClick
                    ),
                    interactionSource = interactionSource,
                    placeholder = textInputPlaceholder(placeholder),
                    label = textInputLabel(label, value.text.isEmpty()),
                    container = { }
                )
            }
        )
        // As in the String overload, a non-null but empty error still draws the error block.
        error?.let { ErrorStateInput(error) }
        helper?.let {
            OB1OBodyLabel(
                Modifier.padding(vertical = OB1Dimens.padding7),
                it,
                if (enable) OB1Colors.textColors.description else OB1Colors.defaultDisabled
            )
        }
    }
}

/**
 * Returns null for a null or empty label, so DecorationBox gets no label slot. The Boolean, which
 * both overloads fill with "text is empty", picks the style: with text = "" the label uses
 * ob1BodyBig, and with text = "a" it uses ob1Body.
 */
@Composable
fun textInputLabel(label: String? = null, hasFocus: Boolean = false): (@Composable () -> Unit)? =
    if (label.isNullOrEmpty()) {
        null
    } else {
        {
            val isKO = hasFocus
            Text(
                label,
                style = if (isKO) {
                    OB1Typo.ob1BodyBig
                } else {
                    OB1Typo.ob1Body
                }
            )
        }
    }

/**
 * A null or empty placeholder gives no slot. Otherwise the placeholder uses ob1BodyBig, the same
 * style as the typed text.
 */
@Composable
fun textInputPlaceholder(placeholder: String? = null): (@Composable () -> Unit)? =
    if (placeholder.isNullOrEmpty()) {
        null
    } else {
        {
            Text(
                placeholder,
                style = OB1Typo.ob1BodyBig
            )
        }
    }

/**
 * There are three outcomes. If preserveSize is true, it returns an empty but non-null composable,
 * so the slot exists and draws nothing. Otherwise a null iconRes returns null. Otherwise it
 * returns an IconButton drawing iconRes at size20, enabled only when hasFocus is true, whose click
 * calls clearFocus on onEditionDone before onClick.
 */
@Composable
fun textInputTrailingIcon(
    onEditionDone: FocusManager = LocalFocusManager.current,
    preserveSize: Boolean = false,
    @DrawableRes iconRes: Int? = null,
    description: String? = null,
    hasFocus: Boolean = true,
    onClick: () -> Unit = { }
): (@Composable () -> Unit)? =
    if (preserveSize) {
        { }
    } else {
        iconRes?.let { icon ->
            {
                IconButton(
                    onClick = {
                        onEditionDone.clearFocus()
                        onClick()
                    },
                    enabled = hasFocus
                ) {
                    Icon(
                        painterResource(icon),
                        description,
                        Modifier.size(OB1Dimens.size20)
                    )
                }
            }
        }
    }

/**
 * Draws a full-width BlockState in State.ERROR, holding a row with the error icon, a padding10 gap
 * and the bold label. It takes a non-null String, so both callers reach it through error?.let.
 */
@Composable
fun ErrorStateInput(errorLabel: String) = BlockState(
    Modifier.fillMaxWidth(),
    State.ERROR
) {
    Row(
        modifier = Modifier.padding(
            vertical = OB1Dimens.padding7,
            horizontal = OB1Dimens.padding10
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        OB1Icon(state = State.ERROR)
        Spacer(Modifier.width(OB1Dimens.padding10))
        // Announced politely by accessibility services when the error changes
        OB1OBodyBigBoldLabel(
            Modifier.semantics { liveRegion = LiveRegionMode.Polite },
            errorLabel
        )
    }
}

/**
 * text = "" selects the String overload and shows the empty state: the label in ob1BodyBig and the
 * underline in textColors.description.
 */
@Composable
@Preview
fun PreviewDarkTextInput() =
    OB1Theme(
        SelectTheme.OEM,
        true
    ) {
        OB1TextInput(text = "")
    }

/**
 * Same as the preview above, except the Boolean passed to OB1Theme is false.
 */
@Composable
@Preview
fun PreviewLightTextInput() =
    OB1Theme(
        SelectTheme.OEM,
        false
    ) {
        OB1TextInput(text = "")
    }
