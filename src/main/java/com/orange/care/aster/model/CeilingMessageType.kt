/*
 * Severity levels whose lowercase constant names are the exact strings kotlinx serialization
 * expects by default.
 */
package com.orange.care.aster.model

enum class CeilingMessageType {
    info, warning, danger
}
