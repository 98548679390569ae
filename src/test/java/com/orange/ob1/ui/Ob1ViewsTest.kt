package com.orange.ob1.ui

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.config4.CoreApplication
import app.config4.ProviderRegistry
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.ob1.core.file.AttachmentFileType
import com.ob1.core.file.AttachmentsRequirements
import com.ob1.core.file.FileAttachment
import com.ob1.core.file.FilesUploadManager
import com.ob1.core.file.InvalidSizeException
import com.ob1.core.file.InvalidTypeException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Ob1ViewsTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun pickedPng(): Uri {
        val file = File(context.cacheDir, "picked.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** An activity in the app's main theme as CoreApplication.ThemeHelper picks it; the views resolve their colors and icons from it. */
    private fun ob1Activity(dark: Boolean = false) = Robolectric.buildActivity(Activity::class.java).also {
        CoreApplication.ThemeHelper.applyTheme(dark)
        it.get().setTheme(CoreApplication.ThemeHelper.getMainThemeRes())
    }.setup().get()

    private fun manager() = FilesUploadManager().apply { currentMime = "image/*" }

    @Test
    fun uploadKeepsAnAllowedImageAndRefusesOtherTypesAndOversizedFiles() {
        val allowed = manager()
        assertTrue(allowed.addFile(pickedPng(), AttachmentsRequirements(0, 3, 0, 5, arrayListOf(AttachmentFileType.png)), context))
        assertEquals("image/png", allowed.attachments.single().mediaType)
        assertEquals(1, allowed.getNumFiles())

        assertThrows(InvalidTypeException::class.java) {
            manager().addFile(pickedPng(), AttachmentsRequirements(0, 3, 0, 5, arrayListOf(AttachmentFileType.pdf)), context)
        }
        // maxTotalSize is in bytes when maxSize is 0: 10 bytes is less than any PNG
        assertThrows(InvalidSizeException::class.java) {
            manager().addFile(pickedPng(), AttachmentsRequirements(0, 3, 10, 0, arrayListOf(AttachmentFileType.png)), context)
        }
    }

    @Test
    fun uploadLeavesNoCopyInFilesDirForARefusedOrCompressedPick() {
        assertThrows(InvalidTypeException::class.java) {
            manager().addFile(pickedPng(), AttachmentsRequirements(0, 3, 0, 5, arrayListOf(AttachmentFileType.pdf)), context)
        }
        // the kept attachment is the compressed copy, or the copy itself when compression fails
        val kept = manager().apply { addFile(pickedPng(), AttachmentsRequirements(0, 3, 0, 5, arrayListOf(AttachmentFileType.png)), context) }.attachments.single().file
        assertEquals(listOf(kept.name).filter { kept.parentFile == context.filesDir }, context.filesDir.list().orEmpty().filter { it.endsWith("picked.png") })
    }

    @Test
    fun uploadStateWithACameraPhotoIsSavedAndRestored() {
        val saved = manager().apply { createImageFile(context) }
        saved.attachments.add(FileAttachment(File(context.cacheDir, "facture.pdf"), "facture.pdf", "application/pdf"))
        val bytes = java.io.ByteArrayOutputStream().also { out -> java.io.ObjectOutputStream(out).use { it.writeObject(saved) } }.toByteArray()
        val restored = java.io.ObjectInputStream(bytes.inputStream()).use { it.readObject() } as FilesUploadManager
        assertEquals(saved.currentPhotoUri, restored.currentPhotoUri)
        assertEquals(saved.attachments, restored.attachments)
    }

    @Test
    fun priceItemWritesCentsAsEurosAndZeroAsFree() {
        val item = Ob1PriceItem(ob1Activity(), Robolectric.buildAttributeSet().build())
        item.setPrice(1050)
        assertEquals("10,50€", item.tvPrice.text.toString())
        item.setPrice(-1200)
        assertEquals("-12€", item.tvPrice.text.toString())
        item.setPrice(5)
        assertEquals("0,05€", item.tvPrice.text.toString())
        item.setPrice(0)
        assertTrue(item.tvPrice.text.startsWith("gratuit"))
    }

    @Test
    fun listItemComplementHidesTheTrailingIndicators() {
        val item = Ob1ListItem(ob1Activity())
        item.setTitle("Ma ligne")
        item.setComplement("12,99 €")
        assertEquals("Ma ligne", item.tvTitle.text.toString())
        assertEquals(View.VISIBLE, item.tvComplement.visibility)
        assertEquals(View.GONE, item.ivChevron.visibility)
        assertEquals(View.GONE, item.ctvStatus.visibility)
        item.setPrice(null)
        assertEquals(View.GONE, item.tvPrice.visibility)
    }

    @Test
    fun chipsLabelSetAfterLayoutIsMeasuredAndDescribed() {
        val chip = Ob1Chips(ob1Activity())
        chip.measure(0, 0)
        chip.layout(0, 0, chip.measuredWidth, chip.measuredHeight)
        chip.setLabel("Musique")
        assertTrue(chip.isLayoutRequested)
        assertTrue(chip.contentDescription?.startsWith("Musique, ") == true)
    }

    @Test
    fun informationBannerShowsATitleSetAfterAnEmptyOne() {
        val banner = Ob1InformationBanner(ob1Activity(), Robolectric.buildAttributeSet().build())
        assertEquals(View.GONE, banner.tvTitle.visibility)
        banner.setTitle("Votre facture")
        assertEquals("Votre facture", banner.tvTitle.text.toString())
        assertEquals(View.VISIBLE, banner.tvTitle.visibility)
    }

    @Test
    fun snackbarShowsItsTextInsideTheContentFrame() {
        val activity = ob1Activity()
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        val bar = Ob1Snackbar.make(parent = content, text = "Fichier envoyé", status = Ob1Snackbar.Status.SUCCESS)
        val layout = (bar.view as android.view.ViewGroup).getChildAt(0) as Ob1SnackbarLayout
        assertEquals("Fichier envoyé", layout.messageView.text.toString())
        assertEquals(View.VISIBLE, layout.iconView.visibility)
    }
    @Test
    fun feedbackViewFallsBackToTheGenericErrorAndRunsItsMainAction() {
        val activity = ob1Activity()
        val feedback = Ob1FeedbackView(activity, Robolectric.buildAttributeSet().build())
        feedback.setTitleOrGenericMessage(null)
        feedback.setDescriptionOrGenericMessage("")
        assertEquals(activity.getString(com.orange.ob1.R.string.ob1_generic_error_title), feedback.tvTitle.text.toString())
        assertEquals(activity.getString(com.orange.ob1.R.string.ob1_generic_error), feedback.tvSimpleDescription.text.toString())
        feedback.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        assertEquals(View.VISIBLE, feedback.ivStatus.visibility)
        var clicks = 0
        feedback.setMainButtonTextAndListener("Réessayer") { clicks++ }
        feedback.btMain.performClick()
        assertEquals(1, clicks)
    }
    /** Every OB1 view inflates in the app's (Sosh) light and dark themes, which carry the OB1 view attributes and the brand flags (the floating screens' theme too). */
    @Test
    fun everyViewInflatesInTheAppThemes() = listOf(false, true).forEach { dark ->
        val activity = ob1Activity(dark)
        assertTrue(Ob1CoreUIUtils.isThemeSosh(activity))
        assertEquals(dark, Ob1CoreUIUtils.isThemeDark(activity))
        assertTrue(Ob1CoreUIUtils.isThemeSosh(android.view.ContextThemeWrapper(context, ProviderRegistry.themeProvider.second)))
        val attrs = Robolectric.buildAttributeSet().build()
        listOf(
            Ob1AlertPush::class, Ob1BulletedListItem::class, Ob1CapsuleTextView::class, Ob1CheckBoxList::class,
            Ob1CommercialPush::class, Ob1ComplementaryMessageView::class, Ob1ComplementaryMessageViewExpandable::class,
            Ob1DialogMessageView::class, Ob1ExpandableAccordion::class, Ob1GaugeListItem::class, Ob1InformationBanner::class,
            Ob1ListItemExpandable::class, Ob1MessageView::class, Ob1MessageViewExpandable::class, Ob1PageIndicator::class,
            Ob1PageMenuFixTabLayout::class, Ob1PageMenuTabLayout::class, Ob1PassItem::class, Ob1PriceItem::class,
            Ob1PushOption::class, Ob1RadioButtonList::class, Ob1RadioButtonListInverted::class, Ob1RelationalPush::class,
            Ob1StepBar::class, Ob1SwitchList::class, Ob1SwitchView::class, Ob1UploadListItem::class,
        ).mapNotNull { type ->
            runCatching {
                type.java.getConstructor(android.content.Context::class.java, android.util.AttributeSet::class.java).newInstance(activity, attrs)
            }.exceptionOrNull()?.let { "${type.simpleName}: ${(it.cause ?: it)}" }
        }.let { failures -> assertTrue(failures.joinToString("\n"), failures.isEmpty()) }
    }
    @Test
    fun filePreviewOpensOnItsPaneAndDeleteReturnsTheAttachmentIndex() {
        // A file that is gone by now: decoding a real one needs JVM module access the test run does not open
        val file = File(context.cacheDir, "removed.png")
        val controller = Robolectric.buildActivity(Ob1FilePreviewActivity::class.java, Ob1FilePreviewActivity.getIntent(context, 2, file)).setup()
        val activity = controller.get()
        val preview = activity.findViewById<android.widget.ImageView>(com.orange.ob1.R.id.ob1_file_preview_fragment_iv_preview)
        assertEquals(View.VISIBLE, preview.visibility)
        // its safe click listener drops taps in the first second after boot: let the clock run
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        activity.findViewById<View>(com.orange.ob1.R.id.bt_validate).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(2, org.robolectric.Shadows.shadowOf(activity).resultCode)
    }
}
