/*
 * Fetches the contract's current oidval usage through the repository's API client.
 */
package aster.cache

import app.usage2.UsageApi

suspend fun AsterOidRequest(api: AsterRepository) =(api.api as UsageApi).fetchContractUsage( api.contractId, "oidval", "current")
