package com.orange.care.account.model

import kotlinx.serialization.Serializable

/**
 * The form's control for a civility change that needs a supporting document; its presence alone
 * is read.
 */
@Serializable
class ChangeCiviltyWithHomologation : java.io.Serializable
