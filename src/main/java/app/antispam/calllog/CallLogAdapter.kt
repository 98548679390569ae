/*
 * Shows the call history as a RecyclerView list in which each row resolves a display title, a date
 * label, a direction icon, a caller icon and a blocked state for one call summary, and opens a
 * detail card on tap. The adapter holds state that all rows share: the two block settings, the
 * blocked-number and blocked-country lists, the host fragment and an icon cache keyed by call log
 * id. The host must set fragment, numberEntities and countryEntities before rows are bound. Each
 * bind does the quick work on the main thread and can hand icon loading, contact lookup and a
 * not-in-contacts check to RxJava on the IO scheduler, with results delivered on the main thread.
 * A tap copies the row's resolved data into ScreeningStore and then adds
 * AntispamPhoneCardFragment, passing the call's identifiers as arguments.
 */
package app.antispam.calllog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.format.Time
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.orange.care.antispam.service.NumberBlocker
import kotlinx.coroutines.Dispatchers
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1UIUtils
import com.orange.phone.contact.ContactInfo
import com.orange.phone.database.BlockedNumberEntity
import com.orange.phone.database.CallLogEntity
import com.orange.phone.database.CallLogEntity.CallType
import com.orange.phone.settings.multiservice.MultiServiceManager
import antispam.CallLogFragment
import app.callinfo.RegionResolver
import app.callinfo.getPremiumTitle
import app.callinfo.getReportTitle
import common.AppHolder
import app.lookup.LookupManager
import app.contact.ContactIdResolver
import app.settings.BooleanPref
import app.settings.SettingsRegistry
import app.ui.content.AntispamPhoneCardFragment
import app.ui.content.ScreeningStore
import app.util5.AppUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import databinding.AntispamCallLogItemBinding
import directory.BlockedCountryEntity
import directory.CallLogSummary
import phone.emergency.EmergencyNumbers
import spam.SpamStatus

class CallLogAdapter : ListAdapter<CallLogSummary, CallLogAdapter.CallLogViewHolder>(ItemDiffCallback()) {
	/**
	 * Icons keyed by call log id; bind shows a cached entry at once, before the background load
	 * finishes, and onClick passes it on to the detail card.
	 */
	val drawableCache = HashMap<Int, Drawable?>()
	val bitmapCache = HashMap<Int, Bitmap?>()
	val blockNotInContacts: Boolean
	val blockAnonymous: Boolean
	var tintEnabled: Boolean = false
	var numberEntities: List<BlockedNumberEntity>? = null
	var countryEntities: List<BlockedCountryEntity>? = null
	var fragment: CallLogFragment? = null

	/**
	 * Both block settings are read only once, here, so a change made while this adapter exists is
	 * not seen by its rows.
	 */
	init {
		val registry = SettingsRegistry.getInstance()
		val listener = registry.listener
		val preferences = registry.prefs
		blockNotInContacts = BooleanPref.getBooleanPref(preferences, "blockNumbersNotInAddressBook", false, listener)
		blockAnonymous = BooleanPref.getBooleanPref(preferences, "callBlockAnonymous", false, registry.listener)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallLogViewHolder {
		val binding = AntispamCallLogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return CallLogViewHolder(binding)
	}

	/**
	 * Rows stay unbound while fragment is null; once it is set, numberEntities and countryEntities
	 * must also be non-null, or the non-null assertions throw.
	 */
	override fun onBindViewHolder(holder: CallLogViewHolder, position: Int) {
		if (fragment == null) {
			return
		}
		val item = getItem(position)
		holder.bind(
			fragment!!, item!!, numberEntities!!, countryEntities!!, blockNotInContacts, blockAnonymous
		)
	}

	override fun onViewDetachedFromWindow(holder: CallLogViewHolder) {
		super.onViewDetachedFromWindow(holder)
		// Drops the holder's pending subscriptions while keeping the container usable
		holder.disposables.clear()
	}

	class ItemDiffCallback : DiffUtil.ItemCallback<CallLogSummary>() {
		/**
		 * Identity comparison means that an equal summary rebuilt as a new object counts as a
		 * different item, so DiffUtil treats it as a removal plus an insertion rather than a
		 * content change.
		 */
		override fun areItemsTheSame(oldItem: CallLogSummary, newItem: CallLogSummary): Boolean =
            oldItem === newItem

		override fun areContentsTheSame(oldItem: CallLogSummary, newItem: CallLogSummary): Boolean =
            oldItem == newItem
	}

	/**
	 * Holds one row's views and the values resolved during its latest bind; onClick reads those
	 * values, so it reflects whichever item the holder bound last.
	 */
	inner class CallLogViewHolder(mBinding: AntispamCallLogItemBinding) : RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {
		val binding: AntispamCallLogItemBinding = mBinding
		var item: CallLogSummary? = null
		var contactInfo: ContactInfo? = null
		lateinit var mCallLogItem: CallLogEntity
		var drawable: Drawable? = null
		var anonymous = false
		var contactId: Long = 0
		var voicemail = false
		var networkCountryIso: String? = null
		var callerIdEntry: directory.CallInfoState? = null
		/**
		 * The resolved row title, which may be replaced by the approved label; it is also sent to
		 * the detail card as caller_id.
		 */
		var contactName: String? = null
		val disposables: CompositeDisposable = CompositeDisposable()
		/**
		 * Layout defaults are captured once so that bind can restore them on a recycled row after
		 * a premium or private item cleared them.
		 */
		private val chevronVisibility = mBinding.chevron.visibility
		private val clickZoneBackground: Drawable? = mBinding.cliCallLogItemClickZoneId.background

		fun bind(
			fragment: CallLogFragment,
			item: CallLogSummary,
			blockNumberEntities: List<BlockedNumberEntity>,
			blockCountryEntities: List<BlockedCountryEntity>,
			blockNotInContacts: Boolean,
			blockAnonymous: Boolean
		) {
			this.item = item
			// Hides the previous occupant's icon until setIconDrawable shows this row's icon.
			binding.cliIconNumberInfoId.visibility = View.INVISIBLE

			val entry: CallLogEntity = item.caller
			mCallLogItem = entry
			val number = mCallLogItem.tel
			val networkMcc: String = mCallLogItem.networkMcc
			// The network MCC selects the ISO country of the call
			var mcc = -1
			// A non-numeric MCC leaves -1. If the table has no list for the key, or an empty one,
			// the ISO becomes the empty string; otherwise the first listed country is used, e.g.
			// "208" parses to 208 and that list's first entry is taken.
			try {
				mcc = Integer.parseInt(networkMcc)
			} catch (_: NumberFormatException) {
			}
			val countries = ContactIdResolver.mccTable.get(mcc)
			networkCountryIso = if (countries != null && countries.size != 0) countries[0] else ""

			binding.cliCallNumberId.text = number

			anonymous = mCallLogItem.isPrivate
			val callType: CallType = mCallLogItem.type
			voicemail = mCallLogItem.isVoicemail

			val context = AppHolder.instance.context
			val isGeneric = !anonymous && !voicemail
			val titleView = binding.cliCallDateId
			val callDate = mCallLogItem.date
			val now = System.currentTimeMillis()
			val dateText: String
			// A call from today gets the today label plus its time. Otherwise the call's calendar
			// fields are compared with those of now minus 86400000 ms, and a match gets the
			// yesterday label.
			if (DateUtils.isToday(callDate)) {
				dateText = context!!.getString(R.string.recents_today_category) + " " +
					DateUtils.formatDateTime(context, callDate, DateUtils.FORMAT_SHOW_TIME)
			} else {
				val time = Time()
				time.set(callDate)
				val year = time.year
				val month = time.month
				val monthDay = time.monthDay
				time.set(System.currentTimeMillis() - 86400000L)
				if (year == time.year && month == time.month && monthDay == time.monthDay) {
					dateText = context!!.getString(R.string.recents_yesterday_category) + " " +
						DateUtils.formatDateTime(context, callDate, DateUtils.FORMAT_SHOW_TIME)
				} else {
					// Older calls depend on elapsed milliseconds: below the first threshold, the
					// weekday and time are shown. Both later branches pass the same flags, so
					// every call past that threshold shows date and time.
					val elapsed = now - callDate
					dateText = if (elapsed < 604800000L) {
						DateUtils.formatDateTime(context!!, callDate, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_WEEKDAY)
					} else if (elapsed < 31449600000L) {
						DateUtils.formatDateTime(context!!, callDate, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE)
					} else {
						DateUtils.formatDateTime(context!!, callDate, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE)
					}
				}
			}
			titleView.text = dateText

			val callTypeIcon = callType.iconRes
			val iconView = binding.cliDirectionId
			// A call type whose icon resource is 0 has no direction icon, so the view is removed
			// from the layout.
			if (callTypeIcon == 0) {
				iconView.setVisibility(View.GONE)
			} else {
				iconView.setVisibility(View.VISIBLE)
				iconView.setImageResource(callTypeIcon)
			}

			// Only the first entry of each list in the summary is used; an empty list yields null.
			val directoryEntries = item.directoryList
			val directoryEntry = if (directoryEntries.isEmpty()) null else directoryEntries[0]
			val premiumStatuses = item.premiumList
			val premiumStatus = if (premiumStatuses.isEmpty()) null else premiumStatuses[0]
			val spamStatus = item.firstSpam()
			val lookupManager = LookupManager.getInstance(context)
			// The range type is looked up only when the multi-service setting enables it;
			// otherwise it stays null and cannot trigger a report title.
			val rangeType = if (MultiServiceManager.instance.isRangeTypeEnabled()) lookupManager.getRangeType(lookupManager.parseNumber(number))
                else null
			val callerIds = item.externalProfiles
			callerIdEntry = if (callerIds.isEmpty()) null else callerIds[0]

			val callLogItem = mCallLogItem
			val callerId = callerIdEntry
			var displayTitle: String? = context.getString(R.string.call_log_item_title_unknown)
			val appContext = AppHolder.instance.context
			var titleFound = false
			// Title priority starts with anonymous, then voicemail, then an emergency label for
			// the number and MCC; any of these sets titleFound and skips the rest.
			if (callLogItem.isPrivate) {
				displayTitle = appContext.getString(R.string.call_log_item_title_anonymous)
				titleFound = true
			} else if (callLogItem.isVoicemail) {
				displayTitle = appContext.getString(R.string.generic_phoneNumber_voicemail_label)
				titleFound = true
			} else {
				val phoneNumber = callLogItem.tel
				val mccCode: String = callLogItem.networkMcc
				val emergencyInfo = if (phoneNumber == null) null else EmergencyNumbers.findByCountry(appContext, phoneNumber, mccCode)
				if (emergencyInfo != null) {
					displayTitle = emergencyInfo.label
					titleFound = true
				}
			}
			// Without a fixed title, a non-empty directory name wins, then a premium title, then a
			// non-empty caller-id name, then a report title; if none applies, the unknown label
			// set above remains.
			if (!titleFound) {
				val directoryName = directoryEntry?.name
				if (directoryEntry == null || TextUtils.isEmpty(directoryName)) {
					if (premiumStatus != null && premiumStatus.premium) {
						displayTitle = getPremiumTitle(appContext!!, premiumStatus)
					} else if (callerId != null && !TextUtils.isEmpty(callerId.name)) {
						displayTitle = callerId.name
					} else if (spamStatus != null && spamStatus.userChoice && spamStatus.rangeType !== SpamStatus.ACCEPTABLE ||
						rangeType != null && (rangeType.isTelemarketing() || rangeType.isDelivery())) {
						// Reached either when the user's spam choice is set with a range other
						// than ACCEPTABLE, or when the range type is telemarketing or delivery,
						// since && binds tighter than ||; spamForReport is null when there is no
						// spam status.
						val spamForReport = spamStatus?.toSpamStatus()
						displayTitle = getReportTitle(appContext!!, spamForReport, rangeType, true)
					}
				} else {
					displayTitle = directoryName
				}
			}
			contactName = displayTitle

			// When the title is still the unknown label and the spam range is ACCEPTABLE, the row
			// shows the approved label instead; displayTitle itself is left unchanged.
			if (spamStatus?.rangeType === SpamStatus.ACCEPTABLE && displayTitle == context.getString(R.string.call_log_item_title_unknown)) {
				contactName = context.getString(R.string.phone_card_status_approved)
			}

			// Blocked calls get a fixed suffix after the title.
			binding.cliTxtNumberInfoId.text = contactName + (if (callType == CallType.BLOCKED) " (bloqu\u00e9)" else "")

			val reasonText = directoryEntry?.reasonForCall
			val bodyView = binding.cliCallReasonId
			val empty = TextUtils.isEmpty(reasonText)
			// When the first directory entry has no reason, the reason line is removed from the
			// layout, so a recycled row does not keep showing old text.
			bodyView.visibility = if (!empty) View.VISIBLE else View.GONE
			if (!empty) {
				bodyView.text = reasonText
			}

			val numberId: String = mCallLogItem.numberId
			val emergency = number != null && EmergencyNumbers.findByCountry(context, number, networkMcc) != null
			val anonymousCall = anonymous
			directoryEntry?.number
			premiumStatus?.phoneNumber

			// Emergency numbers skip every block check.
			if (!emergency) {
				NumberBlocker(Dispatchers.IO)
				// A number is blocked by its own entry or by its country; anonymous calls follow the setting
				var blocked = blockAnonymous
				if (!anonymousCall) {
					blocked = false
					// A number entry must equal numberId exactly. The country list is checked only
					// when no number entry matched, using the region code derived from numberId.
					for (entity in blockNumberEntities) {
						if (numberId == entity.number) {
							blocked = true
							break
						}
					}
					if (!blocked) {
						val countryCode = RegionResolver.getRegionCode(numberId)
						for (entity in blockCountryEntities) {
							if (countryCode == entity.countryCode) {
								blocked = true
								break
							}
						}
					}
				}

				// The not-in-contacts check runs BooleanCallable on the IO scheduler, and its
				// result reaches ValidateReasonAction on the main thread. It starts only when
				// neither list nor the anonymous setting already blocks the call.
				if (!blocked && blockNotInContacts) {
					val blockCheck = Single.fromCallable(BooleanCallable(context, numberId))
					val ioScheduler = Schedulers.io()
					val subscribeOn = blockCheck.subscribeOn(ioScheduler)
					val mainScheduler = AndroidSchedulers.mainThread()
					val observeOn = subscribeOn.observeOn(mainScheduler)
					val tracked = observeOn.doOnSubscribe { OpenAssistanceLinkAction(this, 0).invoke(it) }
					tracked.subscribe { blocked -> ValidateReasonAction(this, 0).invoke(blocked) }
				}
			}

			val callLogId = mCallLogItem.id
			val adapter = this@CallLogAdapter
			// This flag is shared by all holders and overwritten on every bind.
			adapter.tintEnabled = anonymous

			// A cached icon is shown at once; AvatarLoadTask below still runs, and DrawableSetter
			// receives its result on the main thread.
			val cachedDrawable = adapter.drawableCache[callLogId]
			if (cachedDrawable != null) {
				setIconDrawable(fragment, cachedDrawable)
			}

			// networkCountryIso was set above to a non-null value: either the first table entry or
			// the empty string.
			val networkIsoFinal = networkCountryIso!!
			val action = AvatarLoadTask(
				emergency, number, AppHolder.instance.context, networkMcc, this@CallLogAdapter, callLogId,
				spamStatus, anonymous, networkIsoFinal, rangeType, directoryEntry, premiumStatus, voicemail, callerIdEntry
			)
			val iconSource = Single.fromCallable(action)
			val ioScheduler = Schedulers.io()
			val iconSubscribeOn = iconSource.subscribeOn(ioScheduler)
			val mainScheduler = AndroidSchedulers.mainThread()
			val iconObserveOn = iconSubscribeOn.observeOn(mainScheduler)
			val iconTracked = iconObserveOn.doOnSubscribe { PhotoCacheCallback(this).invoke(it) }
			iconTracked.subscribe { icon -> DrawableSetter(this, fragment).invoke(icon) }

			// The contact lookup runs only for numbers that are neither anonymous nor voicemail;
			// as a Maybe, it may complete without a value.
			if (isGeneric && number != null) {
				val lookup = PairCallable(number, networkCountryIso!!)
				val lookupSource = Maybe.fromCallable(lookup)
				val lookupSubscribeOn = lookupSource.subscribeOn(ioScheduler)
				val lookupObserveOn = lookupSubscribeOn.observeOn(mainScheduler)
				val onSubscribe = OpenAssistanceLinkAction(this, 0)
				val lookupTracked = lookupObserveOn.doOnSubscribe(ForwardingConsumer(onSubscribe))
				val onResult = ContactOrBoutiqueAction(this, 0)
				lookupTracked.subscribe(ForwardingHandler(onResult))
			}

			// Setting the listener makes the zone clickable again, undoing a previous bind that
			// turned clicks off for a premium or private item.
			binding.cliCallLogItemClickZoneId.setOnClickListener(this)

			// Rows that are neither premium nor private get the captured chevron visibility and
			// click background back; otherwise the chevron is hidden and the zone stops responding
			// to clicks.
			if (premiumStatus == null || !premiumStatus.premium) {
				if (!mCallLogItem.isPrivate) {
					binding.chevron.visibility = chevronVisibility
					binding.cliCallLogItemClickZoneId.setBackground(clickZoneBackground)
					return
				}
			}
			binding.chevron.visibility = View.GONE
			val contentLayout = binding.cliCallLogItemClickZoneId
			contentLayout.setOnClickListener(null)
			contentLayout.setClickable(false)
			contentLayout.setBackground(null)
		}

		/**
		 * Acts only while the fragment is visible, and skips the Glide load when the view already
		 * shows this same drawable instance.
		 */
		fun setIconDrawable(frag: CallLogFragment, drawable: Drawable?) {
			if (frag.isVisible && drawable != null) {
				val iconView = binding.cliIconNumberInfoId
				if (iconView.drawable !== drawable) {
					// mutate detaches this drawable's state from other drawables built from the
					// same resource, so the tint applied to anonymous rows does not spread to
					// them.
					this.drawable = drawable.mutate()
					if (anonymous) {
						val ctx = frag.requireContext()
						this.drawable!!.setTint(Ob1UIUtils.getRessourceColor(ctx, R.attr.private_ob1_color_text))
					}
					iconView.visibility = View.VISIBLE
					val request = Glide.with(frag).`as`(Drawable::class.java).load(this.drawable)
					request.apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(iconView)
				}
			}
		}

		/**
		 * Requires fragment and numberEntities to be non-null, and a prior bind to have set
		 * mCallLogItem and item.
		 */
		override fun onClick(view: View?) {
			val number = mCallLogItem.tel
			val callNumber: String = mCallLogItem.numberId
			val adapter = this@CallLogAdapter
			val mNumberEntities: Collection<BlockedNumberEntity> = adapter.numberEntities!!
			// Takes the first blocked-number entity that ActionFunction accepts for numberId, or
			// null if none does.
			val contactDbItem = mNumberEntities.stream()
				.filter { ActionFunction(callNumber, 0).invoke(it) as Boolean }.findFirst().orElse(null)
			val premiumStatuses = item!!.premiumList
			val premiumStatus = if (premiumStatuses.isEmpty()) null else premiumStatuses[0]
			val spamStatus = item!!.firstSpam()
			val directoryEntries = item!!.directoryList
			val directoryEntry = if (directoryEntries.isEmpty()) null else directoryEntries[0]
			val callerIds = item!!.externalProfiles
			val callerIdInfo = if (callerIds.isEmpty()) null else callerIds[0]
			val contactIcon = adapter.drawableCache[mCallLogItem.id]
			val contact = contactInfo

			// The detail card receives these objects through ScreeningStore's shared fields rather
			// than the Bundle, and each click overwrites them.
			ScreeningStore.blockedNumber = contactDbItem
			ScreeningStore.premiumStatus = premiumStatus
			ScreeningStore.spamStatus = spamStatus
			ScreeningStore.numberInfo = directoryEntry
			ScreeningStore.externalProfile = callerIdInfo
			ScreeningStore.icon = contactIcon
			ScreeningStore.contact = contact

			val hostFragment: Fragment = adapter.fragment!!
			val parentActivity: FragmentActivity = hostFragment.requireActivity()
			val netCountry = networkCountryIso
			val id = contactId
			val callerName = contactName

			val antispamPhoneCardFragment: Fragment = AntispamPhoneCardFragment()
			val arguments = Bundle()
			// Null values are left out of the arguments, while contact_id is always put and stays
			// 0 unless contactId was assigned.
			if (callNumber != null) {
				arguments.putString("call_number", callNumber)
			}
			if (number != null) {
				arguments.putString("display_number", number)
			}
			if (netCountry != null) {
				arguments.putString("net_iso_country", netCountry)
			}
			arguments.putLong("contact_id", id)
			if (callerName != null) {
				arguments.putString("caller_id", callerName)
			}
			antispamPhoneCardFragment.arguments = arguments
			AppUtils.addFragment(parentActivity, antispamPhoneCardFragment, "h")
		}
	}

}
