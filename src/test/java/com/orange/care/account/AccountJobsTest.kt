package com.orange.care.account

import android.app.Activity
import android.content.Intent
import android.view.View
import analytics4.AnalyticsTracker
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orange.care.account.ui.account.AccountCheckActivity
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.equipment.ui.fenrara.FirebaseEvents
import com.orange.care.family.ui.member.FamilyEditMemberChooseAvatarActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The account and profile, from the home screen's account tab, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() { backend = HomeStart.backend(); HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }

    @After
    fun stop() { backend.stop(); AnalyticsTracker.enabled = false }

    @Suppress("UNCHECKED_CAST")
    private fun open(from: Activity): Activity = shadowOf(from).nextStartedActivity.let { Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get() }
    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { activity.takeIf { texts(it).containsAll(shown.toList()) } }

    /** Home -> tab "Compte" (profile) -> "Coordonnées et informations personnelles" (account). */
    private fun profile(vararg shown: String): Activity {
        val home = HomeStart.launch(DashboardActivity::class.java, HomeStart.home())
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).run { selectedItemId = menu.getItem(4).itemId }
        return shows(open(home), "Coordonnées et informations personnelles", *shown)
    }

    private fun account(email: String = "camille.martin@example.org", vararg profileShows: String): Activity {
        val profile = profile(*profileShows)
        HomeStart.tap(profile, "Coordonnées et informations personnelles")
        return shows(open(profile), "Mme Camille Martin", email, "Dernière mise à jour le 02/11/2026")
    }

    @Test
    fun accountTabShowsTheProfileAndTheContactDetails() {
        // the name shows once the family, the identification, the secure sign-in settings and the avatar have answered
        val account = account(profileShows = arrayOf("Camille Martin", "camille.martin@example.org"))
        // the landline waits for its check: one status for both numbers, the landline's warning under the mobile
        assertTrue(texts(account).any { Regex("06.12.34.56.78\n01.40.00.00.00 \\(numéro non vérifié\\)").matches(it) })
        // the postal address is changed on the address page, opened in the app's web view
        account.findViewById<View>(R.id.accountAddressBtModifiy).performClick()
        assertTrue(shadowOf(account).nextStartedActivity.getStringExtra("bundle_url")!!.startsWith("http://localhost:28642/web/account/address"))
    }

    @Test
    fun emailIsCheckedThenChangedAndTheAccountShowsTheNewOne() {
        val account = account()
        account.findViewById<View>(R.id.accountContactEmailBtModifiy).performClick()
        val edit = shows(open(account), "camille.martin@example.org", "Valider")
        val field = edit.findViewById<Ob1FormEditText>(R.id.accountEditMailEditText)
        field.setText("camille.martin")
        HomeStart.tap(edit, "Valider")
        // the form's own check: no "@", nothing sent
        shows(edit, edit.getString(R.string.account_mail_edit_error_missing_at))
        assertTrue(backend.calls.none { it.path.endsWith("/contacts") })
        field.setText("camille@exemple.fr")
        HomeStart.tap(edit, "Valider")
        shows(edit, "Vos coordonnées ont bien été modifiées.")
        assertEquals("camille@exemple.fr", backend.calls.last { it.path.endsWith("/contacts") }.json().asJsonObject["email"].asJsonObject["address"].asString)
        account("camille@exemple.fr (adresse e-mail non vérifiée)")
    }

    @Test
    fun landlineWithACommaShowsItsErrorAndIsNotSent() {
        // the phone numbers form refuses a landline with a comma in it instead of saving it
        val account = account()
        account.findViewById<View>(R.id.accountContactPhoneBtModifiy).performClick()
        val edit = shows(open(account), "0140000000", "Valider")
        edit.findViewById<Ob1FormEditText>(R.id.accountEditPhoneNumbersLandLineEditText).setText("0,12345678")
        HomeStart.tap(edit, "Valider")
        shows(edit, edit.getString(R.string.account_landline_edit_error))
        assertTrue(backend.calls.none { it.path.endsWith("/contacts") })
    }

    @Test
    @Config(shadows = [FirebaseEvents::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun contactCheckSendsTheDetailsAndTracksItsConfirmation() {
        AnalyticsTracker.enabled = true // the user's consent
        val check = HomeStart.launch(AccountCheckActivity::class.java, Intent(HomeStart.app, AccountCheckActivity::class.java))
        await { check.findViewById<Ob1FormEditText>(R.id.account_check_ofe_mail)?.takeIf { it.text == "camille.martin@example.org" } }
        check.findViewById<View>(R.id.account_check_bt_validate).performClick()
        await { backend.calls.lastOrNull { it.path.endsWith("/contacts") } }
        // the confirmation page is tracked as the answer comes back
        await { FirebaseEvents.logged.lastOrNull { it == "nr confirmation_verification_moyens_de_contact" } }
    }

    @Test
    fun avatarChosenForTheProfileIsSent() {
        val profile = profile()
        profile.findViewById<View>(R.id.fragment_profile_iv_avatar).performClick()
        val choose = shadowOf(profile).nextStartedActivityForResult
        assertEquals(FamilyEditMemberChooseAvatarActivity::class.java.name, choose.intent.component!!.className)
        shadowOf(profile).receiveResult(choose.intent, 1984, Intent().putExtra("FamilyMemberIdAvatar", "avatar-5"))
        await { backend.calls.lastOrNull { it.method == "PUT" && it.path.endsWith("account/avatar") } }
        assertEquals("avatar-5", backend.read("u1", "api/account/avatar").asJsonObject["avatarId"].asString)
    }
}
