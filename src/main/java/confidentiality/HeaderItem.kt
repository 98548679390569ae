package confidentiality

/** The header row at the top of the privacy list (ConfidentialityAdapter, view type 9). */
class HeaderItem
