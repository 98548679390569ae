package com.orange.ob1.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.compose.ui.theme.OB1Drawable
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme

/**
 * Renders the specified icon identified by [icon] or [text] at a given [size].
 *
 * @param[modifier] a [Modifier] to decorate or set properties on the [OB1Icon].
 * @param[size] size of the icon, by default it is 32.dp but it could be overridden.
 * @param[width] width of the icon, used together with [height] instead of [size] when both are set.
 * @param[height] height of the icon, used together with [width] instead of [size] when both are set.
 * @param[state] available options are:
 * - [State.ERROR] to display an error icon.
 * - [State.SUCCESS] to display a success icon.
 * - [State.LOADING] to display a loading icon.
 * - [State.WARNING] to display a warning icon.
 * - [State.NONE] to display nothing.
 * @param[icon] in case [text] is null, icon is considered to be drawable is [icon] is not null else [state] is considered.
 * @param[text] image model (e.g. an URL) loaded and displayed as the icon.
 * @param[tint] [Color] to apply to the icon.
 * @param[contentScale] [ContentScale] used when displaying the image loaded from [text].
 * @param[contentDescription] accessibility description of the image or drawable icon.
 *
 */
@Composable
fun OB1Icon(
    modifier: Modifier = Modifier,
    size: Dp = OB1Dimens.size32,
    width: Dp? = null,
    height: Dp? = null,
    state: State? = null,
    text: String? = null,
    @DrawableRes icon: Int? = null,
    tint: Color? = null,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = null,
) {
    // Width and height replace size only when both are set; with only one given, size applies to
    // both sides, e.g. width = 24.dp alone still gives a 32.dp square.
    val computedModifier = when {
        width != null && height != null -> modifier.size(width, height)
        else -> modifier.size(size)
    }
    when {
        // Sources are tried in order text, then icon, then state, so a non-null text hides any
        // icon or state. A null tint adds no color filter, keeping the loaded image's own
        // colors.
        text != null -> AsyncImage(
            model = text,
            contentDescription = contentDescription,
            modifier = computedModifier,
            contentScale = contentScale,
            colorFilter = tint?.let { ColorFilter.tint(it) },
        )
        // Unlike OB1SimpleIcon, a missing tint falls back to onPrimary rather than leaving the
        // drawable's colors.
        icon != null -> Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            modifier = computedModifier,
            tint = tint ?: OB1Colors.onPrimary,
        )
        // The computed modifier is passed on, so width and height also apply to state icons.
        state != null -> StateIcon(computedModifier, state, size, tint)
    }
}

/**
 * Renders the specified icon identified by [iconRes] at a given [size].
 *
 * @param[modifier] a [Modifier] to decorate or set properties on the [OB1SimpleIcon].
 * @param[size] size of the icon, by default it is 32.dp but it could be overridden.
 * @param[iconRes] drawable resource of the icon; nothing is rendered when null.
 * @param[tint] [Color] to apply to the icon.
 * @param[contentDescription] accessibility description of the icon.
 *
 **/
@Composable
fun OB1SimpleIcon(
    modifier: Modifier = Modifier,
    size: Dp = OB1Dimens.size32,
    @DrawableRes iconRes: Int? = null,
    tint: Color = Color.Unspecified,
    contentDescription: String? = "Image icone",
) {
    iconRes?.let {
        Icon(
            painter = painterResource(it),
            contentDescription = contentDescription,
            modifier = modifier.size(size),
            tint = tint,
        )
    }
}

// Icon states
@Composable
fun StateIcon(modifier: Modifier = Modifier, state: State, size: Dp = OB1Dimens.size32, tint: Color? = null) {
    // The else branch covers every state not listed, including LOADING and NONE, which draw no
    // drawable below.
    val (iconRes, iconTint) = when (state) {
        State.WARNING -> OB1Drawable.iconAlert to OB1Colors.statusColors.warning
        State.SUCCESS -> OB1Drawable.iconSuccess to OB1Colors.statusColors.success
        State.ERROR -> OB1Drawable.iconError to OB1Colors.statusColors.error
        State.INFO -> OB1Drawable.iconInfo to OB1Colors.statusColors.info
        // Same drawable as WARNING, told apart only by its color.
        State.CUSTOM_WARNING -> OB1Drawable.iconAlert to OB1Colors.customWarning
        else -> OB1Drawable.iconInfo to OB1Colors.statusColors.info
    }
    // The loading state shows a progress indicator instead of a drawable
    if (state == State.LOADING) {
        // The caller's modifier reaches the loading indicator as for every other state.
        CircularProgressIndicator(
            modifier = modifier.size(size),
            color = tint ?: OB1Colors.brand.primary,
            strokeWidth = OB1Dimens.borderMedium,
        )
    } else {
        // NONE draws nothing.
        if (state != State.NONE) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = modifier.size(size),
                tint = tint ?: iconTint,
            )
        }
    }
}

@Composable
fun PreviewLightIcon() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1Icon(state = State.SUCCESS)
    }
}

@Composable
fun PreviewDarkIcon() {
    OB1Theme(SelectTheme.OEM, true) {
        OB1Icon(state = State.SUCCESS)
    }
}
