/*
 * Turns off the manager's reload flag, starts saving the contact check to the cache in the
 * background, and stores it in memory right away.
 */
package com.orange.care.notification.business

import com.orange.care.account.model.CheckInformationsContact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CymeZaManager.CheckInfoContactUpdateReference(checkInfoContact: CheckInformationsContact) {
    isShouldReload = false
    // The launch does not wait for the save to finish, so the field below is set before the save
    // completes.
    CoroutineScope(Dispatchers.IO).launch { SaveContactInfoCoroutine(checkInfoContact) }
    this.checkInformationsContact = checkInfoContact
}
