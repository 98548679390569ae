/*
 * Enumerates three display kinds; their declaration order fixes each ordinal.
 */
package com.orange.care.mlb.model

enum class StatusDisplayType {
    INTERNET,TV,VOIP
}
