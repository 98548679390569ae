package com.orange.care.account

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.account.confidentiality.ConfidentialityAdapter
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.ob1.ui.Ob1SwitchList
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.orange.care.account.ui.account.AccountCheckActivity
import com.orange.care.account.ui.account.AccountActivity
import com.orange.care.account.ui.premium.PremiumServicesActivity
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account and profile, privacy and premium assistance, from the profile tab's entries, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() { backend = HomeStart.backend(); HomeStart.signIn("camille.martin@example.org", "Soleil-2024") }

    @After
    fun stop() = backend.stop()

    @Suppress("UNCHECKED_CAST")
    private fun open(from: Activity): Activity = generateSequence { shadowOf(from).nextStartedActivity }.first { it.component != null }
        .let { Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get() }
    private fun shows(activity: Activity, vararg shown: String) = await(seen = { texts(activity) }) { activity.takeIf { texts(it).containsAll(shown.toList()) } }

    /** Home -> tab "Compte" -> the profile's entry of this title. */
    private fun entry(title: String): Activity {
        val home = HomeStart.launch(DashboardActivity::class.java, HomeStart.home())
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).run { selectedItemId = menu.getItem(4).itemId }
        return open(shows(open(home), title).also { HomeStart.tap(it, title) })
    }

    @Test
    fun secureSignInAndProceduresShowTheAccountsOwn() {
        shows(entry("Connexion sécurisée"), "Vos moyens d'authentification", "Mot de passe", "Mobile Connect", "Désactivé")
        val procedures = shows(entry("Suivre mes démarches"), "Les démarches de Camille", "Suivre mon rendez-vous", "Suivre ma commande")
        // orders are followed on the order tracking page, in the app's web view
        HomeStart.tap(procedures, "Suivre ma commande")
        assertTrue(shadowOf(procedures).nextStartedActivity.getStringExtra("bundle_url")!!.startsWith("http://localhost:28642/web/account/orders"))
    }

    @Test
    fun privacyChoiceIsSentAndKept() {
        val privacy = shows(entry("Confidentialité"), "Sur cette application", "Améliorer le réseau")
        val list = privacy.findViewById<RecyclerView>(R.id.fragment_account_confidentiality_rv)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shows(privacy, "Recevoir des offres personnalisées")
        // the offers by e-mail, refused so far, are accepted
        val offers = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.account_confidentiality_section_permission_tv_description)?.text == "Recevoir des offres personnalisées" }
        offers.findViewById<Ob1SwitchList>(R.id.account_confidentiality_section_permission_sw).checkable!!.performClick()
        await { backend.calls.lastOrNull { it.path.endsWith("consents/1410") } }
        assertEquals("authorized", backend.read("u1", "api/account/v2.0/confidentiality").asJsonObject["permissions"].asJsonArray[1].asJsonObject["state"].asString)
    }

    @Test
    fun privacyChoiceToggledAgainKeepsOneResultHandler() {
        val privacy = shows(entry("Confidentialité"), "Sur cette application", "Améliorer le réseau")
        val list = privacy.findViewById<RecyclerView>(R.id.fragment_account_confidentiality_rv)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shows(privacy, "Recevoir des offres personnalisées")
        // accepted, then refused again once the first answer has come back
        for (n in 0..1) {
            await { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.account_confidentiality_section_permission_tv_description)?.text == "Recevoir des offres personnalisées" }
                ?.findViewById<Ob1SwitchList>(R.id.account_confidentiality_section_permission_sw)?.checkable?.takeIf { it.isShown } }.performClick()
            await { backend.calls.filter { it.path.endsWith("consents/1410") }.takeIf { it.size == n + 1 } }
        }
        val results = (list.adapter as ConfidentialityAdapter).fragment.viewModel.value.permissionLiveData
        assertEquals(1, (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(results) as SafeIterableMap<*, *>).size())
    }

    @Test
    fun civilityChangeOffersThePresetActionsThenTheForm() {
        val account = shows(entry("Coordonnées et informations personnelles"), "Mme Camille Martin")
        account.findViewById<View>(R.id.accountIdentityBtModifiy).performClick()
        val presets = shows(open(account), "Que souhaitez-vous faire ?", "Modifier mon nom ou mon prénom")
        HomeStart.click(presets, "Modifier mon nom ou mon prénom")
        val form = shows(open(presets), "Étape 1 sur 2", "Pourquoi souhaitez-vous modifier votre état civil ?")
        assertTrue(presets.isFinishing)
        // a reason leads to the identity form, which refuses to send a civility left unchanged
        HomeStart.click(form, "Erreur de saisie Corriger mon nom ou prénom")
        HomeStart.click(form, form.getString(R.string.button_continue))
        HomeStart.click(shows(form, form.getString(R.string.changecivility_modif_motif_step_2)), form.getString(R.string.changecivility_bt_validate))
        shows(form, form.getString(R.string.changecivility_error_no_change))
        assertTrue(backend.calls.none { it.path.endsWith("changeCivilityRequest") })
        // the new last name is sent, the form's person is the new one
        HomeStart.type(form, form.getString(R.string.changecivility_lastname_helper), "Martin-Durand")
        HomeStart.click(form, form.getString(R.string.changecivility_bt_validate))
        shows(form, form.getString(R.string.changecivility_confirm))
        assertEquals("Martin-Durand", backend.read("u1", "api/account/changeCivilityForm").asJsonObject["person"].asJsonObject["lastName"].asString)
    }

    @Test
    fun premiumServicesLinkLeadsASoshAccountToItsAccount() {
        val premium = HomeStart.launch(PremiumServicesActivity::class.java, LinkCatalog.getInAppIntent(HomeStart.app, "boutique-p")!!)
        val account = await { generateSequence { shadowOf(premium).nextStartedActivity }.firstOrNull { it.component != null } }
        assertEquals(AccountActivity::class.java.name, account.component!!.className)
        assertTrue(premium.isFinishing)
    }

    @Test
    fun homeAsksToConfirmTheContactDetailsWhenTheServerSaysSo() {
        backend.write("u1", "api/edito/contactReco/users/current", JsonParser.parseString("""{"enabled": true}"""))
        val home = HomeStart.launch(DashboardActivity::class.java, HomeStart.home())
        val check = await { generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == AccountCheckActivity::class.java.name } }
        val form = shows(Robolectric.buildActivity(AccountCheckActivity::class.java, check).setup().get(), "camille.martin@example.org")
        // a landline is no mobile: the form says so and sends nothing
        form.findViewById<Ob1FormEditText>(R.id.account_check_ofe_mobile).setText("01 40 00 00 00")
        form.findViewById<View>(R.id.account_check_bt_validate).performClick()
        shows(form, form.getString(R.string.account_check_mobile_error))
        form.findViewById<Ob1FormEditText>(R.id.account_check_ofe_mobile).setText("06 12 34 56 78")
        form.findViewById<View>(R.id.account_check_bt_validate).performClick()
        shows(form, "Vos coordonnées ont bien été modifiées.")
        assertEquals(1, backend.calls.count { it.path.endsWith("/contacts") })
    }
}
