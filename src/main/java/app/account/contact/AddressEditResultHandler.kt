/*
 * Turns two kinds of input into results, chosen by kind. With kind 0, target is an
 * AccountEditAddressFragment and p1 is the outcome of an identification request. A success that
 * differs from the fragment's stored identification sends the user to a restricted-user error, a
 * not-eligible error, the modify-address link, or a move/not-move choice. A failure shows a
 * generic error layout instead. Any other kind treats target as a directory id and p1 as an open
 * SQLiteConnection, and reads one row of dir_table into a DirectoryStatusEntity or null. The kind
 * 0 path reads, and on first use creates, the shared cache in IdentificationApiController.api.
 */
package app.account.contact

import app.billing.ApiClientFactory
import app.billing.ErableException
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.rdv.model.identification.IdentificationResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import app.appointment.model.ApiResult2 as ApiResult
import app.navigation.links.AppConfig
import app.identification2.IdentificationApiController
import identification.cache.IdentificationCache
import app.config4.ProviderRegistry
import app.util5.DebouncedClickListener
import analytics4.AnalyticsTracker
import directory.DirectoryStatusEntity
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * kind picks the branch in invoke and fixes what target must be: an AccountEditAddressFragment for
 * 0, a String id otherwise. A mismatched pair fails with ClassCastException at the first cast.
 */
class AddressEditResultHandler(
    val kind: Int,
    val target: Any
): (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        when(kind) {
            0 -> {
                val fragment = target as AccountEditAddressFragment
                // Results that are neither Success nor Failure fall through both checks and leave
                // the screen untouched.
                val result = p1 as ApiResult<*>
                if (result is ApiResult.Success<*>) {
                    val data = result.data as IdentificationResponse
                    fragment.saved = true
                    // The screen is rebuilt only when the response differs from the stored
                    // identification. An equal response returns with saved left true and nothing
                    // redrawn.
                    if (fragment.identification == null || fragment.identification != data) {
                        fragment.identification = data
                        if (fragment.saved) {
                            fragment.saved = false
                            // the identification cache is created lazily on first use
                            if (IdentificationApiController.api == null) {
                                // The double-bang throws NullPointerException when no context
                                // provider is registered. Once api is assigned below, later calls
                                // skip this block and reuse the same cache.
                                val provider = ProviderRegistry.getContextProvider()!!
                                val context = provider.getContext()
                                val client = ApiClientFactory(context, AppConfig.baseUrl, true)
                                val newCache = IdentificationCache(context, client)
                                // The instance stored in api has already had initManagerCache
                                // called on it.
                                newCache.initManagerCache()
                                IdentificationApiController.api = newCache
                            }
                            val cache = IdentificationApiController.api!!
                            // The decisions below use the identification held by the cache, not
                            // the data carried in the response that triggered this call.
                            val identification = cache.identification
                            val modifyAddress = identification?.postalAddressHolder?.addressMason?.modifyAddress
                            // A missing modifyAddress action means the user may not change the
                            // address. This also covers a missing identification, postal address
                            // holder or address mason. The error button then uses the
                            // verifyIdentity link when the identity chain provides one, and null
                            // otherwise.
                            if (modifyAddress == null) {
                                val title = fragment.getString(R.string.change_address_restricted_title)
                                val description = fragment.getString(R.string.change_address_restricted_description)
                                val buttonLabel = fragment.getString(R.string.change_address_restricted_button_label)
                                var link: Link? = null
                                if (identification != null) {
                                    val identity = identification.identity
                                    if (identity != null) {
                                        val identityMason = identity.identityMason
                                        val verifyIdentity = identityMason?.verifyIdentity
                                        link = verifyIdentity?.link
                                    }
                                }
                                // The fourth argument is a fixed tag string that differs for each
                                // error case.
                                fragment.showError(title, description, buttonLabel, "erreur_utilisateur_restreint", link)
                            } else {
                                // The double-bang holds here because a non-null modifyAddress
                                // could only be read from a non-null identification. A missing
                                // identity or flag counts as false.
                                val limitedDisplay = identification!!.identity?.isLimitedDisplay ?: false
                                if (limitedDisplay) {
                                    // A limited display blocks the change, and this error always
                                    // links to the in-app path /info-perso.
                                    fragment.showError(fragment.getString(R.string.change_address_not_allowed_title), fragment.getString(R.string.change_address_not_allowed_description), fragment.getString(R.string.change_address_not_allowed_button_label), "erreur_non_eligible", Link(inApp = "/info-perso"))
                                } else {
                                    val relocation = identification.identificationMason?.relocation
                                    // Without a relocation action there is no choice to offer, so
                                    // the modify-address link opens directly and the host activity
                                    // finishes, closing this screen behind it. If the fragment is
                                    // detached, activity is null and finish is skipped.
                                    if (relocation == null) {
                                        val link = modifyAddress.link
                                        val linkOpener = LinkOpener(link)
                                        linkOpener.open(fragment.requireContext())
                                        val activity = fragment.activity
                                        activity?.finish()
                                    } else {
                                        // With a relocation action the fragment shows the
                                        // move/not-move choice. Both radios start unchecked and
                                        // Continue starts disabled, so nothing can be validated
                                        // until an option is selected or restored below.
                                        fragment.setContentView(fragment.binding.root)
                                        val moveRadio = fragment.binding.firstList
                                        val notMoveRadio = fragment.binding.secondList
                                        val cancelButton = fragment.binding.section.cancelButton
                                        val validateButton = fragment.binding.section.validateButton
                                        validateButton.setText(R.string.button_continue)
                                        validateButton.setEnabled(false)
                                        moveRadio.checked = false
                                        notMoveRadio.checked = false
                                        // savedState restores an earlier choice. A value equal to
                                        // the move radio's id selects move, and any other non-null
                                        // value selects not-move. With null, both radios stay
                                        // unchecked.
                                        val savedState = fragment.savedState
                                        if (savedState != null) {
                                            if (savedState.equals(moveRadio.getId())) {
                                                // selectOption receives the radio to select first,
                                                // then the other radio, then the validate button.
                                                fragment.selectOption(moveRadio, notMoveRadio, validateButton)
                                            } else {
                                                fragment.selectOption(notMoveRadio, moveRadio, validateButton)
                                            }
                                        }
                                        // Each radio gets its listener with itself first and the
                                        // opposite radio second, mirroring the selectOption
                                        // argument order. The two radios use different listener
                                        // classes.
                                        moveRadio.setOnClickListener(RadioSelectionClickListener(fragment, moveRadio, notMoveRadio, validateButton))
                                        notMoveRadio.setOnClickListener(RadioSelectionConfirmListener(fragment, notMoveRadio, moveRadio, validateButton))
                                        // Validation goes through DebouncedClickListener wrapped
                                        // around AddressOptionClick, which receives both radios
                                        // and the identification read from the cache.
                                        validateButton.setOnClickListener(DebouncedClickListener(AddressOptionClick(moveRadio, identification, fragment, notMoveRadio)))
                                        cancelButton.setOnClickListener(AddressNavClick(fragment, 0))
                                        // Content is shown only after every view is bound and
                                        // wired. The page view is tracked only on this path.
                                        fragment.setContentShown(true, true)
                                        AnalyticsTracker.trackPage(504, "compte", "modification_adresse_postale_motif_changement", "modification_adresse_postale", null, null, null, null)
                                    }
                                }
                            }
                        }
                    }
                } else if (result is ApiResult.Failure) {
                    // Only an ErableException supplies messages. Any other cause passes
                    // null title and description to the feedback view.
                    val cause = result.cause
                    var messageTitle: String? = null
                    var messageSub: String? = null
                    if (cause is ErableException) {
                        messageTitle = cause.userMessage
                        messageSub = cause.userSubMessage
                    }
                    // The fragment's content is replaced by the generic error layout, and
                    // requireView then finds its feedback view. requireView throws
                    // IllegalStateException if the fragment has no view.
                    fragment.setContentView(R.layout.fragment_generic_error)
                    val feedback = fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                    feedback.setTitleOrGenericMessage(messageTitle)
                    feedback.setDescriptionOrGenericMessage(messageSub)
                    fragment.setContentShown(true, true)
                }
                // Every kind 0 call returns Unit, whatever the outcome.
                return Unit
            }
            else -> {
                // Here target carries the id to look up and p1 the connection. A wrong type fails
                // the casts with ClassCastException.
                val id = target as String
                val _connection = p1 as SQLiteConnection
                // Because of the id filter, ORDER BY id does not change which row is read, and
                // only the first row the statement steps to is mapped.
                val _sql = "SELECT * FROM dir_table WHERE id = ? ORDER BY id"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                var _result: DirectoryStatusEntity?
                try {
                    // SQLite bind indexes start at 1, which matches the single placeholder in the
                    // query.
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, id)
                    // Column positions are looked up by name, so the mapping does not depend on
                    // column order in SELECT *. getColumnIndexOrThrow throws if a column is
                    // missing.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndexOfMName: Int = getColumnIndexOrThrow(_stmt, "mName")
                    val _cursorIndexOfMCategory: Int = getColumnIndexOrThrow(_stmt, "mCategory")
                    val _cursorIndexOfMSmallProfileImageUrl: Int = getColumnIndexOrThrow(_stmt, "mSmallProfileImageUrl")
                    val _cursorIndexOfMMediumProfileImageUrl: Int = getColumnIndexOrThrow(_stmt, "mMediumProfileImageUrl")
                    val _cursorIndexOfMReasonForCall: Int = getColumnIndexOrThrow(_stmt, "mReasonForCall")
                    val _cursorIndexOfMSquareLogoUrl: Int = getColumnIndexOrThrow(_stmt, "mSquareLogoUrl")
                    val _cursorIndexOfMAvatarLogoUrl: Int = getColumnIndexOrThrow(_stmt, "mAvatarLogoUrl")
                    val _cursorIndexOfMNormCategory: Int = getColumnIndexOrThrow(_stmt, "mNormCategory")
                    val _cursorIndexOfMStreet: Int = getColumnIndexOrThrow(_stmt, "mStreet")
                    val _cursorIndexOfMCity: Int = getColumnIndexOrThrow(_stmt, "mCity")
                    val _cursorIndexOfMZipCode: Int = getColumnIndexOrThrow(_stmt, "mZipCode")
                    val _cursorIndexOfMIsBusiness: Int = getColumnIndexOrThrow(_stmt, "mIsBusiness")
                    val _cursorIndexOfMIsPerson: Int = getColumnIndexOrThrow(_stmt, "mIsPerson")
                    val _cursorIndexOfMIsCallerPresentation: Int = getColumnIndexOrThrow(_stmt, "mIsCallerPresentation")
                    val _cursorIndexOfMProviderIconUrl: Int = getColumnIndexOrThrow(_stmt, "mProviderIconUrl")
                    val _cursorIndexOfMProvider: Int = getColumnIndexOrThrow(_stmt, "mProvider")
                    val _cursorIndexOfMLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "mLastUpdateTime")
                    val _cursorIndexOfMHasBeenModifiedByUser: Int = getColumnIndexOrThrow(_stmt, "mHasBeenModifiedByUser")
                    // step returns false when no row matches the id, and the method then returns
                    // null rather than throwing.
                    if (_stmt.step()) {
                        val _tmpId: String
                        // id is read without an isNull check and is typed non-null, unlike the
                        // text columns below, which may be null.
                        _tmpId = _stmt.getText(_cursorIndexOfId)
                        val _tmpMName: String?
                        if (_stmt.isNull(_cursorIndexOfMName)) {
                            _tmpMName = null
                        } else {
                            _tmpMName = _stmt.getText(_cursorIndexOfMName)
                        }
                        val _tmpMCategory: String?
                        if (_stmt.isNull(_cursorIndexOfMCategory)) {
                            _tmpMCategory = null
                        } else {
                            _tmpMCategory = _stmt.getText(_cursorIndexOfMCategory)
                        }
                        val _tmpMSmallProfileImageUrl: String?
                        if (_stmt.isNull(_cursorIndexOfMSmallProfileImageUrl)) {
                            _tmpMSmallProfileImageUrl = null
                        } else {
                            _tmpMSmallProfileImageUrl = _stmt.getText(_cursorIndexOfMSmallProfileImageUrl)
                        }
                        val _tmpMMediumProfileImageUrl: String?
                        if (_stmt.isNull(_cursorIndexOfMMediumProfileImageUrl)) {
                            _tmpMMediumProfileImageUrl = null
                        } else {
                            _tmpMMediumProfileImageUrl = _stmt.getText(_cursorIndexOfMMediumProfileImageUrl)
                        }
                        val _tmpMReasonForCall: String?
                        if (_stmt.isNull(_cursorIndexOfMReasonForCall)) {
                            _tmpMReasonForCall = null
                        } else {
                            _tmpMReasonForCall = _stmt.getText(_cursorIndexOfMReasonForCall)
                        }
                        val _tmpMSquareLogoUrl: String?
                        if (_stmt.isNull(_cursorIndexOfMSquareLogoUrl)) {
                            _tmpMSquareLogoUrl = null
                        } else {
                            _tmpMSquareLogoUrl = _stmt.getText(_cursorIndexOfMSquareLogoUrl)
                        }
                        val _tmpMAvatarLogoUrl: String?
                        if (_stmt.isNull(_cursorIndexOfMAvatarLogoUrl)) {
                            _tmpMAvatarLogoUrl = null
                        } else {
                            _tmpMAvatarLogoUrl = _stmt.getText(_cursorIndexOfMAvatarLogoUrl)
                        }
                        val _tmpMNormCategory: String?
                        if (_stmt.isNull(_cursorIndexOfMNormCategory)) {
                            _tmpMNormCategory = null
                        } else {
                            _tmpMNormCategory = _stmt.getText(_cursorIndexOfMNormCategory)
                        }
                        val _tmpMStreet: String?
                        if (_stmt.isNull(_cursorIndexOfMStreet)) {
                            _tmpMStreet = null
                        } else {
                            _tmpMStreet = _stmt.getText(_cursorIndexOfMStreet)
                        }
                        val _tmpMCity: String?
                        if (_stmt.isNull(_cursorIndexOfMCity)) {
                            _tmpMCity = null
                        } else {
                            _tmpMCity = _stmt.getText(_cursorIndexOfMCity)
                        }
                        val _tmpMZipCode: String?
                        if (_stmt.isNull(_cursorIndexOfMZipCode)) {
                            _tmpMZipCode = null
                        } else {
                            _tmpMZipCode = _stmt.getText(_cursorIndexOfMZipCode)
                        }
                        val _tmpMIsBusiness: Boolean
                        val _tmp: Int
                        // Boolean columns are stored as integers. The long is narrowed to Int and
                        // any nonzero value is true, so 1 gives true and 0 gives false.
                        _tmp = _stmt.getLong(_cursorIndexOfMIsBusiness).toInt()
                        _tmpMIsBusiness = _tmp != 0
                        val _tmpMIsPerson: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_cursorIndexOfMIsPerson).toInt()
                        _tmpMIsPerson = _tmp_1 != 0
                        val _tmpMIsCallerPresentation: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_cursorIndexOfMIsCallerPresentation).toInt()
                        _tmpMIsCallerPresentation = _tmp_2 != 0
                        val _tmpMProviderIconUrl: String?
                        if (_stmt.isNull(_cursorIndexOfMProviderIconUrl)) {
                            _tmpMProviderIconUrl = null
                        } else {
                            _tmpMProviderIconUrl = _stmt.getText(_cursorIndexOfMProviderIconUrl)
                        }
                        val _tmpMProvider: String?
                        if (_stmt.isNull(_cursorIndexOfMProvider)) {
                            _tmpMProvider = null
                        } else {
                            _tmpMProvider = _stmt.getText(_cursorIndexOfMProvider)
                        }
                        val _tmpMLastUpdateTime: Long
                        // The update time is kept as the raw long with no conversion.
                        _tmpMLastUpdateTime = _stmt.getLong(_cursorIndexOfMLastUpdateTime)
                        val _tmpMHasBeenModifiedByUser: Boolean
                        val _tmp_4: Int
                        _tmp_4 = _stmt.getLong(_cursorIndexOfMHasBeenModifiedByUser).toInt()
                        _tmpMHasBeenModifiedByUser = _tmp_4 != 0
                        // Arguments are positional, so their order must match the
                        // DirectoryStatusEntity constructor parameters exactly.
                        _result = DirectoryStatusEntity(_tmpId,_tmpMName,_tmpMCategory,_tmpMSmallProfileImageUrl,_tmpMMediumProfileImageUrl,_tmpMReasonForCall,_tmpMSquareLogoUrl,_tmpMAvatarLogoUrl,_tmpMNormCategory,_tmpMStreet,_tmpMCity,_tmpMZipCode,_tmpMIsBusiness,_tmpMIsPerson,_tmpMIsCallerPresentation,_tmpMProviderIconUrl,_tmpMProvider,_tmpMLastUpdateTime,_tmpMHasBeenModifiedByUser)
                    } else {
                        _result = null
                    }
                    // Returning inside try still runs finally, so the statement is closed on
                    // success, on no row, and when a read throws.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
