package app.callinfo

import android.os.Looper
import android.util.Pair
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.ComponentActivity
import com.orange.mysosh.R
import directory.ReverseDirectoryEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The icon a reverse-directory caller gets: its category for a business, else person / stop-secret / none. */
@RunWith(RobolectricTestRunner::class)
class CategoryIconsTest {

    private fun entry(business: Boolean = false, person: Boolean = false, stopSecret: Boolean = false, category: String? = null) =
        ReverseDirectoryEntry().apply {
            isBusiness = business; isPerson = person; isStopSecret = stopSecret; normalizedCategory = category
        }

    @Test
    fun businessGetsItsCategoryIconAndUnknownCategoriesTheDefault() {
        assertEquals(R.drawable.icn_category_doctor, CategoryIcons.getCategoryIcon(entry(business = true, category = "Doctor")))
        assertEquals(R.drawable.icn_category_administration, CategoryIcons.getCategoryIcon(entry(business = true, category = "administration_gov")))
        assertEquals(R.drawable.icn_category_default, CategoryIcons.getCategoryIcon(entry(business = true, category = "bakery")))
        assertEquals(R.drawable.icn_category_default, CategoryIcons.getCategoryIcon(entry(business = true)))
    }

    @Test
    fun othersFallBackToPersonThenStopSecretThenNone() {
        assertEquals(R.drawable.icn_avatar_default, CategoryIcons.getCategoryIcon(entry(person = true, stopSecret = true)))
        assertEquals(R.drawable.icn_category_orangestopsecret, CategoryIcons.getCategoryIcon(entry(stopSecret = true)))
        assertEquals(R.drawable.icn_category_nul, CategoryIcons.getCategoryIcon(entry()))
    }

    @Test
    fun photoThatCannotLoadReportsFailureOnce() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ImageView(activity).also { activity.setContentView(FrameLayout(activity).apply { addView(it, 100, 100) }) }
        val results = mutableListOf<Boolean>()
        CategoryIcons.loadImageWithFallback(activity, Pair("http://127.0.0.1:1/photo.png", null), view, object : CategoryIcons.FallbackCallback {
            override fun onResult(success: Boolean) { results += success }
        })
        repeat(100) { if (results.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        assertEquals(listOf(false), results)
    }
}
