/*
 * Three nullable fields: two Boolean flags and a simultaneous-link count.
 */
package wifi.beacon.eht

data class MultiLink(
    val emlsrSupported: Boolean?,
    val emlmrSupported: Boolean?,
    val simultaneousLinks: Int?
)
