/*
 * Holds fixed lazy-list item contents as lambda properties of one object, so the same instance can
 * be passed on every composition instead of building a new lambda each time. Several properties
 * render identical content under different names: two HSpacer items, two LoadingActions items, two
 * LoadingError items and two full-width spacers.
 */
package com.orange.care.help.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.ui.theme.OB1Dimens

internal object ComposableSingletonsHelpScreen {
  val hSpacerItem: @Composable LazyItemScope.() -> Unit =
  {
    HSpacer()
  }

  val loadingActionsItem: @Composable LazyItemScope.() -> Unit =
  {
    LoadingActions()
  }

  val loadingErrorItem: @Composable LazyItemScope.() -> Unit =
  {
    LoadingError()
  }

  val otherLoadingErrorItem: @Composable LazyItemScope.() -> Unit =
  {
    LoadingError()
  }

  val otherLoadingActionsItem: @Composable LazyItemScope.() -> Unit =
  {
    LoadingActions()
  }

  /**
   * Gives a full-width blank gap whose height is OB1Dimens.size45.
   */
  val fullWidthSpacerItem: @Composable LazyItemScope.() -> Unit =
  {
    Spacer(
      modifier = Modifier.fillMaxWidth(1.0f).height(OB1Dimens.size45)
    )
  }

  val otherHSpacerItem: @Composable LazyItemScope.() -> Unit =
  {
    HSpacer()
  }

  /**
   * Unlike the other items, this one shows the ChatHistory content.
   */
  val chatHistoryItem: @Composable LazyItemScope.() -> Unit =
  {
    ChatHistory()
  }

  val otherFullWidthSpacerItem: @Composable LazyItemScope.() -> Unit =
  {
    Spacer(
      modifier = Modifier.fillMaxWidth(1.0f).height(OB1Dimens.size45)
    )
  }
}
