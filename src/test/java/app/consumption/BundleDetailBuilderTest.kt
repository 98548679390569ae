package app.consumption

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.orange.care.conso.model.BundleCollapsible
import com.orange.care.conso.model.BundleDetails
import com.orange.care.conso.model.ConsumptionBundle
import com.orange.mysosh.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The detail view shows each section's header and content, then the footer texts below them. */
@RunWith(RobolectricTestRunner::class)
class BundleDetailBuilderTest {
    @Test
    fun footerTextsComeAfterTheSections() {
        val details = BundleDetails().apply {
            bundleCollapsibles = arrayListOf(BundleCollapsible(title = "Appels"))
            detailTexts = arrayListOf("valable jusqu'au 3 mai")
        }
        val view = BundleDetailBuilder.buildBundleDetailView(ApplicationProvider.getApplicationContext(), null, null, ConsumptionBundle(bundleDetails = details), null, false, null)
        val footer = view.findViewById<View>(R.id.consumption_detail_footer_ll_detailTextsLayout).parent as View
        assertEquals(3, view.childCount)
        assertEquals(2, view.indexOfChild(footer))
    }
}
