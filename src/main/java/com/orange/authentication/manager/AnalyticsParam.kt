/*
 * Enumerates the key names of analytics parameters; only SDK carries a fixed value, and every
 * other entry leaves value as null.
 */
package com.orange.authentication.manager

/**
 * Contains parameters that will be sent with analytics
 */
internal enum class AnalyticsParam constructor(val key: String, val value: String? = null) {
    CONNECTION_TYPE("connexion_type"),
    SDK("sdk", "authent"),
    SDK_VERSION("sdk_version"),
    LOGIN_TYPE("identifiant"),
    FILTER("filtre"),
    NB_EMAIL_ACCOUNTS("nbre_mail"),
    NB_MOBILE_ACCOUNTS("nbre_msisdn"),
    SCREEN_NAME("screen_name"),
    PARENT_APPLICATION("parent_application")
}
