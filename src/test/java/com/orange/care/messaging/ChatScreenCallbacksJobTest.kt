package com.orange.care.messaging

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.chat.ui.FullImageFragment
import app.datepicker.DatePickerFragment
import backend.Backend
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.evdedex.lpdatepicker.model.DatePickerResult
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.messaging.ChatConversationJobsTest.Companion.chatWith
import com.orange.care.messaging.ui.MessagingActivity
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.PreferenceStore
import java.io.File

/** The conversation screen's camera (refused, allowed), the date picker's answer, a picture shown full screen. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenCallbacksJobTest {
    private val backend: Backend = HomeStart.backend()

    @After
    fun stop() { try { HomeStart.close() } finally { backend.stop() } }

    @Test
    fun aCameraRefusedForGoodIsNotAskedAboutAgainWithADialog() {
        val chat = chatWith("Bonjour")
        val fragment = chat.conversationFragment!!
        answerCamera(chat, PackageManager.PERMISSION_DENIED)
        assertEquals(listOf(false, false), listOf(fragment.permissionPending, fragment.cameraPending))
        assertEquals(true, PreferenceStore.getInstance().getBoolean("pref_camera_permission_dialog_status", fragment.conversationId, false))
        await(seen = { texts(chat) }) { texts(chat).takeIf { "Merci pour votre message « Bonjour ». Je regarde votre dossier." in it } }
    }

    @Test
    fun aCameraAllowedTakesAPictureThatGoesOut() {
        val chat = chatWith("Voici une photo")
        answerCamera(chat, PackageManager.PERMISSION_GRANTED)
        val camera = shadowOf(chat).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        await(seen = { texts(chat) }) { texts(chat).takeIf { "J'ai bien reçu votre fichier" in it.toString() } }
    }

    /** Opens the camera from the attach button's menu and gives the permission it asks for this answer. */
    private fun answerCamera(chat: MessagingActivity, answer: Int) {
        HomeStart.tap(chat, "Joindre")
        ArrayList<View>().apply { chat.window.decorView.findViewsWithText(this, "Appareil photo", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single().performClick()
        val asked = shadowOf(chat).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(HomeStart.app).grantPermissions(Manifest.permission.CAMERA)
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(answer))
    }

    @Test
    fun theDatesChosenInThePickerGoOutAsAMessage() {
        val chat = chatWith("Je voudrais un rendez-vous")
        val fragment = chat.conversationFragment!!
        // the picker is shown over the list as AppointmentHandler shows it; its answer is sent, and it goes
        val params = DatePickerParams(DatePickerParams.Type.RANGE, "Vos disponibilités", 0, 0, "dd/MM/yyyy")
        fragment.childFragmentManager.beginTransaction()
            .add(R.id.lpui_fragment_child_container, DatePickerFragment().apply { arguments = Bundle().apply { putParcelable("info.date_picker", params) } }, "DatePickerFragment")
            .addToBackStack("DatePickerFragment").commit()
        fragment.childFragmentManager.executePendingTransactions()
        fragment.childFragmentManager.setFragmentResult("DatePickerKey", Bundle().apply {
            putParcelable("date_picker_result", DatePickerResult(params, 1_781_092_800, 1_781_265_600))
        })
        fragment.childFragmentManager.executePendingTransactions()
        assertEquals(null, fragment.childFragmentManager.findFragmentByTag("DatePickerFragment"))
        await(seen = { texts(chat) }) { texts(chat).takeIf { "Merci pour votre message « 10/06/2026 - 12/06/2026 ». Je regarde votre dossier." in it } }
    }

    @Test
    fun aPictureShownFullScreenOffersShareAndSaveOnALongPress() {
        // the picture's own load (Picasso, from the file) is not awaited: in this test it did not end within 20 s
        val file = File(HomeStart.app.cacheDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val host = HomeStart.launch(FragmentActivity::class.java, Intent())
        val fragment = FullImageFragment().apply { arguments = Bundle().apply { putString("imageUri", file.path) } }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.requireView().findViewById<View>(R.id.lpui_full_image_view).showContextMenu()
        val menu = fragment.contextMenu!!
        assertEquals(listOf(false, true, true), listOf(R.id.context_menu_copy, R.id.context_menu_share, R.id.context_menu_save).map { menu.findItem(it).isVisible })
    }
}
