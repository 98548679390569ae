package confidentiality

/** A separator row between two sections of the privacy list (ConfidentialityAdapter, view type 8). */
class SeparatorItem
