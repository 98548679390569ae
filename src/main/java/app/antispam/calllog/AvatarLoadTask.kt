/*
 * Builds the drawable shown for one call log entry and is meant to run off the main thread. An
 * acceptable spam status or an unknown caller gets a theme icon directly. Any other caller goes
 * through a device contact lookup, an optional reverse directory image fetched through Glide, and,
 * for contacts, a flat category bitmap; these feed an AvatarInfo that SpamAvatarBuilder turns into
 * the drawable. The avatar type comes from an ordered chain where the first true condition wins,
 * and may then be overridden to Spam. The result is stored in the adapter's drawableCache under
 * cacheKey before it is returned.
 */
package app.antispam.calllog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Pair
import com.bumptech.glide.Glide
import com.orange.mysosh.R
import com.orange.phone.contact.ContactInfo
import com.orange.phone.premiumnumber.PremiumNumberInfo
import com.orange.phone.settings.multiservice.MultiServiceManager
import app.carrier.BlockedContactCache
import app.carrier.DisplayDensity
import app.carrier.GlideImageLoader
import app.carrier.SimUtils
import app.util5.AppUtils
import app.callinfo.CategoryIcons
import app.contact.ContactInfoResolver
import app.telemarketing.CallLegality
import app.contact.CallerLookupInfo
import app.lookup.LookupManager
import app.avatar.AvatarInfo
import app.avatar.AvatarStyle
import app.avatar.AvatarBuilder.AvatarType
import app.avatar.SpamAvatarBuilder
import directory.ReverseDirectoryEntry
import directory.ReverseDirectoryEntry.CategoryType
import directory.CallInfoState
import directory.DirectoryStatusEntity
import directory.PremiumStatusEntity
import directory.SpamStatusEntity
import graphics.CircleBitmap
import androidx.appcompat.content.res.AppCompatResources
import common.AppHolder
import phone.emergency.EmergencyNumbers
import spam.ConfigSource
import spam.SpamStatus
import unnamed.DrawableCache
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

/**
 * Task for loading the icon linked to a call log entry.
 */
class AvatarLoadTask(
    val isEmergency: Boolean,
    val number: String?,
    val context: Context,
    val countryCode: String?,
    val iconCache: CallLogAdapter,
    val cacheKey: Int,
    val spamResult: SpamStatusEntity?,
    val isUnknown: Boolean,
    val isoCountryCode: String,
    val legalCategory: CallLegality?,
    val contactLookup: DirectoryStatusEntity?,
    val premiumSource: PremiumStatusEntity?,
    val isVoicemail: Boolean,
    val photoSource: CallInfoState?
) : Callable<Drawable> {

    /**
     * Returns the entry's drawable by choosing one of three paths: the success theme icon, the
     * unknown-user theme icon, or a full AvatarInfo built for SpamAvatarBuilder. The Glide request
     * below blocks on submit().get(), so this method waits for network or disk image loads before
     * it returns.
     */
    override fun call(): Drawable {
        /* First search in emergency numbers */
        if (isEmergency && number != null) {
            // The country code narrows the lookup, so a number that is an emergency number in
            // another country gives null here.
            val emergencyNumber = EmergencyNumbers.findByCountry(context, number, countryCode)
            if (emergencyNumber != null) {
                // The decoded icon goes into bitmapCache, which is separate from the drawableCache
                // filled at the end. The method does not return here, so emergency entries still
                // get a drawable.
                iconCache.bitmapCache.put(cacheKey, BitmapFactory.decodeResource(context.resources, emergencyNumber.iconResId)
                )
            }
        }

        /*Determine drawable*/
        val d: Drawable?
        if (spamResult?.rangeType == SpamStatus.ACCEPTABLE) {
            // Lookup successful
            d = AppCompatResources.getDrawable(context, AppUtils.getThemeResourceId(context, R.attr.ob1_icon_success))
        } else if (isUnknown) {
            // Checked only after the ACCEPTABLE test, so an unknown caller whose spam status is
            // ACCEPTABLE gets the success icon instead.
            d = AppCompatResources.getDrawable(context, AppUtils.getThemeResourceId(context, R.attr.icon_user_unknown))
        } else {
            // The premium entity is kept only when its premium flag is set. Otherwise premiumInfo
            // stays null and the premium case in the type chain below is skipped.
            val premiumStatusEntity = if (premiumSource != null && premiumSource.premium) premiumSource else null
            // This local shadows the constructor's context for the rest of the branch. Lookups,
            // Glide requests, resources and the SpamAvatarBuilder construction below therefore use
            // the AppHolder context, and only createDrawable receives this.context explicitly.
            val context = AppHolder.instance.context

            val reverseDirectoryEntry = contactLookup?.toEntity()

            // Search Contacts for photo
            var info: ContactInfo? = null
            // A null or empty number skips the contact lookup, leaving info null and
            // isContactFound false.
            if (!number.isNullOrEmpty()) {
                info = ContactInfoResolver.lookupContactByNumber(number, isoCountryCode)
            }
            val isContactFound = info != null && info.contactId != -1L
            var reverseThumbnail: Bitmap? = null
            // Directory images are fetched only when no real contact exists, so a saved contact
            // never triggers a network image request here.
            if (!isContactFound && reverseDirectoryEntry != null) {
                var photoUrl = reverseDirectoryEntry.mediumProfileImageUrl
                var thumbnailUrl = reverseDirectoryEntry.smallProfileImageUrl
                // The pair holds (main URL, Glide thumbnail URL). On high density screens the
                // small image is preferred as the main one, with the medium image as its
                // thumbnail. On other screens the medium image comes first and the small one
                // becomes the thumbnail. When the preferred URL is empty, the other becomes the
                // main URL with no thumbnail; for example, a high density screen with an empty
                // small URL and a medium URL "m" gives ("m", null).
                val imageUrls: Pair<String?, String?> =
                    if (DisplayDensity.isHighDensity(context)) {
                        if (!TextUtils.isEmpty(thumbnailUrl)) {
                            Pair(thumbnailUrl, photoUrl)
                        } else {
                            Pair(photoUrl, null)
                        }
                    } else {
                        if (!TextUtils.isEmpty(photoUrl)) {
                            Pair(photoUrl, thumbnailUrl)
                        } else {
                            Pair(thumbnailUrl, null)
                        }
                    }
                photoUrl = imageUrls.first
                // Falls back to the logo only when the photo could not be requested
                var loaded = false
                // When both URLs are empty no request is made and loaded stays false, so the
                // square logo is tried instead.
                if (!TextUtils.isEmpty(photoUrl)) {
                    thumbnailUrl = imageUrls.second
                    try {
                        val requestBuilder = Glide.with(context).asBitmap().load(photoUrl).listener(GlideImageLoader.listener)
                        if (!TextUtils.isEmpty(thumbnailUrl)) {
                            // The second URL is attached as a lower-cost Glide thumbnail request
                            // alongside the main load.
                            requestBuilder.thumbnail(Glide.with(context).asBitmap().load(thumbnailUrl))
                        }
                        // get() blocks until the main bitmap is ready. A failed load surfaces as
                        // an ExecutionException, which is caught, leaving loaded false.
                        reverseThumbnail = requestBuilder.submit().get()
                        loaded = true
                    } catch (e: ExecutionException) {
                    } catch (e: InterruptedException) {
                        // Restores the interrupt flag for the caller; loaded stays false, so the
                        // logo load below still runs.
                        Thread.currentThread().interrupt()
                    }

                }
                if (!loaded) {
                    // Also reached after a failed or interrupted photo request, so the square logo
                    // acts as the fallback for every unsuccessful photo attempt.
                    reverseThumbnail = GlideImageLoader.loadBitmap(context, reverseDirectoryEntry.squareLogoUrl)
                }
            }

            var contactNameString: String? = null
            var contactPhoto: Bitmap? = null
            // A contact bitmap is built only for entries that are neither voicemail nor emergency
            // and have a lookup result; its name also drives the Contact case of the type chain.
            if (!isVoicemail && !isEmergency && info != null) {
                contactNameString = info.name
                info.photoUri.toString()
                // A CallerLookupInfo is filled from the contact so the style rules below can read
                // emergency, premium, reverse and spam data from one object.
                val contactInfo2 = CallerLookupInfo(0)
                contactInfo2.phoneNumber = info.phoneNumber
                val number = contactInfo2.phoneNumber
                contactInfo2.isContactNameFromPhoneNumber = info.nameIsPhoneNumber
                // The emergency and voicemail flags are recomputed from the contact's own number
                // rather than taken from the task's fields.
                contactInfo2.isEmergency = EmergencyNumbers.isEmergencyNumber(context, number)
                contactInfo2.isVoicemail = SimUtils.isVoicemailNumber(
                    context,
                    contactInfo2.phoneNumber
                )
                contactInfo2.photoUri = info.photoUri
                // The photo is loaded only when the contact has a photo URI.
                contactInfo2.photo =
                    if (contactInfo2.photoUri == null) null else contactInfo2.loadPhoto(context)
                contactInfo2.name = info.name
                // isOutgoing is true exactly when the contact has a real id. This excludes real
                // contacts from the spam branch of the style chain.
                contactInfo2.isOutgoing = info.contactId != -1L
                // An empty phone number marks the caller as hidden.
                contactInfo2.isHidden = TextUtils.isEmpty(contactInfo2.phoneNumber)
                val lookupManager = LookupManager.getInstance(context)
                // The number is parsed once, and that parse is reused for the profile, directory,
                // premium, service and range lookups.
                val parse = lookupManager.parseNumber(contactInfo2.phoneNumber)
                contactInfo2.externalProfile = BlockedContactCache.getInstance(context).getCachedProfile(context, parse)
                contactInfo2.reverseInfo = lookupManager.getLocalDirectoryEntry(parse)
                contactInfo2.premiumInfo = lookupManager.getValidPremiumInfo(parse)
                contactInfo2.spamStatus = lookupManager.getServiceInfo(parse)
                var rangeType: CallLegality? = null
                // When range types are disabled, rangeType stays null. The LEGAL_TELEMARKETING and
                // LEGAL_DELIVERY identity checks in the spam branch then fail.
                if (MultiServiceManager.instance.isRangeTypeEnabled) {
                    rangeType = lookupManager.getRangeType(parse)
                }
                contactInfo2.rangeType = rangeType
                // The avatar bitmap below is a square of this many pixels on each side.
                val resourceSize = context.resources.getDimensionPixelSize(R.dimen.avatar_img_size)
                // The shared DrawableCache is created on first use. All style drawables below come
                // from it.
                if (DrawableCache.instance == null) {
                    DrawableCache.instance = DrawableCache()
                }
                val drawableCache = DrawableCache.instance
                if (drawableCache != null) {
                    val reverseInfo = contactInfo2.reverseInfo
                    // The style is picked in this order: emergency, premium, reverse directory,
                    // spam or legal range, then the default avatar. The first matching case wins.
                    val style: AvatarStyle = if (contactInfo2.isEmergency) {
                        AvatarStyle().apply {
                            backgroundColor = context.getColor(R.color.cbg_13)
                            // Handling only for emergency numbers
                            val emergencyNumber = EmergencyNumbers.findEmergencyNumber(context, contactInfo2.phoneNumber)
                            // Emergency numbers with no known entry fall back to the generic
                            // emergency icon.
                            val iconResId = emergencyNumber?.iconResId ?: R.drawable.icn_emergency_generique
                            drawable = drawableCache.getDrawable(context, iconResId)
                            rounded = true
                        }
                    } else {
                        val premium = contactInfo2.premiumInfo
                        if (contactInfo2.isPremium && premium != null) {
                            AvatarStyle().apply {
                                val backgroundColorId: Int
                                // For example, a satellite or eCall M2M number gets cbg_13. A
                                // number for France coloured "raspberry" gets cPremium_02. An
                                // unrecognised colour, or a number not for France, gets cbg_05.
                                backgroundColorId = if (premium.isSatellite || PremiumNumberInfo.isEcallM2mNumber(premium.category)) {
                                    R.color.cbg_13
                                } else if (premium.isForFrance) {
                                    when (premium.color) {
                                        "green" -> R.color.cPremium_01
                                        "raspberry" -> R.color.cPremium_02
                                        "grey" -> R.color.cPremium_03
                                        else -> R.color.cbg_05
                                    }
                                } else {
                                    R.color.cbg_05
                                }
                                backgroundColor = context.getColor(backgroundColorId)
                                val iconResId: Int
                                // The icon depends only on the satellite and M2M checks, not on
                                // country or colour.
                                iconResId = if (premium.isSatellite) {
                                    R.drawable.icn_category_satelite_full
                                } else if (PremiumNumberInfo.isEcallM2mNumber(premium.category)) {
                                    R.drawable.icn_category_ecallm_2_m_full
                                } else {
                                    R.drawable.icn_category_premium_full
                                }
                                drawable = drawableCache.getDrawable(context, iconResId)
                                padding = true
                                rounded = true
                            }
                        } else if (contactInfo2.isReverse && reverseInfo != null) {
                            AvatarStyle().apply {
                                // The icon is chosen from the directory entry's category, drawn
                                // with padding on the brand background.
                                val iconResId = CategoryIcons.getCategoryIcon(reverseInfo)
                                backgroundColor = context.getColor(R.color.cbrand_02)
                                drawable = drawableCache.getDrawable(context, iconResId)
                                padding = true
                                rounded = true
                            }
                        } else if (!contactInfo2.isOutgoing && contactInfo2.externalProfile == null && contactInfo2.reverseInfo == null && contactInfo2.premiumInfo == null) {
                            /*SPAM*/
                            val status = contactInfo2.spamStatus
                            val range = contactInfo2.rangeType
                            // This branch needs either a spam status or a legal telemarketing or
                            // delivery range; otherwise the default avatar is used.
                            if (status != null || range === CallLegality.LEGAL_TELEMARKETING || range === CallLegality.LEGAL_DELIVERY) {
                                AvatarStyle().apply {
                                    val iconResId: Int
                                    val bgColorId: Int
                                    // For example, a status resolving to SCAM gives the malicious
                                    // icon. ACCEPTABLE gives the delivery icon when
                                    // isLegalDelivery holds, and the approved icon otherwise. Any
                                    // other status gives -1.
                                    iconResId = if (status != null) {
                                        when (status.resolveStatus()) {
                                            SpamStatus.SCAM -> R.drawable.icn_category_malicious_full
                                            SpamStatus.TELEMARKETING -> R.drawable.icn_category_telemarket_full
                                            SpamStatus.ACCEPTABLE -> if (ConfigSource.isLegalDelivery(status, range)) R.drawable.icn_category_arcep_full else R.drawable.icn_category_approved_full
                                            else -> -1
                                        }
                                    } else if (ConfigSource.isLegalDelivery(status, range)) {
                                        R.drawable.icn_category_arcep_full
                                    } else if (ConfigSource.isLegalTelemarketing(status, range)) {
                                        R.drawable.icn_category_telemarket_full
                                    } else {
                                        -1
                                    }
                                    // The colour follows the status only when it is flagged as
                                    // spam. A status that is present but not spam falls through to
                                    // the legal checks, and -1 means no colour was found.
                                    bgColorId = if (status != null && status.isSpam) {
                                        when (status.resolveStatus()) {
                                            SpamStatus.SCAM -> R.color.cbg_302
                                            SpamStatus.TELEMARKETING -> R.color.cbg_301
                                            SpamStatus.ACCEPTABLE -> if (ConfigSource.isLegalDelivery(status, range)) R.color.cbg_303 else R.color.cbg_300
                                            else -> -1
                                        }
                                    } else if (ConfigSource.isLegalTelemarketing(status, range)) {
                                        R.color.cbg_301
                                    } else if (ConfigSource.isLegalDelivery(status, range)) {
                                        R.color.cbg_303
                                    } else {
                                        -1
                                    }
                                    rounded = true
                                    // If either the icon or the colour is -1, the default avatar
                                    // is used without padding, so a category icon is never drawn
                                    // without its matching background.
                                    if (iconResId == -1 || bgColorId == -1) {
                                        backgroundColor = context.getColor(R.color.cbrand_02)
                                        drawable = drawableCache.getDrawable(context, R.drawable.icn_avatar_default)
                                    } else {
                                        backgroundColor = context.getColor(bgColorId)
                                        drawable = drawableCache.getDrawable(context, iconResId)
                                        padding = true
                                    }
                                }
                            } else {
                                AvatarStyle().apply {
                                    backgroundColor = context.getColor(R.color.cbrand_02)
                                    drawable = drawableCache.getDrawable(context, R.drawable.icn_avatar_default)
                                    rounded = true
                                }
                            }
                        } else {
                            AvatarStyle().apply {
                                backgroundColor = context.getColor(R.color.cbrand_02)
                                drawable = drawableCache.getDrawable(context, R.drawable.icn_avatar_default)
                                rounded = true
                            }
                        }
                    }
                    // This is a fresh bitmap for each call, so the style drawing never touches a
                    // shared bitmap.
                    val result = Bitmap.createBitmap(resourceSize, resourceSize, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(result)
                    canvas.setBitmap(result)
                    val backgroundColor = style.backgroundColor
                    // A style without a background colour leaves the bitmap transparent behind the
                    // icon.
                    if (backgroundColor != null) {
                        val brush = Paint()
                        brush.color = backgroundColor
                        canvas.drawColor(brush.color)
                    }
                    // Padding is one twelfth of the size on each side. For example, a 120 px
                    // avatar gets a pad of 10, so the icon is drawn within 10..110.
                    val pad = if (style.padding) resourceSize / 12 else 0
                    val drawable = style.drawable
                    // A drawable without a constant state is skipped, leaving only the background
                    // colour in the bitmap.
                    if (drawable != null && drawable.constantState != null) {
                        // Clone to avoid side effects on the shared drawable
                        val resultDrawable = drawable.constantState!!.newDrawable().mutate()
                        resultDrawable.setBounds(pad, pad, canvas.width - pad, canvas.height - pad)
                        resultDrawable.draw(canvas)
                    }
                    // The square bitmap is clipped to a circle and becomes the AvatarInfo photo.
                    contactPhoto = CircleBitmap.toCircle(result, resourceSize, resourceSize)
                }
            }

            val spamInfo = if (spamResult != null) spamResult.toSpamStatus() else null

            val premiumInfo = premiumStatusEntity?.toPremiumNumberInfo()

            // Any non-null photoSource counts, whether or not it carries a photo URI.
            val isContactReverse = photoSource != null
            var avatarType = AvatarType.Unknown
            var categoryType: CategoryType? = CategoryType.UNKNOWN
            val index: Int
            // The first true case sets the type. For example, an emergency number that also has a
            // directory entry becomes CustomIcon. index holds an icon resource id only for
            // emergency entries and -1 for every other case.
            when {
                isEmergency -> {
                    avatarType = AvatarType.CustomIcon
                    val emergencyNumber = EmergencyNumbers.findEmergencyNumber(context, number)
                    index = emergencyNumber?.iconResId ?: R.drawable.icn_emergency_generique
                }
                isUnknown -> {
                    index = -1
                    avatarType = AvatarType.Private
                }
                isVoicemail -> {
                    index = -1
                    avatarType = AvatarType.VoiceMail
                }
                reverseDirectoryEntry != null -> {
                    index = -1
                    if (reverseDirectoryEntry.isBusiness) {
                        avatarType = AvatarType.Notification
                        // The category is lowercased with the default locale; a missing category
                        // becomes an empty key. Categories not found in categoryTypes keep
                        // UNKNOWN.
                        val category = reverseDirectoryEntry.category?.lowercase(Locale.getDefault()) ?: ""
                        val categoryTypes = ReverseDirectoryEntry.categoryTypes
                        if (categoryTypes.containsKey(category)) {
                            categoryType = categoryTypes[category]
                        }
                    } else if (reverseDirectoryEntry.isPerson) {
                        avatarType = AvatarType.MissedCall
                    } else if (reverseDirectoryEntry.isCallerPresentation) {
                        avatarType = AvatarType.OST
                    } else {
                        avatarType = AvatarType.NUL
                    }
                }
                // premiumInfo is non-null only when the premium flag was set. A plain premium
                // number becomes Cane only when the premium number configuration is enabled, and
                // otherwise stays Unknown.
                premiumInfo != null -> {
                    index = -1
                    when {
                        premiumInfo.isSatellite -> avatarType = AvatarType.ESatDir
                        PremiumNumberInfo.isEcallM2mNumber(premiumInfo.category) -> avatarType = AvatarType.ECallM2M
                        else -> {
                            val configuration = MultiServiceManager.instance.premiumNumberConfig
                            if (configuration != null && configuration.isEnabled) {
                                avatarType = AvatarType.Cane
                            }
                        }
                    }
                }
                isContactReverse -> {
                    index = -1
                    avatarType = AvatarType.ServiceList
                }
                !TextUtils.isEmpty(contactNameString) -> {
                    index = -1
                    avatarType = AvatarType.Contact
                }
                // Spam applies only with antispam enabled. A spam status that is also legal
                // delivery or legal telemarketing for legalCategory is shown as Telemarketing
                // instead.
                MultiServiceManager.instance.isAntispamEnabled && spamInfo != null && spamInfo.isSpam -> {
                    index = -1
                    avatarType = if (ConfigSource.isLegalDelivery(spamInfo, legalCategory) || ConfigSource.isLegalTelemarketing(spamInfo, legalCategory)) {
                        AvatarType.Telemarketing
                    } else {
                        AvatarType.Spam
                    }
                }
                // A legal telemarketing or delivery category with no spam status still gives
                // Telemarketing.
                legalCategory != null && (legalCategory.isTelemarketing || legalCategory.isDelivery) -> {
                    index = -1
                    avatarType = AvatarType.Telemarketing
                }
                else -> index = -1
            }

            // The spam type applies only when no other identity is known
            if (avatarType == AvatarType.ECallM2M
                || avatarType == AvatarType.CustomIcon
                || avatarType == AvatarType.ServiceList
                || avatarType == AvatarType.Contact
                || avatarType == AvatarType.Telemarketing
                || reverseDirectoryEntry != null && !TextUtils.isEmpty(reverseDirectoryEntry.name)
                || premiumInfo != null && !TextUtils.isEmpty(premiumInfo.editor)
            ) {
                // Keep
            } else if (MultiServiceManager.instance.isAntispamEnabled &&
                spamInfo != null &&
                spamInfo.isSpam
            ) {
                // Spam
                avatarType = AvatarType.Spam
            }
            // The directory entry's name is used only when no contact name exists.
            val name = if (TextUtils.isEmpty(contactNameString) && reverseDirectoryEntry != null) reverseDirectoryEntry.name else contactNameString
            val avatarInfo = AvatarInfo().apply {
                type = avatarType
                reverseType = categoryType
                photo = contactPhoto
                thumbnail = reverseThumbnail
                this.name = name
                // The qualifier is needed because an unqualified number inside apply resolves to
                // AvatarInfo's own property, not the task's.
                this.number = this@AvatarLoadTask.number
                this.index = index
                this.spamStatus = spamInfo
                this.rangeType = legalCategory
                this.premiumNumberInfo = premiumInfo
                // The placeholder is loaded only for callers with no real contact whose
                // photoSource carries a URI.
                if (!isContactFound && photoSource?.photoUri != null) {
                    // If contact was not found, check if application provided a thumbnail
                    this.placeholder = GlideImageLoader.loadBitmap(context, photoSource.photoUri.toString())
                }
            }
            avatarType.toString()
            if (SpamAvatarBuilder.instance == null) {
                SpamAvatarBuilder.instance = SpamAvatarBuilder(context)
            }
            val sabManager = SpamAvatarBuilder.instance
            d = sabManager!!.createDrawable(this.context, avatarInfo)
        }
        // The drawable is stored under cacheKey before the non-null assertion below runs.
        iconCache.drawableCache.put(cacheKey, d)
        // The adapter runs this task as an RxJava Single, which takes no null result.
        return d!!
    }
}
