package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.orange.care.core.ui.link.LinkCatalog.LinkCatalogEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Path patterns of the in-app link table: ":name" captures, a trailing "*", unknown paths. */
@RunWith(RobolectricTestRunner::class)
class LinkCatalogTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun route(name: String) =
        { _: Context, path: Map<String, String>, query: Map<String, String>, rest: String?, raw: String ->
            Intent(name).putExtra("path", HashMap(path)).putExtra("query", HashMap(query))
                .putExtra("rest", rest).putExtra("raw", raw)
        }

    private val catalog = LinkCatalog(
        listOf(
            LinkCatalogEntry(listOf("facture/:cid"), route("bill")),
            LinkCatalogEntry(listOf("conso/:cid/:usageCode"), route("usage")),
            LinkCatalogEntry(listOf("web/*"), route("web")),
        )
    )

    @Suppress("UNCHECKED_CAST")
    private fun Intent.path() = getSerializableExtra("path") as Map<String, String>

    @Test
    fun cidPatternCapturesSegmentAndQuery() {
        val intent = catalog.intentFor(context, "sosh://app/facture/123?tab=2")!!
        assertEquals("bill", intent.action)
        assertEquals(mapOf("cid" to "123"), intent.path())
        assertEquals(mapOf("tab" to "2"), intent.getSerializableExtra("query"))
        assertEquals("facture/:cid", intent.getStringExtra("rest"))
        // a last placeholder may be left out, a segment beyond the pattern does not match
        assertEquals(mapOf("cid" to "9", "usageCode" to ""), catalog.intentFor(context, "/conso/9")!!.path())
        assertNull(catalog.intentFor(context, "facture/123/extra"))
    }

    @Test
    fun trailingStarHandsOnTheRest() {
        assertEquals("a/b", catalog.intentFor(context, "web/a/b")!!.getStringExtra("rest"))
        assertNull(catalog.intentFor(context, "web")!!.getStringExtra("rest"))
    }

    @Test
    fun unknownPathIsNotFound() {
        assertNull(catalog.intentFor(context, "inconnu/123"))
    }
}
