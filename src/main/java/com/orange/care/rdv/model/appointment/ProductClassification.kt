/*
 * Lists two product classifications, each holding a fixed string code.
 */
package com.orange.care.rdv.model.appointment

enum class ProductClassification(val code: String) {
    MOBILE("Mobile"), FIBRE("Fibre")
}
