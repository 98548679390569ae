package com.orange.care.equipment.ui.securitykey

import android.app.Activity
import android.view.View
import backend.Backend
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.shows
import com.orange.care.dashboard.ui.HomeStart.start
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import com.orange.ob1.ui.Ob1FormEditText

/** The box's Wi-Fi key, from the box page's settings card, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // the box page's cards on the screen, to be touched
class WifiKeyJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() {
        HomeStart.close()
        backend.stop()
    }


    /** The key screen, as the box page's "Réglages" card (reached from the home's box card) opens it. */
    private fun keyScreen(): Activity {
        val page = HomeStart.boxPage()
        shows(page, "Réglages")
        HomeStart.touch(page, "Réglages")
        return start(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun keyIsShownPerBand() {
        val keys = keyScreen()
        shows(keys, "2.4GHz", "5GHz", "Livebox-A1B2", "vQ7rT2mX9kLp", "WPA2-PSK")
        HomeStart.tap(keys, "5GHz")
        shows(keys, "Livebox-A1B2-5G")
    }

    /** The edit form of the shown band, its key typed and validated (the dialog's "Valider"). */
    private fun save(edit: Activity, key: String) {
        await(seen = { texts(edit) }) { edit.findViewById<Ob1FormEditText>(R.id.fragment_edit_wifi_parameters_et_key) }.textInputEditText.setText(key)
        edit.findViewById<View>(R.id.fragment_edit_wifi_parameters_bt_validate).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun keyEditedIsSavedOnTheBox() {
        val keys = keyScreen()
        shows(keys, "vQ7rT2mX9kLp")
        keys.findViewById<View>(R.id.fragment_prida_lor_key_child_bt_edit).performClick()
        val edit = start(shadowOf(keys).nextStartedActivity)
        save(edit, "court")
        shows(edit, "La clé doit compter de 8 à 63 caractères")
        save(edit, "Soleil-du-Sud-42")
        shows(edit, "Vos paramètres Wi-Fi ont été modifiés")
        // the box is sent the new key of the edited band only (a key under 8 characters was refused)
        val put = backend.calls.single { it.method == "PUT" && it.path == "api/wis/v1/device/wifiParameters" }
        assertEquals(listOf("Soleil-du-Sud-42", "vQ7rT2mX9kLp"), put.json().asJsonObject["standard"].asJsonArray.map { it.asJsonObject["securityKey"].asString })
    }
}
