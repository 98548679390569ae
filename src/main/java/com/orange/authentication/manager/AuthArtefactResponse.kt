/*
 * Turns the XML body of a Volley network response into an AuthArtefactResponse that carries one
 * identifier. The companion's parse builds a DOM document from the raw bytes and scans the ident
 * elements for the ID1 and status entries. It throws WtApiError with the response status code when
 * the body is absent, there is no ident element, ID1 is missing or empty, or status is not OK.
 */
package com.orange.authentication.manager

import com.android.volley.NetworkResponse
import format.MessageFormatter
import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory

data class AuthArtefactResponse(val id: String) {

    companion object {

        /**
         * Callers get either a result with a non-empty id or a WtApiError, never a partial result.
         */
        @Throws(WtApiError::class)
        fun parse(response: NetworkResponse?): AuthArtefactResponse {
            if (response?.data == null)
                throw WtApiError(statusCode = response?.statusCode, detail = "empty response")

            val builderFactory = DocumentBuilderFactory.newInstance()
            // keep external entities out of the parsed document where the parser supports it
            runCatching { builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
            runCatching { builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
            val builder = builderFactory.newDocumentBuilder()

            val document = builder.parse(
                    ByteArrayInputStream(
                            response.data
                    )
            )

            // getElementsByTagName searches every descendant of the root, so ident elements at any
            // depth count. Each one is matched by its name attribute, and its value attribute is
            // read.
            val list = document.documentElement.getElementsByTagName("ident")
            var status = ""
            var id: String? = null
            if (list != null && list.length > 0) {
                for (i in 0 until list.length) {
                    val attrs = list.item(i).attributes
                    // When several ident elements share a name, the later one in document order
                    // wins.
                    if (attrs.getNamedItem("name").nodeValue == "ID1") {
                        id = attrs.getNamedItem("value").nodeValue
                    }
                    if (attrs.getNamedItem("name").nodeValue == "status") {
                        status = attrs.getNamedItem("value").nodeValue
                    }
                }
            } else {
                throw WtApiError(statusCode = response.statusCode, detail ="missing ident")
            }

            if (id.isNullOrEmpty()) {
                throw WtApiError(statusCode = response.statusCode, detail = MessageFormatter.format("missing ident ID1 => ", id))
            }

            // A missing status entry leaves the empty string, so it fails here just like a status
            // other than OK.
            if ("OK" != status) {
                throw WtApiError(statusCode = response.statusCode, detail = MessageFormatter.format("bad ID1 status => ", status))
            }

            return AuthArtefactResponse(id)
        }
    }
}
