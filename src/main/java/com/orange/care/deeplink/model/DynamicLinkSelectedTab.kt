/*
 * Five fixed tab constants; their ordinals follow declaration order, HOME first.
 */
package com.orange.care.deeplink.model

enum class DynamicLinkSelectedTab {
    HOME, SHOP, HELP, ACCOUNT, NOTIF
}
