/*
 * Holds a single title string and has no behaviour of its own.
 */
package app.contract.model

class ServiceDetailSectionTitle(val title: String)
