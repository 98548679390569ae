/*
 * Row of the app_cache key-value table: a string value stored under a string id that is unique.
 * The companion object lists the id keys for cached entries. The class is a Room entity, a kotlinx
 * serializable type and java.io.Serializable, so the same object can be stored, encoded to JSON or
 * serialized. Because value is a var, a loaded row can be changed in place and then saved again
 * under the same id.
 */
package com.orange.care.cache.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * id is the primary key and also has a unique index, so each key holds at most one row.
 */
@kotlinx.serialization.Serializable @Entity(tableName = "app_cache", indices = [Index(value = ["id"], unique = true)])
data class AttributeCache(@ColumnInfo(name = "id") @PrimaryKey val id: String,
                          @ColumnInfo(name = "value") var value: String) : Serializable {

	/**
	 * Key constants for id. Most values equal the constant's name, but two differ: ID_CONTRACTS is
	 * stored as ID_CONTRACTS_RECO_2 and ID_DOCUMENTS as ID_ID_DOCUMENTS. Rows saved under other
	 * spellings are not found through these keys.
	 */
	companion object {
		const val ID_ACCOUNT: String = "ID_ACCOUNT"
		const val ID_ADVANTAGES: String = "ID_ADVANTAGES"
		const val ID_ADVANTAGE_SPONSOR: String = "ID_ADVANTAGE_SPONSOR"
		const val ID_APPOINTMENT: String = "ID_APPOINTMENT"
		const val ID_APPOINTMENTS: String = "ID_APPOINTMENTS"
		const val ID_ASTER: String = "ID_ASTER"
		const val ID_AUTHENTICATION: String = "ID_AUTHENTICATION"
		const val ID_AVATAR: String = "ID_AVATAR"
		const val ID_BILLS_AND_PAYMENT: String = "ID_BILLS_AND_PAYMENT"
		const val ID_BILL_SUMMARIES: String = "ID_BILL_SUMMARIES"
		const val ID_CANCEL_OPTIONS: String = "ID_CANCEL_OPTIONS"
		const val ID_CHANGE_CIVILITY: String = "ID_CHANGE_CIVILITY"
		const val ID_CHARACTERISTICS: String = "ID_CHARACTERISTICS"
		const val ID_CHECK_INFO_CONTACT: String = "ID_CHECK_INFO_CONTACT"
		const val ID_CIVILITY_CHANGE: String = "ID_CIVILITY_CHANGE"
		const val ID_CONFIDENTIALITY: String = "ID_CONFIDENTIALITY"
		const val ID_CONSO_CRA: String = "ID_CONSO_CRA"
		const val ID_CONSO_REPORT: String = "ID_CONSO_REPORT"
		const val ID_CONSUMPTION: String = "ID_CONSUMPTION"
		const val ID_CONTRACTS: String = "ID_CONTRACTS"
		/**
		 * The stored key has a _2 suffix, so it does not match rows saved under the plain name
		 * ID_CONTRACTS_RECO.
		 */
		const val ID_CONTRACTS_RECO: String = "ID_CONTRACTS_RECO_2"
		const val ID_DASHBOARD: String = "ID_DASHBOARD"
		const val ID_DASHBOARD_TV: String = "ID_DASHBOARD_TV"
		const val ID_DEST_INFOS: String = "ID_DEST_INFOS"
		const val ID_DISCOUNT_RIGHTS: String = "ID_DISCOUNT_RIGHTS"
		const val ID_DOCUMENTS: String = "ID_ID_DOCUMENTS"
		const val ID_EQUIPMENT: String = "ID_EQUIPMENT"
		const val ID_FAMILY: String = "ID_FAMILY"
		const val ID_FAMILY_ADVANTAGE: String = "ID_FAMILY_ADVANTAGE"
		const val ID_HP_SIM: String = "ID_HP_SIM"
		const val  ID_IDENTIFICATION: String = "ID_IDENTIFICATION"
		const val ID_MOTIFS: String = "ID_MOTIFS"
		const val ID_NETWORK_QUALITY: String = "ID_NETWORK_QUALITY"
		const val ID_NOTIFICATIONS: String = "ID_NOTIFICATIONS"
		const val ID_OFFER: String = "ID_OFFER"
		const val ID_OFFER_COMPONENT: String = "ID_OFFER_COMPONENT"
		const val ID_OFFER_DETAILS: String = "ID_OFFER_DETAILS"
		const val ID_OFFER_ELIGIBILITIES: String = "ID_OFFER_ELIGIBILITIES"
		const val ID_OFFER_INSTALLED_OPTIONS: String = "ID_OFFER_INSTALLED_OPTIONS"
		const val ID_OLD_BILLS: String = "ID_OLD_BILLS"
		const val ID_SIM_UNLOCK_MAIL: String = "ID_SIM_UNLOCK_MAIL"
		const val ID_START: String = "ID_START"
		const val ID_STORE_LIST: String = "ID_STORE_LIST"

		/**
		 * The singular and plural payment-mean keys are different strings, so they address
		 * separate rows.
		 */
		const val PAYMENT_MEAN_CONTRACT: String = "PAYMENT_MEAN_CONTRACT"
		const val PAYMENT_MEANS_CONTRACT: String = "PAYMENT_MEANS_CONTRACT"
	}
}
