package com.orange.care.o2.model.o2.cancellation

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test

class O2CancellationOptionTest {
    @Test
    fun anOptionWithItsProgrammedAndRollBackCancellationsGoesThroughJavaSerialization() {
        val option = O2CancellationOption(
            name = "Option Europe Plus", digitalEligibility = true, clientEligibility = true, notEligibleReason = null,
            commitment = null, cancellationDate = null, antiChurn = null, refund = null, equipmentsReturn = null,
            programmedCancellation = ProgrammedCancellation(
                homePage = ProgrammedCancellation.HomePage(listOf(ProgrammedCancellation.Choice("Fin du mois")), "Votre option sera résiliée le 31/12/2026."),
                legitimateReasonPage = ProgrammedCancellation.LegitimateReasonPage(reasons = listOf(ProgrammedCancellation.Reason("Déménagement")))
            ),
            rollBackCancellation = RollBackCancellation(ProgrammedCancellation.HomePage(effectiveMessage = "Votre option est conservée."))
        )
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(option) } }.toByteArray()
        val read = ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() } as O2CancellationOption
        assertEquals("Votre option sera résiliée le 31/12/2026.", read.programmedCancellation!!.homePage!!.effectiveMessage)
        assertEquals("Déménagement", read.programmedCancellation!!.legitimateReasonPage!!.reasons!!.single().label)
        assertEquals("Votre option est conservée.", read.rollBackCancellation!!.homePage.effectiveMessage)
    }
}
