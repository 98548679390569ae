package app.state

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Représente les informations liées aux erreurs du dashboard.
 *
 * @property cfsid L'identifiant cfsid
 * @property cid L'identifiant cid
 * @property serviceKo Liste des services KO
 * @property isError Indique un cas d'erreur
 * @property isInstall Indique un cas d'installation
 */
@Serializable
@SerialName("com.orange.care.dashboard.ui.compose.data.DashboardKoZenlaniaCompose")
data class DashboardKoZenlaniaCompose(
    val cfsid: String? = null,
    val cid: String? = null,
    val serviceKo: List<String>,
    val isError: Boolean = true,
    val isInstall: Boolean = false,
) : java.io.Serializable
