package com.orange.care.core.ui.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.deeplink3.*
import com.orange.care.core.model.link.Link

/**
 * The in-app link table: each entry lists the path patterns ("facture/:cid", "mlb/wifi/:cid")
 * that open its route. A ":name" segment captures one path segment into the path parameters (a
 * trailing one may be left out and is then captured empty); a final "*" captures the rest of the
 * path, handed to the route as its fourth argument (null when nothing follows). Routes receive
 * (context, path parameters, query parameters, rest of path or matched pattern, raw link).
 */
class LinkCatalog(val entries: List<LinkCatalogEntry>) {

    class LinkCatalogEntry(val routes: List<String>, val route: Any, val titleResId: Int? = null)

    fun intentFor(context: Context, inApp: String): Intent? {
        val path = parse(inApp)
        val segments = path.split("/")
        for (entry in entries) {
            for (pattern in entry.routes) {
                val pathParams = HashMap<String, String>()
                val rest = match(pattern.split("/"), segments, pathParams) ?: continue
                @Suppress("UNCHECKED_CAST")
                val route = entry.route as Function5<Context, Map<String, String>, Map<String, String>, String?, String, Any?>
                return route(context, pathParams, parseQueryParams(inApp), if (pattern.endsWith("*")) rest.ifEmpty { null } else pattern, inApp) as? Intent
            }
        }
        return null
    }

    /** Returns the rest of the path left by a final "*" ("" otherwise), or null when the pattern does not match. */
    private fun match(pattern: List<String>, segments: List<String>, pathParams: MutableMap<String, String>): String? {
        for ((index, part) in pattern.withIndex()) {
            if (part == "*") return segments.drop(index).joinToString("/")
            val segment = segments.getOrNull(index)
            when {
                part.startsWith(":") && segment != null -> pathParams[part.substring(1)] = segment
                part.startsWith(":") && index == pattern.size - 1 && segments.size == index -> pathParams[part.substring(1)] = ""
                part != segment -> return null
            }
        }
        return if (segments.size <= pattern.size) "" else null
    }

    companion object {
        /** Web paths of the bill screens, opened as the bill home. */
        @JvmField
        val billDeeplinks: List<String> = listOf("facture-paiement", "facture-paiement/factures")

        @JvmStatic
        val instance: LinkCatalog by lazy {
            LinkCatalog(
                listOf(
                    // Home, account and tabs
                    LinkCatalogEntry(listOf("accueil"), DashboardLinkHandler),
                    LinkCatalogEntry(listOf("accueil/:cid"), ServiceLink()),
                    LinkCatalogEntry(listOf("accueil/intervention/:workOrderId"), WorkOrderRoute()),
                    LinkCatalogEntry(listOf("compte"), ServiceOpenLink()),
                    LinkCatalogEntry(listOf("profil"), ProfileLink()),
                    LinkCatalogEntry(listOf("profil/adresse"), AccountEditAddressIntentFactory),
                    LinkCatalogEntry(listOf("profil/civilite"), AccountCivilityFormRoute()),
                    LinkCatalogEntry(listOf("profil/civilite/choix"), AccountCivilityPresetRoute()),
                    LinkCatalogEntry(listOf("profil/contact"), AccountContactRoute()),
                    LinkCatalogEntry(listOf("verif"), DefaultRoute()),
                    LinkCatalogEntry(listOf("suivi-demarches"), ContextRouteHandler()),
                    LinkCatalogEntry(listOf("suivi-commande"), OrderTrackingLink()),
                    LinkCatalogEntry(listOf("changer-numero"), ChangeNumberLink()),
                    LinkCatalogEntry(listOf("parametres"), SettingsRoute()),
                    LinkCatalogEntry(listOf("notation"), RatingIntentFactory),
                    LinkCatalogEntry(listOf("communications"), CommunicationPreferencesIntentFactory()),
                    LinkCatalogEntry(listOf("paiement-g"), PaymentRoute()),
                    LinkCatalogEntry(listOf("notifications"), NotificationCenterRoute()),
                    LinkCatalogEntry(listOf("notifications/detail"), CymeZaIntentRoute()),
                    LinkCatalogEntry(listOf("store"), HomeScreenRoute()),
                    LinkCatalogEntry(listOf("boutique-p"), PremiumServicesRoute()),
                    LinkCatalogEntry(listOf("boutique/forfaits"), ShopForfaitHandler()),
                    LinkCatalogEntry(listOf("boutique/box"), SubscribeOfferRoute()),
                    LinkCatalogEntry(listOf("recherche"), EquipmentRoute2()),
                    LinkCatalogEntry(listOf("antispam"), SupportRoute()),
                    LinkCatalogEntry(listOf("applications"), ValueRouteHandler),
                    LinkCatalogEntry(listOf("vim"), VimIntentHandler()),
                    LinkCatalogEntry(listOf("cineday"), ParentalControlIntentRoute()),
                    LinkCatalogEntry(listOf("famille/ajout"), FamilyMemberAddIntentFactory()),
                    LinkCatalogEntry(listOf("famille/:cid"), ContractDetailsRoute()),
                    LinkCatalogEntry(listOf("mock/:scenario"), MockScenarioIntentFactory()),
                    LinkCatalogEntry(listOf("appLink"), LinkDeeplinkIntentFactory()),
                    LinkCatalogEntry(listOf("lien/:linkId"), LinkParamsRoute()),
                    LinkCatalogEntry(listOf("introuvable"), DefaultRouteFactory()),
                    // Help, messaging and appointments
                    LinkCatalogEntry(listOf("help"), HelpRoute()),
                    LinkCatalogEntry(listOf("help/:cid"), HelpIntentHandler()),
                    LinkCatalogEntry(listOf("assistance/selector/:cid/:help_cid"), HelpIntentLink()),
                    LinkCatalogEntry(listOf("messagingHistory"), MessagingIntentFactory()),
                    LinkCatalogEntry(listOf("messagerie"), MessagingRoute()),
                    LinkCatalogEntry(listOf("messagerie/:cid"), MessagingRoute2()),
                    LinkCatalogEntry(listOf("messagingHistory/:cid"), MessagingLinkHandler),
                    LinkCatalogEntry(listOf("rdv", "rdv/creation-sc", "rdv/creation-pt"), AppointmentsMainIntentHandler()),
                    LinkCatalogEntry(listOf("rdv/recapitulatif"), AppointmentsSummaryRoute()),
                    LinkCatalogEntry(listOf("rdv/boutique"), StoreAppointmentRoute()),
                    LinkCatalogEntry(listOf("rdv/:rid"), AppointmentViewHandler()),
                    LinkCatalogEntry(listOf("intervention"), InterventionLinkHandler),
                    // Contract selectors
                    LinkCatalogEntry(listOf("selecteur-contrat", "selecteur-contrat/*"), MarketFilterLinkHandler),
                    LinkCatalogEntry(listOf("selecteur-usage", "selecteur-usage/*"), VerticalSearchRoute()),
                    LinkCatalogEntry(listOf("retirer-contrat"), RemoveContractRoute()),
                    LinkCatalogEntry(listOf("retirer-contrat/:cid"), PortfolioDeleteIntentFactory()),
                    LinkCatalogEntry(listOf("ajouter-contrat"), ContractCredentialsLinkHandler),
                    // Bills and payment
                    LinkCatalogEntry(listOf("facture"), CidRequestRoute()),
                    LinkCatalogEntry(listOf("facture/:cid"), BillHomeRoute()),
                    LinkCatalogEntry(listOf("facture/:cid/liste"), BillListRoute()),
                    LinkCatalogEntry(listOf("facture/:cid/abonnement"), BillSubscribeRoute()),
                    LinkCatalogEntry(listOf("facture/:cid/bdc"), BillBdcHomeRoute()),
                    LinkCatalogEntry(listOf("facturedetail/:cid"), BillZoomRecapRoute()),
                    LinkCatalogEntry(listOf("param-f/:cid"), BillParamRoute()),
                    LinkCatalogEntry(listOf("mandat-sepa"), SepaMandateRoute()),
                    LinkCatalogEntry(listOf("mandat-sepa/:cid"), SepaMandateSignRoute()),
                    LinkCatalogEntry(listOf("paiement/:cid/:usageCode"), PaymentUsageRoute()),
                    LinkCatalogEntry(listOf("paiement/:cid/:usageCode/detail"), PaymentUsageDetailRoute()),
                    LinkCatalogEntry(listOf("paiement/:cid/:usageCode/copie"), PaymentUsageCopyRoute()),
                    LinkCatalogEntry(listOf("pcm/:cid"), PcmRoute()),
                    LinkCatalogEntry(listOf("pcm/:cid/historique"), PcmLinkHandler()),
                    LinkCatalogEntry(listOf("solde/:cid"), CidContractRoute()),
                    LinkCatalogEntry(listOf("solde"), SoldeNixIntentFactory()),
                    // Documents
                    LinkCatalogEntry(listOf("contrat/mes-documents"), DocumentsHomeHandler()),
                    LinkCatalogEntry(listOf("contrat/mes-documents/factures"), DocumentsLinkOne()),
                    LinkCatalogEntry(listOf("contrat/mes-documents/type"), DocumentsTypeLinkHandler),
                    LinkCatalogEntry(listOf("contrat/mes-documents/contrats"), DocumentsIntentFactory()),
                    LinkCatalogEntry(listOf("contrat/mes-documents/courriers"), DocumentsLinkFive()),
                    LinkCatalogEntry(listOf("contrat/mes-documents/ouvrir"), DocumentsOpenHandler),
                    LinkCatalogEntry(listOf("contrat/mes-documents/liste"), DocumentsListLinkHandler),
                    LinkCatalogEntry(listOf("contrat/documents"), DocumentsRoute()),
                    LinkCatalogEntry(listOf("contrat/documents/liste"), DocumentsListRoute2()),
                    LinkCatalogEntry(listOf("contrat/documents/tous"), DocumentsListRoute()),
                    LinkCatalogEntry(listOf("contrat/documents/archives"), DocumentsArchiveRoute()),
                    LinkCatalogEntry(listOf("contrat/documents/autres"), DocumentsRoute2()),
                    LinkCatalogEntry(listOf("contrat/documents/justificatif"), DocumentsProofOfContractRoute()),
                    LinkCatalogEntry(listOf("contrat/documents/:cid"), DocumentsIntentHandler()),
                    // Consumption and equipment
                    LinkCatalogEntry(listOf("conso/:cid"), ConsumptionRoute()),
                    LinkCatalogEntry(listOf("conso/:cid/:usageCode"), EquipmentRouteFactory()),
                    LinkCatalogEntry(listOf("conso/:cid/equipement/equipement-principal/:usageCode"), CidUsageCodeResolver()),
                    LinkCatalogEntry(listOf("conso/:cid/details"), ContractDetailsRoute2()),
                    LinkCatalogEntry(listOf("conso/:cid/synthese"), ContractOverviewRoute()),
                    LinkCatalogEntry(listOf("conso/:cid/categories"), CategoryListRoute()),
                    LinkCatalogEntry(listOf("conso/:cid/categorie"), CategoryRoute()),
                    LinkCatalogEntry(listOf("contrat/:cid/resume"), ContractSummaryRoute()),
                    LinkCatalogEntry(listOf("contrat/:cid"), ContractHomeRouteFactory()),
                    LinkCatalogEntry(listOf("contrat/:cid/lien"), ContractBrowserRouteFactory()),
                    LinkCatalogEntry(listOf("equipement/:cid/:usageCode"), UsageCodeHandler()),
                    LinkCatalogEntry(listOf("equipements/:cid/:usageCode"), ContractUsageLinkHandler()),
                    LinkCatalogEntry(listOf("equipements/:cid/:usageCode/detail"), EquipmentRoute()),
                    LinkCatalogEntry(listOf("equipements/:cid/:usageCode/activer-sim"), SimActivationIntentFactory()),
                    LinkCatalogEntry(listOf("equipements/:cid/:usageCode/changer-sim"), SimChangeIntentFactory()),
                    LinkCatalogEntry(listOf("equipements/:cid/:usageCode/desimlocker-votre-mobile"), SimUnlockIntentHandler()),
                    LinkCatalogEntry(listOf("equipements/:cid/:usageCode/installation"), PlpInstallLink()),
                    LinkCatalogEntry(listOf("equipements/:cid/:usageCode/internet/wifi-serenite"), WifiZenIntentFactory()),
                    LinkCatalogEntry(listOf("code-puk/:cid"), ContractServiceRouteFactory()),
                    LinkCatalogEntry(listOf("code-puk/:cid/:usageCode"), ContractUsageDetailsRoute()),
                    LinkCatalogEntry(listOf("reseau-mobile/:cid"), CidInfoRoute()),
                    LinkCatalogEntry(listOf("tv/:cid/accueil"), HomePageTvIntentHandler()),
                    // Home network box
                    LinkCatalogEntry(listOf("mlb/wifi/:cid"), ContractTariffRoute()),
                    LinkCatalogEntry(listOf("mlb/standby/:cid"), ContractRouteHandler()),
                    LinkCatalogEntry(listOf("mlb/standby/:cid/modifier"), ServiceRoute()),
                    LinkCatalogEntry(listOf("mlb/schedule/:cid"), ContractVerticalRoute()),
                    LinkCatalogEntry(listOf("mlb/parental/:cid"), ParentalControlDevicesRoute()),
                    LinkCatalogEntry(listOf("mlb/energyconso/:cid"), NominalEnergyHistoIntentFactory()),
                    LinkCatalogEntry(listOf("mlb/tuto-install"), MlbInstallTutoRoute()),
                    LinkCatalogEntry(listOf("cle-wifi/:cid"), CidLinkHandler),
                    LinkCatalogEntry(listOf("parametres-wifi/:cid"), CidRoute()),
                    LinkCatalogEntry(listOf("extender/:cid"), FenraRaInstallRoute()),
                    LinkCatalogEntry(listOf("installation"), ZenlaniaInstallRoute()),
                    LinkCatalogEntry(listOf("control/elbedex/welcome/:cid"), ControlLBWelcomeIntentFactory),
                    LinkCatalogEntry(listOf("elbedex/:noroutableCid"), ElbedexRoute()),
                    LinkCatalogEntry(listOf("elbedex/numero-serie/:noroutableCid"), ElbedexSerialRoute()),
                    LinkCatalogEntry(listOf("evsaza_test_interne/:noroutableCid"), SerialNumberRoute()),
                    // Offers and options
                    LinkCatalogEntry(listOf("offre-options/:cid"), ContractRouteFlags16()),
                    LinkCatalogEntry(listOf("offre-options/:cid/remises"), ContractRouteFlags88()),
                    LinkCatalogEntry(listOf("offre-options/:cid/fidelite"), ContractRouteFlags96()),
                    LinkCatalogEntry(listOf("offre-options/etranger/:cid"), ContractRouteCodeFactory()),
                    LinkCatalogEntry(listOf("offre-options/etranger/:cid/destinations"), ContractRouteCodeFactory56()),
                    LinkCatalogEntry(listOf("offre-options/etranger/:cid/pays"), ContractRouteCodeFactory88()),
                    LinkCatalogEntry(listOf("offre-options/etranger/:cid/recherche"), NortaRioSearchIntentFactory),
                    LinkCatalogEntry(listOf("offre-options/etranger/:cid/:from/:to"), NortaRioResultLinkHandler()),
                    LinkCatalogEntry(listOf("offre-options/:cid/option/:optionCode"), O2OptionRoute()),
                    LinkCatalogEntry(listOf("offre-options/:cid/option/:optionCode/resiliation"), O2CancellationRoute()),
                    LinkCatalogEntry(listOf("offre-options/:cid/option/:optionCode/resilier"), ContractOptionHandler()),
                    LinkCatalogEntry(listOf("offre-options/:cid/service/:serviceCode"), O2ServiceIntentHandler()),
                    LinkCatalogEntry(listOf("offre-options/:cid/avantages"), CidDetailRoute()),
                    LinkCatalogEntry(listOf("offre-options/:cid/avantages/detail"), ContractRoute()),
                    LinkCatalogEntry(listOf("offre-options/:cid/avantages/client"), CustomerIdLink()),
                    LinkCatalogEntry(listOf("offre-options/:cid/remise/supprimer"), ContractCidRoute()),
                    LinkCatalogEntry(listOf("offre-options/:cid/droits-remise"), O2DiscountRightsRoute()),
                    LinkCatalogEntry(listOf("offre-options-fiche-pack-cyber/:cid"), CyberPackOptionRoute()),
                    LinkCatalogEntry(listOf("offre-options/:cid/offre"), ContractRoute2()),
                    LinkCatalogEntry(listOf("offre-options/:cid/code"), CidRouteFactory()),
                    LinkCatalogEntry(listOf("mobile/:cid"), MobileTypeHandler()),
                    LinkCatalogEntry(listOf("fixe/:cid"), PhoneTypeHandler()),
                    LinkCatalogEntry(listOf("tv/:cid"), TvServiceLink()),
                    LinkCatalogEntry(listOf("internet/:cid"), InternetServiceLink()),
                    LinkCatalogEntry(listOf("maison/:cid"), HomeServiceLink()),
                    LinkCatalogEntry(listOf("profil/confidentialite"), DefaultServiceRouteFactory()),
                    // Web paths of the customer area, handed to the home network router
                    LinkCatalogEntry(listOf("boutique/offres/:noroutableCid"), ShopOffersRoute()),
                    LinkCatalogEntry(listOf("controle-parental/:noroutableCid"), SerialLinkHandler()),
                    LinkCatalogEntry(listOf("elbedex-modem/:noroutableCid"), SerialNumberLinkHandler()),
                    LinkCatalogEntry(listOf("elbedex-modem/aide/:noroutableCid"), NoroutableSerialLinkHandler()),
                    LinkCatalogEntry(listOf("ligne/:noroutableCid"), SerialNumberLinkHandler2),
                    LinkCatalogEntry(listOf("assistance/:noroutableCid"), SerialNumberSupportLink()),
                    LinkCatalogEntry(listOf("assistance/aide/:noroutableCid"), SerialNumberSupportAltLink()),
                    LinkCatalogEntry(listOf("site/:noroutableCid"), SiteUrlLink()),
                    LinkCatalogEntry(listOf("espace-client/:noroutableCid"), WebLinkHandler),
                    LinkCatalogEntry(listOf("espace-client"), EspaceClientLinkResolver()),
                    LinkCatalogEntry(listOf("services"), ServiceLinkResolver()),
                    LinkCatalogEntry(listOf("web"), ExternalUrlLink()),
                    LinkCatalogEntry(listOf("numero"), LineNumberLinkHandler()),
                    LinkCatalogEntry(listOf("numero/aide"), LineNumberFallbackHandler()),
                    LinkCatalogEntry(listOf("type"), TypeQueryRoute()),
                )
            )
        }

        /**
         * The in-app link to a page: cid and usageCode fill the ":cid" and ":usageCode"
         * placeholders of the page, or are appended as path segments (before any query) when it
         * has none; a null value leaves the page as it is.
         */
        @JvmStatic
        @JvmOverloads
        fun createLink(selectorPage: String, cid: String? = null, usageCode: String? = null): Link {
            var path = selectorPage.substringBefore("?")
            val query = selectorPage.substringAfter("?", "")
            if (cid != null) path = if (path.contains(":cid")) path.replace(":cid", cid) else "$path/$cid"
            if (usageCode != null) path = if (path.contains(":usageCode")) path.replace(":usageCode", usageCode) else "$path/$usageCode"
            return Link(inApp = if (query.isEmpty()) path else "$path?$query")
        }

        /** As createLink, with a fixed path suffix after the ids ("equipements/1/2/desimlocker-votre-mobile"). */
        @JvmStatic
        fun createWithSuffix(selectorPage: String, cid: String?, usageCode: String?, suffix: String): Link =
            createLink(createLink(selectorPage, cid, usageCode).inApp + "/" + suffix)

        /** The path of a link or URL without scheme, host, query, fragment and leading slash. */
        @JvmStatic
        fun parse(url: String): String {
            val uri = Uri.parse(url)
            val path = if (uri.scheme != null && uri.isHierarchical) uri.path ?: "" else url.substringBefore("?").substringBefore("#")
            return path.trimStart('/')
        }

        @JvmStatic
        fun normalize(path: String): String = path.trimEnd('/')

        @JvmStatic
        fun extractHost(url: String): String = Uri.parse(url).host ?: ""

        /** The query parameters of a link or URL, first value of each key ("a?x=1&y" gives x=1, y=""). */
        @JvmStatic
        fun parseQueryParams(url: String): Map<String, String> {
            val query = url.substringBefore("#").substringAfter("?", "")
            if (query.isEmpty()) return emptyMap()
            val params = LinkedHashMap<String, String>()
            for (pair in query.split("&")) {
                if (pair.isEmpty()) continue
                val key = Uri.decode(pair.substringBefore("="))
                if (key !in params) params[key] = Uri.decode(pair.substringAfter("=", ""))
            }
            return params
        }

        /** The intent of the route that the in-app link matches, or null when none matches. */
        @JvmStatic
        fun getInAppIntent(context: Context, inApp: String): Intent? = instance.intentFor(context, inApp)
    }
}
