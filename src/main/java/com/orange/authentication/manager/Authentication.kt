package com.orange.authentication.manager

/**
 * Authentication determines at what enrollment time
 * and with which identity and through which device:
 * user has logged in.
 */
public data class Authentication(

    /** Get the Authentication universal identifier. */
    public val id : String,

    /** Get the Authentication expiration date. */
    public val expirationDate : String,

    /** Get the Authentication identity identifier. */
    public val identityIdentifier : String,

    /** Get the consumption device. */
    public val consumptionDevice : ConsumptionDevice?,

    /** Get the Authentication challenge. */
    public val challenge : String,

    /** Get if the authentication is done from the same device. */
    public val sameDevice : Boolean,

    /** Get the key identifier of the authentication. */
    public val kid : String


)
