/*
 * Lists the legal notice sections, each paired with the string resource used as its title.
 */
package com.orange.essentials.otb.model.type

import com.orange.essentials.otb.R

/**
 * titleRes holds an Android string resource ID from R, not the title text itself.
 */
enum class LegalNoticeType(val titleRes: Int) {
    EDITOR(R.string.otb_about_legal_notice_editor),
    PUBLICATION_DIRECTOR(R.string.otb_about_legal_notice_publication_director),
    CONTACT(R.string.otb_about_legal_notice_contact)
}
