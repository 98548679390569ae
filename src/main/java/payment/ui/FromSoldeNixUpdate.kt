package payment.ui

/**
 * The kind of change just confirmed (SoldeNixConfirmFragment.updateType): a plain change of
 * coordinates, a new IBAN for a TIP or for a direct debit, or a switch to direct debit. It picks
 * the texts and tags of the offer to change the other contracts too.
 */
enum class FromSoldeNixUpdate {
    MODIF_COORDONNEES,
    IBAN,
    IBAN_PRELEV,
    PRELEV
}
