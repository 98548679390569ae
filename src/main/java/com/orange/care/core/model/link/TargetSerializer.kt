/*
 * Rewrites a link given as a linkType plus a params array of name/value objects into the JSON
 * shape of Link, so that kotlinx can decode it. transformDeserialize first collects the params
 * into a map keyed by Params. It then fills one part of a fresh Link according to linkType.
 * Finally it re-encodes that Link to JSON for the wrapped serializer to decode. Objects without
 * linkType pass through untouched.
 */
package com.orange.care.core.model.link

import android.text.TextUtils
import app.net2.ApiUtils
import com.orange.care.app.data.common.link.App
import com.orange.care.app.data.common.link.Webview
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.jsonObject

@Suppress("UNCHECKED_CAST")
object TargetSerializer : JsonTransformingSerializer<Link>(Link.serializer().nullable as KSerializer<Link>) {
    override fun transformDeserialize(element: JsonElement): JsonElement {
        val jsonObject = element.jsonObject
        // Only the linkType form is rebuilt. A missing params key, or a params value that is not
        // an array, makes this branch throw.
        if (jsonObject.contains("linkType")) {
            val params = jsonObject.getValue("params")
            val parametersArray = params as JsonArray
            val parameters = HashMap<Params?, String?>()
            for (obj in parametersArray) {
                if (obj !is JsonNull) {
                    val param = obj as JsonObject
                    // toString keeps the quotes of a JSON string, so every quote character is
                    // stripped. A missing name or value becomes the text null.
                    val name = param["name"].toString().replace("\"", "")
                    val value = param["value"].toString().replace("\"", "")
                    // Entries whose name matches no Params are dropped, and a repeated name keeps
                    // its last value.
                    if (Params.fromString(name) != null) {
                        parameters[Params.fromString(name) ] = value
                    }
                }
            }
            // Quotes are stripped the same way, so the JSON string "webview" compares equal to
            // webview.
            val linkType = jsonObject.getValue("linkType").toString().replace("\"", "")
            val link = Link()

            when (linkType) {
                "app_ext" -> {
                    // link.app is set only when urlScheme is non-empty; urlStore may stay null.
                    val appurlscheme = parameters[Params.URLSCHEME]
                    if (!TextUtils.isEmpty(appurlscheme))
                        link.app=App(appurlscheme!!, parameters[Params.URLSTORE])
                }
                "browser_ext" -> {
                    val urlweb = parameters[Params.URLWEB]
                    if (!TextUtils.isEmpty(urlweb))
                        link.browser = Browser(urlweb!!)
                }
                "webview" -> {
                    val webview = Webview()
                    webview.url = parameters[Params.URLWEB]
                    // The title is set only when non-empty, so otherwise Webview keeps its own
                    // value. The url and the help-me context are copied even when null.
                    if (!TextUtils.isEmpty(parameters[Params.WEBVIEWTITLE]))
                        webview.title = parameters[Params.WEBVIEWTITLE]
                    // context us help
                    webview.helpmeContext = parameters[Params.CONTEXT_HELP_ME]
                    if (!TextUtils.isEmpty(parameters[Params.CONTRACT_ID]))
                        webview.cid = parameters[Params.CONTRACT_ID]
                    // messaging is true only for the exact value messaging.
                    webview.messaging = "messaging" == parameters[Params.MENU_DEEP_LINK]

                    link.webview = webview
                }
                "deep_link", "intra_appli" -> {
                    // Both types build inApp the same way; only deep_link also marks the link as a
                    // deep link.
                    if (linkType == "deep_link")
                        link.isDeeplink = true
                    val pathinapp = parameters[Params.PATHINAPP]
                    val contractId = parameters[Params.CONTRACT_ID]

                    if (!TextUtils.isEmpty(pathinapp)) {
                        val sb = StringBuilder()
                        // A leading slash is added if missing, and a non-empty contractId is
                        // appended. For example, pathInapp home with contractId 42 gives /home/42,
                        // and /home alone stays /home.
                        if (!pathinapp!!.startsWith("/")) sb.append("/")
                        sb.append(pathinapp)
                        if (!TextUtils.isEmpty(contractId)) sb.append("/").append(contractId)
                        link.inApp = sb.toString()
                    }
                }
                else -> {}
            }
            // The filled Link is encoded with ApiUtils.json and parsed back, so the wrapped
            // serializer decodes the rebuilt shape. For an unknown linkType this is an empty Link.
            val resultContentWithQuotes =
                ApiUtils.json.encodeToString(link)
            return Json.decodeFromString<JsonElement>(
                resultContentWithQuotes
            )
        }
        // Objects without linkType are taken to already have the shape of Link.
        return element
    }

    enum class Params(val nameValue: String) {
        PATHINAPP("pathInapp"),
        URLWEB("urlWeb"),
        URLSCHEME("urlScheme"),
        URLSTORE("urlStore"),
        DISPLAY_MODE("displayMode"),
        WEBVIEWTITLE("webviewTitle"),
        TITLE("title"),
        SUBTITLE("subTitle"),
        DESCRIPTION("description"),
        CONTRACT_ID("contractId"),
        EQUIPMENT_ID("equipmentId"),
        URL_PDF("urlPdf"),
        CONTEXT_HELP_ME("contextHelpMe"),
        MENU_DEEP_LINK("menuDeepLink");
        companion object {
            /**
             * Returns the first entry, in declaration order, whose nameValue occurs inside text,
             * so urlWebLink maps to URLWEB. Matching is case-sensitive, and null text gives null.
             */
            fun fromString(text: String?) = entries.firstOrNull { text?.contains(it.nameValue)==true }
        }
    }
}
