/*
 * Collects the string keys that name each step of an install flow as compile-time constants in one
 * object, so callers compare steps by these exact string values. Most numbered keys pair a plain
 * step with a variant ending in _BF, and a second group uses I_ and O_ prefixes. Every value is
 * distinct, so each key maps back to a single constant.
 */
package com.orange.care.equipment.model

object ElbedexInstallSteps {
    const val STEP_0 = "0"
    const val STEP_1 = "1"
    const val STEP_2 = "2"
    const val STEP_3 = "3"
    const val STEP_4 = "4"
    const val STEP_NOSCAN = "STEP_NOSCAN"
    const val STEP_CONFIG = "STEP_CONFIG"
    const val STEP_5 = "5"
    const val STEP_5_BF = "5_BF"
    const val STEP_6 = "6"
    const val STEP_6_BF = "6_BF"
    const val STEP_7 = "7"
    const val STEP_7_BF = "7_BF"
    const val STEP_8 = "8"
    const val STEP_8_BF = "8_BF"
    const val STEP_8A = "8A"
    const val STEP_9 = "9"
    const val STEP_9_BF = "9_BF"
    const val STEP_10A = "10A"
    const val STEP_10A_BF = "10A_BF"
    const val STEP_10B = "10B"
    const val STEP_10B_BF = "10B_BF"
    const val STEP_10C = "10C"
    const val STEP_10C_BF = "10C_BF"
    const val STEP_10D = "10D"
    const val STEP_10D_BF = "10D_BF"
    const val STEP_11 = "11"
    const val STEP_11_BF = "11_BF"
    const val STEP_12 = "12"
    const val STEP_12_BF = "12_BF"
    const val STEP_13_A = "13A"
    const val STEP_13_B = "13B"
    const val STEP_13_BF = "13_BF"
    const val STEP_14_BF = "14_BF"
    const val STEP_15_BF = "15_BF"
    const val STEP_16_BF = "16_BF"
    const val STEP_INSTALL_KO = "STEP_INSTALL_KO"
    const val STEP_PLP_PM_DONE = "STEP_PLP_PM_DONE"
    const val STEP_PLP_PM_AT_HOME_DONE = "STEP_PLP_PM_AT_HOME_DONE"
    /**
     * The stored value is DONE rather than STEP_DONE, so matching on the constant's name instead
     * of its value would miss this step.
     */
    const val STEP_DONE = "DONE"
    const val STEP_CONNEXION_ERROR = "STEP_CONNEXION_ERROR"

    /**
     * Unlike the other named keys, this value is mixed case, so string comparisons must keep its
     * exact casing.
     */
    const val INITIAL_STEP = "InitialStep"
    const val STEP_SCAN_QR = "STEP_SCAN_QR"
    const val IDENT_STEP_1 = "I_1"
    const val IDENT_STEP_2 = "I_2"
    const val IDENT_STEP_3 = "I_3"
    const val OPTIC_STEP_1 = "O_1"
    const val OPTIC_STEP_1_BF = "O_1_BF"
    const val OPTIC_STEP_2 = "O_2"
    const val OPTIC_STEP_2_BF = "O_2_BF"
    const val OPTIC_STEP_3A = "O_3A"
    const val OPTIC_STEP_3B = "O_3B"
    const val OPTIC_STEP_3C = "O_3C"
    const val OPTIC_STEP_3D = "O_3D"
    const val OPTIC_STEP_4 = "O_4"
    const val STEP_WRONG_QR = "WRONG_QR"
    const val STEP_STARTUP = "STEP_STARTUP"
}
