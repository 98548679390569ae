package parentalcontrol

import app.appointment.model.ApiResult2

/**
 * Met a jour un flag de restriction d'accès à internet du device sélectionné
 */
suspend fun RestrictionsViewModel.toggleRestriction(
    isBlocked: Boolean
) {
    // Livedata résultat
    val toggleResultLiveData = toggleResultLiveData
    // Identifiant du device dont on veut modifier le flag
    val deviceId = deviceId ?: return
    // Remise a zéro du résultat
    toggleResultLiveData.value = ApiResult2.Empty
    // Mise à jour des flags
    toggleResultLiveData.value = homelanManager.updateRestrictionFlags(
            deviceId = deviceId,
            isBlocked = isBlocked
        )
}
