/*
 * Renders one list row on the help screen for a mobile-line action. It first picks a set of
 * description string resources from two flags on the view model's current contract. It then
 * matches the action's id against five ActionIds entries and emits one OB1ListItem with a title,
 * an optional description and an icon resolved from a theme attribute. Each row's click passes the
 * action, the model and fixed tracking labels to onActionClick. An action id that matches none of
 * the five branches renders nothing.
 */
package com.orange.care.help.screens

import equipment.tag.ActionIds
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.util5.AppUtils
import com.orange.care.djingo.R
import com.orange.care.equipment.model.Action
import com.orange.care.help.HelpViewModel
import com.orange.ob1.compose.components.OB1ListItem

@Composable
fun MobileLineItem(model: HelpViewModel, action: Action) {
    val context = LocalContext.current
    val currentContract = model.currentContract
    // These five are declared without values and assigned in every branch below, so each is set
    // before the when reads it; null means the row shows no description.
    var brokenMobileDescription: Int?
    var suspendSimDescription: Int?
    var networkQualityDescription: Int?
    var uscpDescription: Int?
    var setupGuideDescription: Int?

    if (currentContract?.isSoshInOrange == true) {
        // This set wins when isSoshInOrange is true, even if isOrangeInSosh is also true, because
        // the else-if is tested only after this check fails.
        brokenMobileDescription = R.string.help_broken_mobile_description_sosh
        suspendSimDescription = R.string.help_suspend_sim_description_sosh
        networkQualityDescription = R.string.help_network_quality_description_sosh
        uscpDescription = R.string.help_uscp_description_sosh
        setupGuideDescription = R.string.help_setup_guide_description_sosh
    } else if (model.currentContract?.isOrangeInSosh == true) {
        // Reached only when the first flag is not true and isOrangeInSosh is true; a null contract
        // fails both checks because null == true is false.
        brokenMobileDescription = R.string.help_broken_mobile_description_orange
        suspendSimDescription = R.string.help_suspend_sim_description_orange
        networkQualityDescription = R.string.help_network_quality_description_orange
        uscpDescription = R.string.help_uscp_description_orange
        setupGuideDescription = R.string.help_setup_guide_description_orange
    } else {
        // A contract with neither flag, or no contract at all, gets title-only rows.
        brokenMobileDescription = null
        suspendSimDescription = null
        networkQualityDescription = null
        uscpDescription = null
        setupGuideDescription = null
    }

    // Kotlin tests the branches in order, so if two ActionIds entries shared an id, only the first
    // matching branch would render.
    when (action.id) {
        ActionIds.ID_MOBILE_BREAKAGE.id -> {
            run {
                // This title comes from a fixed string resource, so the row is always drawn for
                // this id.
                val title = stringResource(R.string.help_broken_mobile)
                val description = brokenMobileDescription?.let { stringResource(id = it) }
                OB1ListItem(
                    modifier = Modifier,
                    title = title,
                    description = description,
                    icon = AppUtils.getThemeResourceId(context, R.attr.icon_mobile_breakage),
                    onClick = { onActionClick(action, model, contentType = "aec_liens_parcours", itemId = title, itemName = "aide_affichage_hp", itemCategory = title) }
                )
            }
        }

        ActionIds.ID_SUSPEND_SIM.id -> {
            run {
                // This row and the network-quality row take their title from the entry's titleRes;
                // when it is null the let body is skipped and no row appears.
                ActionIds.ID_SUSPEND_SIM.titleRes?.let { titleResId ->
                    val title = stringResource(titleResId)
                    val description = suspendSimDescription?.let { stringResource(id = it) }

                    OB1ListItem(
                        modifier = Modifier,
                        title = title,
                        description = description,
                        icon = AppUtils.getThemeResourceId(context, R.attr.icon_mobile_stolen),
                        onClick = { onActionClick(action, model, contentType = "aec_liens_parcours", itemId = title, itemName = "aide_affichage_hp", itemCategory = title) }
                    )
                }
            }
        }

        ActionIds.ID_MLB_NETWORK_QUALITY.id -> {
            run {
                // Same rule as the suspend-SIM row: a null titleRes means nothing is drawn.
                ActionIds.ID_MLB_NETWORK_QUALITY.titleRes?.let { titleResId ->
                    val title = stringResource(titleResId)
                    val description = networkQualityDescription?.let { stringResource(id = it) }
                    OB1ListItem(
                        modifier = Modifier,
                        title = title,
                        description = description,
                        icon = AppUtils.getThemeResourceId(context, R.attr.icon_mon_reseau),
                        onClick = { onActionClick(action, model, contentType = "aec_liens_parcours", itemId = title, itemName = "aide_affichage_hp", itemCategory = title) }
                    )
                }
            }
        }

        ActionIds.ID_USCP.id -> {
            run {
                // The smartwatch row uses a fixed title resource rather than ActionIds, like the
                // breakage and setup-guide rows.
                val title = stringResource(R.string.help_assistance_smartwatch)
                val description = uscpDescription?.let { stringResource(id = it) }
                OB1ListItem(
                    modifier = Modifier,
                    title = title,
                    description = description,
                    icon = AppUtils.getThemeResourceId(context, R.attr.icon_astuces),
                    onClick = { onActionClick(action, model, contentType = "aec_liens_parcours", itemId = title, itemName = "aide_affichage_hp", itemCategory = title) }
                )
            }
        }

        ActionIds.ID_SETUP_GUIDE.id -> {
            run {
                val title = stringResource(R.string.help_setup_guide)
                // The description appears only if one of the contract flags chose a setup-guide
                // string above.
                val description = setupGuideDescription?.let { stringResource(id = it) }
                OB1ListItem(
                    modifier = Modifier,
                    title = title,
                    description = description,
                    icon = AppUtils.getThemeResourceId(context, R.attr.icon_setup),
                    onClick = { onActionClick(action, model, contentType = "aec_liens_parcours", itemId = title, itemName = "aide_affichage_hp", itemCategory = title) }
                )
            }
        }
    }
}
