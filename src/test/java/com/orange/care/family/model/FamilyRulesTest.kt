package com.orange.care.family.model

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.orange.care.core.model.erable.AbstractError
import com.orange.care.core.model.erable.Error
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The family space's rules: what may be cached, what is sent when a member's contracts change, how a removal is asked. */
@RunWith(RobolectricTestRunner::class)
class FamilyRulesTest {

    private fun member(type: MobilePhoneCarrierType, vararg cids: String) = FamilyMember(
        id = "m1", firstName = "Lina",
        mobilePhoneCarrier = MobilePhoneCarrier(type),
        associatedContracts = ArrayList(cids.map { AssociatedContract(installedContractId = it) })
    )

    @Test
    fun aFamilyAnsweredWithAnErrorIsNotCached() {
        val family: AbstractError = Family(id = "f1")
        assertTrue(family.isValidForCache())
        family.error = Error()
        assertFalse(family.isValidForCache())
    }

    @Test
    fun associatedContractsBodyFollowsTheCarrier() {
        assertEquals(
            listOf(ContractBody(MobilePhoneCarrierType.ORANGE_SOSH, "c-mob-1"), ContractBody(MobilePhoneCarrierType.ORANGE_SOSH, "c-mob-2")),
            AssociatedContractsBody.fromMember(member(MobilePhoneCarrierType.ORANGE_SOSH, "c-mob-1", "c-mob-2")).contracts
        )
        // no contract yet: one default body; another operator: only the carrier type
        assertEquals(listOf(ContractBody()), AssociatedContractsBody.fromMember(member(MobilePhoneCarrierType.ORANGE_SOSH)).contracts)
        assertEquals(listOf(ContractBody(MobilePhoneCarrierType.OTHER)),
            AssociatedContractsBody.fromMember(member(MobilePhoneCarrierType.OTHER, "c-mob-1")).contracts)
        assertEquals(listOf(ContractBody(MobilePhoneCarrierType.ORANGE_SOSH, "c-mob-1")),
            MemberBody.fromMember(member(MobilePhoneCarrierType.ORANGE_SOSH, "c-mob-1")).contracts)
    }

    @Test
    fun removalOperationIsReadFromTheServerActionAndWorded() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val delete = FamilyMemberDeleteOperation.fromString("ACTION_DELETE")!!
        assertEquals(FamilyMemberDeleteOperation.DELETE, delete)
        assertEquals(FamilyMemberDeleteOperation.HIDE, FamilyMemberDeleteOperation.fromString("HIDE"))
        assertEquals(null, FamilyMemberDeleteOperation.fromString(null))
        assertEquals("Supprimer le membre", context.getString(delete.titleLabel))
    }
}
