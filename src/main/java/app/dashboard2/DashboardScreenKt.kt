/*
 * Builds the dashboard screen in Compose as a full-width, vertically scrolling column on the theme
 * background that hosts a classic view card through AndroidView. The main screen puts a welcome
 * header above the ProtectedHomeCard content, while the alternate screen shows only the
 * ProtectedHomeCardV2 content.
 */
@file:JvmName("DashboardScreenKt")

package app.dashboard2

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.orange.care.dashboard.model.Dashboard
import com.orange.ob1.compose.ui.theme.getOB1Colors

@Composable
fun DashboardScreen(dashboard: Dashboard?, isRefresh: Boolean = true) {
    // The scroll state is remembered, so the scroll position survives recomposition.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(getOB1Colors().screenBackground, RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally) {
        WelcomeHeader()
        DashboardWebContent(dashboard = dashboard)
    }
}

@Composable
fun DashboardScreenAlt(dashboard: Dashboard?, isRefresh: Boolean = true) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(getOB1Colors().screenBackground, RectangleShape),

        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        DashboardAltWebContent(dashboard = dashboard)
    }
}

@Composable
fun DashboardWebContent(modifier: Modifier = Modifier, dashboard: Dashboard?) {
    Column(
        modifier = modifier.padding(bottom = 15.dp).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Keyed on dashboard: the same card object is reused across recompositions until a
        // different dashboard is passed.
        val card = remember(dashboard) {
            ProtectedHomeCard(
                dashboard, 0
            )
        }
        // The factory runs when the AndroidView first enters composition and calls the card with
        // the host context; the cast throws ClassCastException if the result is not a View.
        AndroidView(
            modifier = Modifier.fillMaxWidth(1.0f),
            factory = { context -> card(context) as View }
        )
    }
}

@Composable
fun DashboardAltWebContent(modifier: Modifier = Modifier, dashboard: Dashboard?) {
    Column(
        modifier = modifier.padding(bottom = 15.dp).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Same wiring as DashboardWebContent, but with the V2 card.
        val card = remember(dashboard) {
            ProtectedHomeCardV2(
                dashboard, 0
            )
        }
        AndroidView(
            modifier = Modifier.fillMaxWidth(1.0f),
            factory = { context -> card(context) as View }
        )
    }
}
