package com.orange.ob1.compose

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.consent2.ConsentState
import app.util5.putString2
import com.orange.care.core.ui.SplashScreenActivity
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.mysosh.R
import com.orange.ob1.compose.components.CheckboxsState
import com.orange.ob1.compose.components.CustomCheckbox
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1InlineAlert
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme
import com.orange.ob1.compose.ui.theme.buildTestTag
import com.orange.ob1.compose.ui.theme.oem.DarkModeOEMColors
import com.orange.ob1.compose.ui.theme.oem.LightModeOEMColors
import com.orange.ob1.compose.ui.theme.sosh.DarkModeSoshColors
import com.orange.ob1.compose.ui.theme.sosh.LightModeSoshColors
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DesignSystemRenderTest {

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun snapshot(view: View) = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    private fun host(content: @androidx.compose.runtime.Composable () -> Unit): ViewGroup {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent(content = content)
        idle(100)
        return activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) =
        SystemClock.uptimeMillis().let { view.dispatchTouchEvent(MotionEvent.obtain(it, it, action, x, y, 0)) }

    /** The home screen as the launcher opens it (measurement consent answered): the app's theme and the OB1 Compose theme. */
    @Test
    fun homeScreenDrawsInTheSoshThemes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.putString2("allow_data_collectEQ1", ConsentState.DISABLED.toString())
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idle(3000)
        val home = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle(3000)
        val shot = snapshot(home.window.decorView)
        File("target/screenshots").mkdirs()
        File("target/screenshots/home-sosh.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // the view theme: a white bar with a black title (not Material's default purple)
        val bar = home.findViewById<Toolbar>(R.id.toolbar_actionbar)
        val at = IntArray(2).also { bar.getLocationInWindow(it) }
        assertEquals(Color.WHITE, shot.getPixel(at[0] + bar.width - 4, at[1] + 4))
        // the Compose theme: the first OB1 button is a black fill whose label takes its white content colour
        val compose = generateSequence(listOf<View>(home.window.decorView)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<RootForTest>().first { (it as View).isShown && (it as View).height > 0 }
        fun buttons(n: SemanticsNode): List<SemanticsNode> = (if (n.config.getOrNull(SemanticsProperties.Role) == Role.Button) listOf(n) else emptyList()) + n.children.flatMap(::buttons)
        val box = buttons(compose.semanticsOwner.rootSemanticsNode).first().boundsInWindow
        val pixels = (box.left.toInt() until box.right.toInt()).flatMap { x -> (box.top.toInt() until box.bottom.toInt()).map { y -> shot.getPixel(x, y) } }
        assertTrue(pixels.count { it == Color.BLACK } > pixels.size / 2)
        assertTrue(pixels.any { Color.red(it) > 200 && Color.green(it) > 200 && Color.blue(it) > 200 })
    }

    @Test
    fun pressedSoshButtonEmptiesItsFill() {
        val root = host { OB1Theme(theme = SelectTheme.SOSH, darkTheme = false) { OB1Button(actionLabel = "Valider") } }
        val y = root.height / 2f
        assertEquals(Color.BLACK, snapshot(root).getPixel(3, y.toInt()))
        touch(root, MotionEvent.ACTION_DOWN, 3f, y)
        idle(200)
        assertNotEquals(Color.BLACK, snapshot(root).getPixel(3, y.toInt()))
        touch(root, MotionEvent.ACTION_UP, 3f, y)
    }

    @Test
    fun tristateCheckboxCyclesThroughUndetermined() {
        var state by mutableStateOf(CheckboxsState.NOT_CHECKED)
        val seen = mutableListOf<CheckboxsState>()
        val root = host { OB1Theme(theme = SelectTheme.OEM, darkTheme = false) { CustomCheckbox(label = "Option", state = state, tristate = true) { state = it; seen += it } } }
        repeat(3) { touch(root, MotionEvent.ACTION_DOWN, 10f, 10f); touch(root, MotionEvent.ACTION_UP, 10f, 10f); idle(100) }
        assertEquals(listOf(CheckboxsState.UNDETERMINED, CheckboxsState.CHECKED, CheckboxsState.NOT_CHECKED), seen)
    }

    @Test
    fun inlineAlertRefusesADescriptionThatIsNoText() {
        assertThrows(IllegalArgumentException::class.java) {
            host { OB1Theme(theme = SelectTheme.OEM, darkTheme = false) { OB1InlineAlert(state = State.INFO, description = 42) } }
        }
    }

    /** Each palette's default text stays readable on the backgrounds the screens draw (screen, functional blocks). */
    @Test
    fun defaultTextIsReadableOnEveryPalettesBackgrounds() {
        for (colors in listOf(LightModeSoshColors, DarkModeSoshColors, LightModeOEMColors, DarkModeOEMColors))
            for (background in listOf(colors.screenBackground, colors.functionnalBackground))
                assertTrue(ColorUtils.calculateContrast(colors.textColors.default.toArgb(), background.toArgb()) >= 3.0)
    }

    @Test
    fun testTagsSkipNullParts() {
        assertEquals("list item 2", buildTestTag("list", null, "item", "2"))
        assertEquals("", buildTestTag(null))
    }
}
