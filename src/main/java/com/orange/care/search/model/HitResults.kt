package com.orange.care.search.model

import kotlinx.serialization.Serializable

/**
 * Pure data class to provide search hits and associated information to clients
 *
 * @property index Returned for multi-index search : comma separated of hit index nickname, splitting hits property
 * @property indexUsed correspond to the index key used in the initial search request
 * @property message Additional message as String, e.g. reason of failure
 * @property page Zero based index of current page.
 * @property nbPages Number of available pages, since number of hits on each page is limited [hitsPerPage]
 * @property nbHits Number of hits the user can see in the pages
 * @property nbSortedHits Number of sorted hits; it may be less than the actual number of hits.
 * @property hitsPerPage Number of hit objects per page
 * @property hits Returned search hits objects
 * @property query The searched text as returned by server in the request.
 * @property params Query parameters
 * @property queryID search session unique identifier
 * @property parsedQuery Query remaining after removing referenced synonyms & stop words
 * @property processingTimeMS Time taken to compute results on server side
 * @property automaticInsights Automatic insights flag, true by default
 * @property facets Object with couples: attribute name and count of hits facet value
 */
@Serializable
data class HitResults(
        // Single index
        val index: String? = null,
        val indexUsed: String? = null,
        val message: String? = null,
        // Search Infos
        val nbSortedHits: Int? = null,
        val parsedQuery: String? = null,
        val processingTimeMS: Int? = null,
        val queryID: String? = null,
        val automaticInsights: Boolean? = true,
        // Pagination infos
        val page: Int? = 0, // Current page
        val nbPages: Int? = 0,  // Total number of pages
        val nbHits: Int? = 0,
        val hitsPerPage: Int? = 20,
        // Results
        var hits: List<Hit> = emptyList(),
        val query: String? = null,
        val params: String? = null,
        // Facets
        var facets: HitFacets? = null
) : java.io.Serializable {
    /**
     * Two results with a null index count as the same index and are merged field by field.
     */
    fun merge(other: HitResults): HitResults {
        // Results of another index replace these ones entirely
        if (this.index != other.index) return other
        // Hits are appended only for another page of the same query
        val updatedHits = when {
            // A different query discards the accumulated hits and keeps only the other result's
            // hits.
            this.query != other.query -> other.hits
            // Same query on another page: this object's hits come first, whatever the page
            // numbers. E.g. 20 hits of page 0 merged with 20 hits of page 1 give 40 hits and page
            // 1.
            this.page != other.page -> this.hits + other.hits
            else -> other.hits
        }
        // Page and nbPages follow the other result and fall back to this one only when the other's
        // value is null.
        val updatedPage = other.page ?: this.page
        // For every field except page, nbPages and hits, this result's non-null value wins and the
        // other result only fills nulls.
        return HitResults(
            index = index ?: other.index,
            indexUsed = indexUsed ?: other.indexUsed,
            message = message ?: other.message,
            nbSortedHits = nbSortedHits ?: other.nbSortedHits,
            parsedQuery = parsedQuery ?: other.parsedQuery,
            processingTimeMS = processingTimeMS ?: other.processingTimeMS,
            queryID = queryID ?: other.queryID,
            automaticInsights = automaticInsights ?: other.automaticInsights,
            page = updatedPage,
            nbPages = other.nbPages ?: this.nbPages,
            nbHits = nbHits ?: other.nbHits,
            hitsPerPage = hitsPerPage ?: other.hitsPerPage,
            hits = updatedHits,
            query = query ?: other.query,
            params = params ?: other.params,
            facets = facets ?: other.facets
        )
    }
}
