/*
 * Two composables each render one help-list entry for an equipment Action, chosen by action.id; an
 * id they do not match composes nothing. Each first picks description string resources from
 * helpViewModel.currentContract. It keeps the defaults, switches to the _sosh variants when
 * isSoshInOrange is true, or else switches to the _orange variants when isOrangeInSosh is true.
 * The resolved title and description, plus a theme icon, go to OB1ListItem. Its click hands the
 * action, the view model and fixed tracking fields to onActionClick. InternetLineItem covers the
 * network-devices and moving-house actions. TvLineItem covers the TV error-code and remote actions
 * and flags its clicks with isTvAction = true.
 */
package com.orange.care.help.screens

import equipment.tag.ActionIds
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.orange.care.djingo.R
import com.orange.care.equipment.model.Action
import com.orange.care.help.HelpViewModel
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.authentication.manager.getThemeResourceId

@Composable
fun InternetLineItem(
    helpViewModel: HelpViewModel, action: Action
) {
    // These ids are vars so the contract check below can replace them; any other outcome keeps the
    // defaults.
    var helpMlbDevicesDescription = R.string.help_mlb_devices_description
    var helpPrepareMovingDescription = R.string.help_prepare_moving_description

    val context = LocalContext.current
    val contract = helpViewModel.currentContract
    // The safe call compared with true makes a null contract fall through to the defaults.
    // isSoshInOrange is tested first, so when both flags are true the _sosh variants win.
    if (contract?.isSoshInOrange == true) {
        helpMlbDevicesDescription = R.string.help_mlb_devices_description_sosh
        helpPrepareMovingDescription = R.string.help_prepare_moving_description_sosh
    } else if (helpViewModel.currentContract?.isOrangeInSosh == true) {
        helpMlbDevicesDescription = R.string.help_mlb_devices_description_orange
        helpPrepareMovingDescription = R.string.help_prepare_moving_description_orange
    }

    when (action.id) {
        ActionIds.ID_MLB_DEVICES.id -> {
            val title = stringResource(R.string.help_mlb_devices)
            // Example: with isSoshInOrange true and action id ID_MLB_DEVICES.id, the item shows
            // help_mlb_devices over help_mlb_devices_description_sosh.
            val desc = stringResource(helpMlbDevicesDescription)
            // The localised title is reused as itemId and itemCategory, so the tracking values
            // change with the device language.
            OB1ListItem(
                modifier = Modifier,
                title = title,
                description = desc,
                icon = context.getThemeResourceId(R.attr.icon_network_elbedex),
                onClick = {
                    onActionClick(
                        action = action,
                        helpViewModel = helpViewModel,
                        contentType = "aec_liens_parcours",
                        itemId = title,
                        itemName = "aide_affichage_hp",
                        itemCategory = title,
                    )
                }
            )
        }
        "movingHouse" -> {
            // This branch matches the literal "movingHouse" instead of an ActionIds entry. Its
            // icon attribute comes from com.orange.mysosh.R, and unlike the devices entry it also
            // passes webviewTitle.
            val title = stringResource(R.string.help_prepare_moving)
            val desc = stringResource(helpPrepareMovingDescription)
            OB1ListItem(
                modifier = Modifier,
                title = title,
                description = desc,
                icon = context.getThemeResourceId(com.orange.mysosh.R.attr.icon_moving),
                onClick = {
                    onActionClick(
                        action = action,
                        helpViewModel = helpViewModel,
                        webviewTitle = title,
                        contentType = "aec_liens_parcours",
                        itemId = title,
                        itemName = "aide_affichage_hp",
                        itemCategory = title,
                    )
                }
            )
        }
    }
}

@Composable
fun TvLineItem(
    helpViewModel: HelpViewModel, action: Action
) {
    val context = LocalContext.current
    // The same contract rule as InternetLineItem applies here, to the remote description and the
    // error-code description.
    var helpTroubleAction = R.string.help_trouble_action
    var tvErrorDescription = R.string.equipment_tv_error_description
    val contract = helpViewModel.currentContract
    if (contract?.isSoshInOrange == true) {
        helpTroubleAction = R.string.help_trouble_action_sosh
        tvErrorDescription = R.string.help_tv_error_description_sosh
    } else if (helpViewModel.currentContract?.isOrangeInSosh == true) {
        helpTroubleAction = R.string.help_trouble_action_orange
        tvErrorDescription = R.string.help_tv_error_description_orange
    }

    when (action.id) {
        ActionIds.ID_TV_ERROR_CODE.id -> {
            // The error-code entry is composed only when ID_TV_ERROR_CODE.titleRes is non-null;
            // otherwise this action shows no item.
            ActionIds.ID_TV_ERROR_CODE.titleRes?.let {
                val title = stringResource(it)
                val description = stringResource(tvErrorDescription.toInt())
                OB1ListItem(
                    modifier = Modifier,
                    title = title,
                    description = description,
                    icon = context.getThemeResourceId(ActionIds.ID_TV_ERROR_CODE.iconAttr!!),
                    onClick = {
                        onActionClick(
                            action = action,
                            helpViewModel = helpViewModel,
                            isTvAction = true,
                            webviewTitle = title,
                            contentType = "aec_liens_parcours",
                            itemId = title,
                            itemName = "aide_affichage_hp",
                            itemCategory = title,
                        )
                    }
                )
            }
        }
        // The remote entry takes its title from R.string.help_tv_remote rather than from
        // ActionIds.
        ActionIds.ID_TV_REMOTE.id -> {
            val title = stringResource(R.string.help_tv_remote)
            val desc = stringResource(helpTroubleAction)
            // Besides the title, this click passes webviewTitleContentDescription as the title and
            // description joined by ", ". For example, title T and description D give "T, D".
            OB1ListItem(
                modifier = Modifier,
                title = title,
                description = desc,
                icon = context.getThemeResourceId(R.attr.icon_device_tv),
                onClick = {
                    onActionClick(
                        action = action,
                        helpViewModel = helpViewModel,
                        isTvAction = true,
                        webviewTitle = title,
                        webviewTitleContentDescription = "$title, $desc",
                        contentType = "aec_liens_parcours",
                        itemId = title,
                        itemName = "aide_affichage_hp",
                        itemCategory = title,
                    )
                }
            )
        }
    }
}
