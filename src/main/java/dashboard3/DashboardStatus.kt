/*
 * Turns a services status into a DashboardKoZenlaniaCompose that says which dashboard pushes to
 * show, then draws them. buildStatusInfo picks the case and the list of affected services.
 * showStatusBanner takes that result and draws either the install push or one showStatusItem per
 * listed service. showStatusItem chooses error or info text from isError and hands the click to
 * ConvergenceClick. showStandbyExitDialog asks the user to confirm leaving eco mode, and
 * openInfoLink opens a webview tied to the contract.
 */
package dashboard3

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import account.changecivility.withPadding15Scope
import account.changecivility.withPadding15Scoped
import app.config4.CoreApplication
import app.config4.UrlResolver
import app.state.DashboardKoZenlaniaCompose
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1RelationalPush
import com.orange.ob1.compose.components.enums.State
import semantics.withTag
import session.AppSession
import session.getContractsViewModel
import java.util.ArrayList

/**
 * The first matching branch wins, so the order sets priority. It runs connecting, then a Zenlania
 * error code, then box install, then internet down, then reboot/unknown, then per-service
 * failures.
 */
fun buildStatusInfo(
    status: ServicesStatus,
    cfsid: String?, cid: String?, zenlaniaResponseCode: Int? = null
): DashboardKoZenlaniaCompose? {
    // Filled only in the last branch; every other branch passes a fixed list.
    val serviceKo = ArrayList<String>()
    var type: DashboardKoZenlaniaCompose? = null
    if (status.labelAndClass.second == ServicesStatus.StatusClass.CONNECTING) {
        type = DashboardKoZenlaniaCompose(cfsid, cid, listOf("all"), isError = false, isInstall = false)
    } else if (zenlaniaResponseCode != null && zenlaniaResponseCode != 421 && zenlaniaResponseCode != 0) {
        type = DashboardKoZenlaniaCompose(cfsid, cid, listOf("all"), isError = zenlaniaResponseCode == 404 , isInstall =  false)
    } else if (status.installBox) {
        type = DashboardKoZenlaniaCompose(cfsid, cid, listOf("internet"), isError = false, isInstall =  true )
    } else if (status.koInternet || status.internet == ServicesStatus.ServiceStatusEnum.UNAVAILABLE || status.statusClass === ServicesStatus.StatusClass.INTERNET_KO || status.statusClass === ServicesStatus.StatusClass.EVSAZA) {
        type = DashboardKoZenlaniaCompose(cfsid, cid, listOf("internet"), isError = true, isInstall =  false)
    } else if (status.internet == ServicesStatus.ServiceStatusEnum.REBOOT ||
        status.internet == ServicesStatus.ServiceStatusEnum.UNKNOWN) {
        // do nothing

    } else {
        if (status.tv == ServicesStatus.ServiceStatusEnum.UNAVAILABLE) {
            serviceKo.add("tv")
        }
        if (status.voip == ServicesStatus.ServiceStatusEnum.UNAVAILABLE) {
            serviceKo.add("voip")
        }
        if (status.wifi == ServicesStatus.ServiceStatusEnum.UNAVAILABLE) {
            serviceKo.add("wifi")
        }
         // Built even when no service is unavailable; the list is then empty and showStatusBanner
         // draws no item.
         type =  DashboardKoZenlaniaCompose(cfsid, cid, serviceKo, isError = true, isInstall =  false)
    }
    // Null when the internet status is REBOOT or UNKNOWN, so showStatusBanner draws nothing.
    return type
}

@Composable
fun showStatusBanner( info : DashboardKoZenlaniaCompose?) {
    // A null info draws nothing.
    info?.let  {
        val ctx = LocalContext.current
        // The install case shows a single push and ignores serviceKo.
        if ( info.isInstall ) {
            Column(modifier = Modifier.withPadding15Scope()) {
                val label = "Installer votre Elbedex"
                val sublabel = "Vos services internet sont activés, vous pouvez désormais installer votre Elbedex."
                val state = State.INFO
                OB1RelationalPush(Modifier.withTag("push_install_box").fillMaxWidth(),
                    state, label, sublabel, showIcon = true,
                    onClick = { InstallTutorialClick(ctx)() })
            }
        } else {

            // One push per entry; "all" and "internet" follow the same path and get their text in
            // showStatusItem.
            for (service in info.serviceKo) {
                showStatusItem(info, service)
            }
        }
    }
}

@Composable
fun showStatusItem(zenlaniaResult: DashboardKoZenlaniaCompose, service: String) {
    withPadding15Scoped(Modifier)

        val ctx = LocalContext.current
        var label: Int
        val title: String
        val sublabel: String?
        val state: State
        // isError is the error flag. True gives an error push with a service label.
        // False gives the generic info message, which covers connecting and Zenlania codes other
        // than 404.
        val errored = zenlaniaResult.isError
        // On error the label defaults to the internet text and is replaced for tv, voip or wifi,
        // so "all" keeps the internet text.
        if (errored) {
            state  = State.ERROR
            label = R.string.dashboard_zenlania_internet_ko
            when (service) {
                "tv" -> label = R.string.dashboard_zenlania_tv_ko
                "voip" -> label = R.string.dashboard_zenlania_voip_ko
                "wifi" -> label = R.string.dashboard_zenlania_wifi_ko
                "internet" -> if (service.equals("internet")) label = R.string.dashboard_zenlania_internet_ko
            }
            title = ctx.getString(label)
            // The contract for cid picks the call-to-action text; an unknown contract is treated
            // as ORANGE.
            val item = AppSession.getContractsViewModel().findContractItem(zenlaniaResult.cid)
            val brand = item?.brand ?: PortfolioItemBrand.ORANGE
            val cta =
                when (brand) {
                    PortfolioItemBrand.SOSH -> {
                        if (!UrlResolver.useSoshTheme) R.string.dashboard_test_myh else R.string.dashboard_test
                    }
                    else ->  { if (UrlResolver.useSoshTheme) R.string.dashboard_test_oem else R.string.dashboard_test }
                }
            sublabel = ctx.getString(cta)
        } else {
            sublabel = null
            title = "Une erreur technique nous emp\u00eache d\u2019afficher certaines informations"
            state  = State.INFO
        }
        title.let {
            val modifier = Modifier.withPadding15Scope()
            Column(modifier = modifier) {
                // The tag includes the service key, e.g. push_ko_homelan_wifi, so each push can be
                // told apart; the icon shows only for errors.
                OB1RelationalPush(Modifier.withTag("push_ko_homelan_$service").fillMaxWidth(),
                    state, title, sublabel, showIcon = errored,
                    onClick = { ConvergenceClick(errored, service, ctx, title, zenlaniaResult)() })
            }
        }
}

/**
 * Both buttons share one listener, which tells them apart by the button id. Neither back nor an
 * outside touch closes the dialog, so the user must press one of the two buttons.
 */
fun showStandbyExitDialog(ctx : Context, vm: HomelanVM?) {
    val listener = StandbyExitDialogListener(ctx, vm)
    AlertDialog.Builder(ctx, CoreApplication.ThemeHelper.getDialogThemeRes())
        .setCancelable(false)
        .setPositiveButton("Valider", listener)
        .setNegativeButton("Annuler", listener)
        .setTitle("Sortir du mode éco")
        .setMessage("Tous les services de votre elbedex seront réactivés")
        .show()
            .apply {
                setCanceledOnTouchOutside(false)
            }
}

/**
 * A null cid or cfsid becomes an empty string. The cfsid is added with "&", so infoUrl should
 * already carry a query: "page?c={cid}" with cid A and cfsid B gives "page?c=A&cfsid=B".
 */
fun openInfoLink(infoUrl: String, title: String, zenlaniaResult: DashboardKoZenlaniaCompose, ctx : Context) {
    val link = Link().apply {
        this.webview = Webview().apply {
            this.url = "${infoUrl.replace("{cid}", zenlaniaResult.cid?:"")}&cfsid=${zenlaniaResult.cfsid?:""}"
            this.title = title
            this.cid = zenlaniaResult.cid
        }
    }
    LinkOpener(link)
        .open(ctx, "care_dashboard_info", title, "zone_info", "dashboard_accueil", contractId = zenlaniaResult.cid)
}
