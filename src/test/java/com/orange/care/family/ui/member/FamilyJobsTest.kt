package com.orange.care.family.ui.member

import android.app.Activity
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.portfolio.ContractsViewModel
import com.orange.care.account.ui.profile.NewProfileActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.tap
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.orange.care.family.ui.advantages.CalmeLinActivity
import session.familyRepository
import session.AppSession
import session.getContractsViewModel
import session.getCalmeLinRepository
import java.time.Duration

/** The family space, from the profiles page (mysosh://profil) and the family links, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FamilyJobsTest {
    private val backend = HomeStart.backend().also { HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }

    @After
    fun stop() = backend.stop()

    private fun <A : Activity> shows(a: A, vararg shown: String): A { await(seen = { texts(a) }) { texts(a).takeIf { it.containsAll(shown.toList()) } }; return a }
    private fun <A : Activity> link(cls: Class<A>, path: String) = launch(cls, LinkCatalog.getInAppIntent(app, path)!!)
    private fun served(text: String) = await(seen = { backend.read("u1", "api/cockpitFamille/families") }) { backend.read("u1", "api/cockpitFamille/families").toString().takeIf { text in it } }
    /** Taps after the app's clock has moved past the debounced listeners' second. */
    private fun tap(a: Activity, text: String) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); HomeStart.tap(a, text) }

    /** The profiles page lists the family; a member opens its own page. */
    private fun lina() = shows(link(NewProfileActivity::class.java, "/profil"), "Camille", "Lina", "Ajouter un profil").let { profiles ->
        tap(profiles, "Lina")
        Robolectric.buildActivity(FamilyMemberActivity::class.java, shadowOf(profiles).nextStartedActivity).setup().also { shows(it.get(), "Lina Martin", "Lina n'utilise aucun contrat") }
    }

    @Test
    fun identityOfAMemberIsEditedAndShownOnItsPage() {
        val member = lina()
        tap(member.get(), "Modifier")
        val identity = shows(launch(FamilyEditMemberIdentityActivity::class.java, shadowOf(member.get()).nextStartedActivity), "Lina", "Martin", "2012-09-03")
        identity.findViewById<EditText>(R.id.family_edit_member_identity_et_firstname).setText("Léna")
        tap(identity, "Valider")
        served("\"firstName\":\"Léna\"")
        shows(member.pause().resume().get(), "Léna Martin")
    }

    @Test
    fun theOwnersPageSaysItCannotBeModified() {
        val profiles = shows(link(NewProfileActivity::class.java, "/profil"), "Camille", "Lina", "Ajouter un profil")
        tap(profiles, "Camille")
        shows(Robolectric.buildActivity(FamilyMemberActivity::class.java, shadowOf(profiles).nextStartedActivity).setup().get(), app.getString(R.string.family_cannot_modify_owner_label))
    }

    @Test
    fun contractsAndAvatarOfAMemberAreChanged() {
        val member = lina().get()
        tap(member, "Modifier les contrats")
        // Camille's line is offered with its user, the box is free
        val contracts = shows(launch(FamilyEditMemberContractsActivity::class.java, shadowOf(member).nextStartedActivity), "Forfait 100 Go", "Box Fibre", "Aucun contrat")
        tap(contracts, "Box Fibre")
        tap(contracts, "Valider")
        served("\"associatedContracts\":[{\"installedContractId\":\"c-box-1\"}]")
        member.findViewById<android.view.View>(R.id.family_member_header_cl_avatar).performClick()
        val asked = shadowOf(member).nextStartedActivityForResult
        val avatars = launch(FamilyEditMemberChooseAvatarActivity::class.java, asked.intent)
        avatars.findViewById<android.view.ViewGroup>(R.id.family_edit_member_choose_avatar_gl_avatarchoice).getChildAt(4).performClick()
        shadowOf(member).receiveResult(asked.intent, shadowOf(avatars).resultCode, shadowOf(avatars).resultIntent)
        served("\"avatar\":{\"id\":\"5\"}")
    }

    @Test
    fun contractIsAssociatedWithAChosenMember() {
        ContractsViewModel.fetchCarrousel(AppSession.getContractsViewModel()).observeForever { }
        await { AppSession.getContractsViewModel().getContracts() }
        val associate = shows(link(FamilyAssociateMemberContractActivity::class.java, "/famille/c-mob-1"), "Camille", "Lina", "Forfait 100 Go")
        tap(associate, "Lina")
        tap(associate, "Valider")
        shows(associate, app.getString(R.string.family_associate_member_confirm_title_mobile, "Forfait 100 Go", "Lina"))
        served("\"id\":\"m2\",\"firstName\":\"Lina\",\"lastName\":\"Martin\",\"birthDate\":\"2012-09-03\",\"readOnly\":false,\"deletable\":true,\"mobilePhoneCarrier\":{\"type\":\"ORANGE_SOSH\"},\"associatedContracts\":[{\"installedContractId\":\"c-mob-1\"}]")
    }

    @Test
    fun memberIsAddedThenDeleted() {
        val identity = shows(link(FamilyEditMemberIdentityActivity::class.java, "/famille/ajout"), "Valider")
        identity.findViewById<EditText>(R.id.family_edit_member_identity_et_firstname).setText("Hugo")
        tap(identity, "Valider")
        tap(shows(launch(FamilyEditMemberContractsActivity::class.java, shadowOf(identity).nextStartedActivity), "Aucun contrat"), "Valider")
        served("\"id\":\"m3\",\"firstName\":\"Hugo\"")
        val member = lina().get()
        tap(member, "Supprimer le profil")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        await { backend.read("u1", "api/cockpitFamille/families").toString().takeIf { "Lina" !in it } }
        assertEquals(app.getString(R.string.family_delete_member_confirmation_label), shadowOf(member).nextStartedActivity.extras!!.getString("bundle_key_message"))
    }

    @Test
    fun anEditOfAMemberTheServerNoLongerHasEndsOnTheErrorDialog() {
        val member = lina().get()
        tap(member, "Modifier")
        val identity = shows(launch(FamilyEditMemberIdentityActivity::class.java, shadowOf(member).nextStartedActivity), "Lina")
        // meanwhile the member was removed elsewhere: the server answers 404
        backend.write("u1", "api/cockpitFamille/families", backend.read("u1", "api/cockpitFamille/families").asJsonObject.apply { getAsJsonArray("members").remove(1) })
        tap(identity, "Valider")
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("Lina", identity.findViewById<EditText>(R.id.family_edit_member_identity_et_firstname).text.toString())
    }

    @Test
    fun hiddenMembersScreenListsTheSessionFamilyAndAClickReAddsOne() {
        // the family the session holds (the profiles page loaded it)
        AppSession.familyRepository().loadFamily().observeForever { }
        await { AppSession.familyRepository().family?.takeIf { f -> f.members.orEmpty().any { it.firstName == "Lina" } } }
        val hidden = shows(launch(FamilyHiddenMembersActivity::class.java, android.content.Intent(app, FamilyHiddenMembersActivity::class.java).putExtra(AddMemberFragment.KEY_CID, "c-mob-1")),
            app.getString(R.string.family_create_new_member), "Camille", "Lina")
        tap(hidden, "Lina")
        val asked = shadowOf(hidden).nextStartedActivityForResult
        assertEquals(FamilyMemberFragment.Mode.ADD_HIDDEN, asked.intent.getSerializableExtra("AddMode"))
        shows(launch(FamilyEditMemberIdentityActivity::class.java, asked.intent), "Lina", "Martin", "2012-09-03")
    }

    @Test
    fun familyAdvantagesShowTheServersRecommendationAndActions() {
        shows(launch(CalmeLinActivity::class.java, android.content.Intent(app, CalmeLinActivity::class.java)),
            "Protégez vos enfants", "Découvrir", "Contrôle parental", "Gérez les écrans de vos enfants", "Orange Cineday", "Family Place")
    }

    @Test
    fun familyAdvantagesTheServerHasNotShowTheErrorView() {
        backend.delete("u1", "api/cockpitFamille/familyAdvantages")
        // none loaded before in this process
        AppSession.getCalmeLinRepository().run { advantage = null; isShouldReload = true }
        val failed = launch(CalmeLinActivity::class.java, android.content.Intent(app, CalmeLinActivity::class.java))
        await { failed.findViewById<android.view.View>(R.id.fragment_generic_error_fv_feeback)?.takeIf { it.isShown } }
    }
}
