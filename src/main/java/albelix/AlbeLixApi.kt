package albelix

/**
 * Retrofit service of the bill summaries cache (AlbeLixCache). The summaries reach the app inside
 * the dashboard's embedded content and are read from the cache only, so no call is declared.
 */
interface AlbeLixApi
