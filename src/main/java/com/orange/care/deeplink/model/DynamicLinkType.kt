/*
 * Three fixed link kinds, with NONE as the option for neither.
 */
package com.orange.care.deeplink.model

enum class DynamicLinkType {
    CONTRACT, USAGE, NONE
}
