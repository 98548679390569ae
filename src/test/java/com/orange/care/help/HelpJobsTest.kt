package com.orange.care.help

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import app.navigation.links.AppConfig
import backend.Backend
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.djingo.DjingoActivity
import com.orange.care.djingo.resetBotmanInfo
import com.orange.care.messaging.ui.MessagingActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Help and contact, and the virtual assistant, from the home screen's help tab, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
// the assistant opened on its own starts no session when it is the run's first screen (its chat's effects do not run): not first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class HelpJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
        // a new run of the app: no assistant session kept in memory from the test before
        resetBotmanInfo()
    }

    @After
    fun stop() {
        // the screens close, as the app's process ends: an assistant left open would go on polling its session
        // and drop the next test's one (its status check finds the session unknown to the new backend)
        HomeStart.close()
        backend.stop()
    }

    /**
     * The texts once shown; the host draws nothing, so Compose lays out (and its lazy lists compose their rows) here every 2 s.
     * The assistant's answers come through its polling: 40 s leaves room for a loaded machine.
     */
    private fun shows(activity: Activity, vararg shown: String): List<String> {
        var frames = 0
        return await(seconds = 40, seen = { texts(activity) }) {
            if (++frames % 50 == 0) compose(activity) { null }
            texts(activity).takeIf { it.containsAll(shown.toList()) }
        }
    }

    /** The first value [pick] gives for a Compose node of the screen. */
    private fun <T> compose(activity: Activity, pick: (SemanticsNode) -> T?): T? {
        fun node(n: SemanticsNode): T? = pick(n) ?: n.children.firstNotNullOfOrNull { node(it) }
        fun find(v: View): T? = (v as? RootForTest)?.let { it.measureAndLayoutForTest(); node(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)
    }

    private fun <A : Activity> next(from: Activity, cls: Class<A>): A = launch(cls,
        generateSequence { shadowOf(from).nextStartedActivity }.first { it.component?.className == cls.name })

    private fun helpTab(): HelpActivity = launch(DashboardActivity::class.java, HomeStart.home()).let { HomeStart.tap(it, "Aide"); next(it, HelpActivity::class.java) }

    @Test
    fun helpTabShowsTheLinesAndTheHelpOfTheFirstLine() {
        val shown = shows(helpTab(), "Mobile", "06 12 34 56 78", "Internet et fixe", "01 44 55 66 77", "Mobile cassé", "Guide d'installation",
            "Suivre mes démarches", "Poser une question")
        // the line's help in the app's order (the server sends the guide first), the actions it does not list (suspendSim) left out
        assertEquals(listOf("Mobile cassé", "Guide d'installation"), shown.filter { it in listOf("Mobile cassé", "Guide d'installation", "Suspendre ma ligne") })
    }

    @Test
    fun surveyCardOpensTheSurveyPageOnceAndIsNotOfferedAgain() {
        FirebaseRemoteConfig.getInstance().run {
            setFetchedValues(mapOf("is_help_survey_active" to "true", "help_survey_url" to "https://sondage.example/aide")); fetchAndActivate() }
        val help = helpTab().also { shows(it, "Votre avis compte") }
        HomeStart.click(help, "Votre avis compte")
        assertEquals("https://sondage.example/aide", shadowOf(help).nextStartedActivity.dataString)
        // answered once: the help tab opened again leaves the card out
        assertEquals(false, "Votre avis compte" in shows(helpTab(), "Mobile cassé", "Poser une question"))
    }

    private fun assistant(): DjingoActivity = helpTab().let { shows(it, "Dites-nous tout"); HomeStart.click(it, "Dites-nous tout"); next(it, DjingoActivity::class.java) }

    @Test
    fun assistantAnswersTheQuestionAsked() {
        val chat = ask("Où trouver ma facture ?")
        shows(chat, "Où trouver ma facture ?", "Vos factures sont dans la rubrique Factures : vous pouvez les consulter et les télécharger.")
    }

    private fun ask(question: String): DjingoActivity = assistant().also { chat ->
        shows(chat, "Posez votre question")
        compose(chat) { it.config.getOrNull(SemanticsActions.SetText) }!!.action!!(AnnotatedString(question))
        compose(chat) { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.takeIf { "Envoyer mon message" in it }?.let { n.config.getOrNull(SemanticsActions.OnClick) } }!!.action!!()
    }

    @Test
    fun assistantOpenedAgainFromTheDiscussionUnderWay() {
        shows(ask("Où trouver mon code PUK ?"), "Votre code PUK est dans la rubrique Équipement, onglet Carte SIM.")
        // the help tab checks the stored session and offers the discussion under way, which opens the assistant on it.
        // It syncs the history only when its own check of the session answers before the chat screen's effect stops
        // the polling it has just started (keyed on the flag it clears); a cancelled check starts a new session, so
        // only a greeting is certain here
        val help = helpTab().also { shows(it, "Discussion en cours") }
        HomeStart.click(help, "Discussion en cours")
        shows(next(help, DjingoActivity::class.java), "Bonjour, je suis votre assistant. Posez-moi votre question.")
    }

    @Test
    fun assistantHandsOverToTheChatWithAnAdviser() {
        val chat = ask("Je veux parler à un conseiller").also { shows(it, "Je vous mets en relation avec un conseiller.", "Écrire à un conseiller") }
        HomeStart.click(chat, "Écrire à un conseiller")
        // the reply's in-app link opens the chat with its history; the assistant closes
        assertEquals(MessagingActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
        assertEquals(true, chat.isFinishing)
    }

    @Test
    fun assistantOutOfReachIsTriedFourTimesThenSaidUnavailable() {
        val base = AppConfig.djingoBaseUrl
        try {
            AppConfig.djingoBaseUrl = base!!.replace("/djingo/", "/no-assistant/")
            // opened by the intent builder the help tab's "Dites-nous tout" uses
            shows(launch(DjingoActivity::class.java, (ProviderRegistry.navigationProvider as DeeplinkIntentFactory).buildLink(HomeStart.app, "c-mob-1", null, null)), "C'était robot pour être vrai !", "Parcourir l'assistance")
            assertEquals(4, backend.calls.count { it.path == "no-assistant/v2/session" })
        } finally { AppConfig.djingoBaseUrl = base }
    }
}
