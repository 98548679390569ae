/*
 * Prepares a list of radio readings. enrich sorts the list and records each reading's cell details
 * through a PscCountQuery. It then drops readings from a different cell source and drops nulls.
 * Last, it puts into PSC or PCI matches the most frequent value the query returns. The query is
 * fetched only after the registry's onConfigure has set cellDbReady. Before that, or on a
 * CheckedFailureException, both database steps are skipped and only sorting and filtering happen.
 */
package app.kpi2

import app.errors.CheckedFailureException
import net.zetetic.database.sqlcipher.SQLiteDatabase
import radio.state.CellDetails
import radio.state.RadioInformation

/**
 * Sorts collected [RadioInformation], keeps only the entries of the first cell source
 * and completes the cell details from the cell database once it is ready.
 */
class RadioInfoEnricher(services: CubeRegistry) {

    /**
     * Registry that both queries are fetched from on every enrich call.
     */
    val services: CubeRegistry

    /**
     * False until the registry calls onConfigure; while false, enrich fetches no query. Nothing
     * here sets it back to false.
     */
    var cellDbReady = false

    init {
        this.services = services
        val registryListener: CubeRegistry.RegistryListener = object : CubeRegistry.RegistryListener {
            override fun onCreate(sQLiteDatabase: SQLiteDatabase) {}
            // Fetching the DAO is only a first attempt. A CheckedFailureException is printed, but
            // cellDbReady is already true, so enrich tries again and treats a failure as having no
            // database.
            override fun onConfigure() {
                cellDbReady = true
                try {
                    services.getCube(PscCountQuery::class.java) as PscCountQuery
                } catch (e: CheckedFailureException) {
                    e.printStackTrace()
                }
            }
        }
        // The listener is registered in the constructor, so cellDbReady can become true at any
        // time after construction.
        services.addListener(registryListener)
    }

    /**
     * Sorts the entries, keeps those of the first cell source, removes null entries
     * and completes the cell details from the cell database.
     *
     * @param cellInformationList List of [RadioInformation] to be processed.
     * @return Processed list of [RadioInformation].
     */
    fun enrich(cellInformationList: List<RadioInformation?>): ArrayList<RadioInformation?> {
        val db = services
        // Works on a copy, so the caller's list is neither reordered nor shortened.
        val informationList =
            ArrayList<RadioInformation?>(cellInformationList)

        // First sort all cell information with the shared comparator
        informationList.sortWith(COMPARATOR);
        // Both "not ready" and a CheckedFailureException give null, which skips the recording loop
        // instead of failing enrich.
        val pscQuery = try {
            if (cellDbReady) {
                db.getCube(PscCountQuery::class.java) as PscCountQuery
            } else {
                null
            }
        } catch (e: CheckedFailureException) {
            null
        }
        if (pscQuery != null) {
            // Recording runs over the full sorted list, before the source filter, so readings
            // removed below are still recorded.
            for (o in informationList) {
                if (o != null) {
                    val cellDetails = o.cellInformation
                    if (cellDetails != null) {
                        pscQuery.update(
                            TimestampedEvent(
                                cellDetails
                            ), "DATE"
                        )
                    }
                }
            }
        }
        // Holds the source of the first reading that has cell details. Readings with another
        // source are removed, while null readings and readings without cell details are skipped
        // and kept. Example: sources X, none, Y, X leave X, none, X.
        var sourceNotSelected: CellDetails.CellSource? = null
        val iterator = informationList.iterator()
        while (iterator.hasNext()) {
            val radioInformation: RadioInformation =
                iterator.next() ?: continue
            val cellDetails = radioInformation.cellInformation ?: continue
            val cellSource = cellDetails.source
            if (sourceNotSelected != null && cellSource != sourceNotSelected) {
                iterator.remove()
                continue
            }
            if (sourceNotSelected == null) {
                sourceNotSelected = cellSource
            }
        }

        // Then removed all null values
        val iterator2 = informationList.iterator()
        // The source filter skipped null entries, so they are dropped only here; after this loop
        // the list holds no nulls.
        while (iterator2.hasNext()) {
            if (iterator2.next() == null) {
                iterator2.remove()
            }
        }
        // A second fetch made the same way. cellDbReady may have become true since the first
        // fetch, so one call can skip recording yet still do the lookup.
        val lteQuery = try {
            if (cellDbReady) {
                db.getCube(PscCountQuery::class.java) as PscCountQuery
            } else {
                null
            }
        } catch (e: CheckedFailureException) {
            null
        }
        // Fill in the looked-up values for cells with a known id
        if (lteQuery != null) {
            // Entries without cell details keep their original object. Every other entry is
            // rebuilt as a new RadioInformation, even when nothing was looked up.
            for (i in informationList.indices) {
                val info = informationList[i] ?: continue
                val sim = info.simInformation
                val type = info.networkType
                val networkStatus = info.networkStatus
                val dataStatus = info.dataStatus
                val ltelnfo = info.nrState
                var cellDetails = info.cellInformation ?: continue
                val cellId = cellDetails.cellId
                val count = cellDetails.enrichmentCount
                val psc = cellDetails.psc
                // Without a cell id no lookup happens. A reading with a PSC takes the PSC path;
                // only a reading with no PSC but with a PCI takes the PCI path.
                if (cellId != null) {
                    if (psc != null) {
                        // The most frequent value for this cell id and LAC goes into pscMatch, and
                        // the enrichment count rises by one, for example from 2 to 3. A null
                        // result leaves the details unchanged.
                        val mostCommonPsc = lteQuery.findMostFrequentPsc(cellId.toInt(), cellDetails.lac)
                        if (mostCommonPsc != null) {
                            cellDetails = CellDetails(
                                cellDetails.source,
                                cellDetails.slot,
                                cellDetails.registered,
                                cellDetails.generation,
                                cellDetails.simState,
                                count + 1,
                                cellDetails.mcc,
                                cellDetails.mnc,
                                cellDetails.operatorName,
                                cellDetails.cellId,
                                cellDetails.psc,
                                cellDetails.pci,
                                cellDetails.lac,
                                mostCommonPsc,
                                cellDetails.rssi,
                                cellDetails.rsrp,
                                cellDetails.rsrq,
                                cellDetails.rssnr,
                                cellDetails.cqi,
                                cellDetails.pciMatch,
                                cellDetails.timingAdvance,
                                cellDetails.rscp,
                                cellDetails.ecio,
                                cellDetails.arfcn,
                                cellDetails.bandwidth,
                                cellDetails.level,
                                cellDetails.band,
                                cellDetails.nrCellId,
                                cellDetails.nrPci,
                                cellDetails.nrTac,
                                cellDetails.nrArfcn,
                                cellDetails.ssRsrp,
                                cellDetails.ssRsrq,
                                cellDetails.ssSinr,
                                cellDetails.csiRsrp,
                                cellDetails.csiRsrq,
                                cellDetails.csiSinr,
                                cellDetails.timestamp
                            )
                        }
                    } else {
                        val pci = cellDetails.pci
                        if (pci != null) {
                            // This path also calls findMostFrequentPsc with the cell id and LAC.
                            // Its result fills pciMatch, and the count again rises by one.
                            val mostCommonPci = lteQuery.findMostFrequentPsc(
                                cellId.toInt(),
                                cellDetails.lac
                            )
                            if (mostCommonPci != null) {
                                cellDetails = CellDetails(
                                    cellDetails.source,
                                    cellDetails.slot,
                                    cellDetails.registered,
                                    cellDetails.generation,
                                    cellDetails.simState,
                                    count + 1,
                                    cellDetails.mcc,
                                    cellDetails.mnc,
                                    cellDetails.operatorName,
                                    cellDetails.cellId,
                                    cellDetails.psc,
                                    pci,
                                    cellDetails.lac,
                                    cellDetails.pscMatch,
                                    cellDetails.rssi,
                                    cellDetails.rsrp,
                                    cellDetails.rsrq,
                                    cellDetails.rssnr,
                                    cellDetails.cqi,
                                    mostCommonPci,
                                    cellDetails.timingAdvance,
                                    cellDetails.rscp,
                                    cellDetails.ecio,
                                    cellDetails.arfcn,
                                    cellDetails.bandwidth,
                                    cellDetails.level,
                                    cellDetails.band,
                                    cellDetails.nrCellId,
                                    cellDetails.nrPci,
                                    cellDetails.nrTac,
                                    cellDetails.nrArfcn,
                                    cellDetails.ssRsrp,
                                    cellDetails.ssRsrq,
                                    cellDetails.ssSinr,
                                    cellDetails.csiRsrp,
                                    cellDetails.csiRsrq,
                                    cellDetails.csiSinr,
                                    cellDetails.timestamp
                                )
                            }
                        }
                    }
                }
                // Rebuilds the entry from the possibly updated details and the other fields read
                // at the top of the loop.
                informationList[i] = RadioInformation(
                    type,
                    sim,
                    cellDetails,
                    networkStatus,
                    dataStatus,
                    ltelnfo
                )
            }
        }
        // The returned list holds no nulls, despite its nullable element type.
        return informationList
    }

    companion object {
        /**
         * One shared comparator orders every list before filtering, so it decides which source
         * counts as first.
         */
        val COMPARATOR = RadioInfoComparator()
    }
}
