package radio.state

/**
 * The band table: every [AuthorizedBand] in declaration order. Lookups take the first band that
 * holds a channel.
 */
object BandType {
    @JvmField
    val bands: List<AuthorizedBand> = AuthorizedBand.entries
}
