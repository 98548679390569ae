package com.orange.care.deeplink.model

/**
That property specifies the plateform the target destination page can be displayed from.
Possible values:

•	MOBILE: the mobile application
•	WEB: the web portal
By default, MOBILE is used in [DynamicLink]
 */
enum class DynamicLinkChannel {MOBILE, WEB}
