/*
 * Optional profile fields, all null by default. The init block logs every instance, including
 * those made by copy().
 */
package app.profile

import app.common.Log2

data class ConsumerProfile(
	val firstName: String? = null,
	val lastName: String? = null,
	val nickname: String? = null,
	val phoneNumber: String? = null,
	val avatarUrl: String? = null,
) {
	init {
		Log2.log("ConsumerProfile", "Built a ${Log2.describe(this)}")
	}
}
