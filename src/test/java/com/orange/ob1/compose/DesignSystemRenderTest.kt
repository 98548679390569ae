package com.orange.ob1.compose

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.toArgb
import com.orange.ob1.compose.components.ChevronDirection
import com.orange.ob1.compose.components.CheckboxsState
import com.orange.ob1.compose.components.CustomCheckbox
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1InlineAlert
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.components.OB1Step
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme
import com.orange.ob1.compose.ui.theme.buildTestTag
import com.orange.ob1.compose.ui.theme.isDarkBitmap
import com.orange.ob1.compose.ui.theme.sosh.LightModeSoshColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DesignSystemRenderTest {

    private fun host(content: @androidx.compose.runtime.Composable () -> Unit): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent(content = content)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun snapshot(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    @Test
    fun soshThemeRendersLabelsLinkAndShapes() {
        val activity = host {
            OB1Theme(theme = SelectTheme.SOSH, darkTheme = false) {
                Column {
                    OB1SubTitleBarLabel(text = "Mon offre")
                    OB1OBodyLabel(text = "Forfait 100 Go")
                    OB1TextLink(text = "Voir le détail", chevronDirection = ChevronDirection.RIGHT, onClick = {})
                    OB1Step(step = "1")
                    CustomCheckbox(label = "J'accepte", state = CheckboxsState.CHECKED)
                }
            }
        }
        val bitmap = snapshot(activity.window.decorView)
        File("target/screenshots").mkdirs()
        File("target/screenshots/design-system-sosh.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // white screen, dark text and the Sosh brand pink of the link and the checked box
        assertFalse(isDarkBitmap(bitmap))
        assertTrue(pixels.any { it == android.graphics.Color.BLACK })
        assertTrue(pixels.any { it == LightModeSoshColors.brand.primary.toArgb() })
    }

    @Test
    fun tristateCheckboxCyclesThroughUndetermined() {
        var state by mutableStateOf(CheckboxsState.NOT_CHECKED)
        val seen = mutableListOf<CheckboxsState>()
        val activity = host {
            OB1Theme(theme = SelectTheme.OEM, darkTheme = false) {
                CustomCheckbox(label = "Option", state = state, tristate = true) { state = it; seen += it }
            }
        }
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        repeat(3) {
            val now = SystemClock.uptimeMillis()
            for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(CheckboxsState.UNDETERMINED, CheckboxsState.CHECKED, CheckboxsState.NOT_CHECKED), seen)
    }

    @Test
    fun buttonTapRunsItsAction() {
        var clicks = 0
        val activity = host {
            OB1Theme(theme = SelectTheme.OEM, darkTheme = false) {
                OB1Button(actionLabel = "Valider") { clicks++ }
            }
        }
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        val now = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 20f, 20f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, clicks)
    }

    @Test
    fun inlineAlertRefusesADescriptionThatIsNoText() {
        assertThrows(IllegalArgumentException::class.java) {
            host { OB1Theme(theme = SelectTheme.OEM, darkTheme = false) { OB1InlineAlert(state = State.INFO, description = 42) } }
        }
    }

    @Test
    fun testTagsSkipNullParts() {
        assertEquals("list item 2", buildTestTag("list", null, "item", "2"))
        assertEquals("", buildTestTag(null))
    }
}
