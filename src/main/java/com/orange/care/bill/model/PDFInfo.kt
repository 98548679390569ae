/*
 * Builds a serializable PDF descriptor either from an electronic bill or from a URL's query
 * string, with its status always set to "OK". The string variant URL-decodes each key and value as
 * UTF-8 into a map, and any expected key missing from the query leaves its field null. The status
 * is serialized under the name "PDFStatus".
 */
package com.orange.care.bill.model

import com.orange.care.consumptionreport.model.ElectronicBill
import kotlinx.serialization.SerialName
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

@kotlinx.serialization.Serializable
data class PDFInfo(
        @SerialName("PDFStatus")
        val pdfStatus: String? = null,
        val credentialKey: String? = null,
        val imageDirectory: String? = null,
        val collection: String? = null,
        var date: String? = null) : Serializable {
    companion object {
        @JvmStatic
        fun convert(electronicBill: ElectronicBill): PDFInfo {
            return PDFInfo("OK",
                    electronicBill.credentialKeyForPdf,
                    electronicBill.mainPdfDirectory,
                    electronicBill.collection,
                    electronicBill.billDate)
        }

        // Reads credentialKeyForPdf, imageDirectory, collection and billDate from the query string of a URL
        @JvmStatic
        fun convert(params: String?): PDFInfo {
            val map = HashMap<String, String>()
            if (params != null) {
                // Only text after the first '?' is parsed; with no '?', or a null argument, every
                // field except the status is null.
                val indexOfInterrogation = params.indexOf('?')
                if (indexOfInterrogation != -1) {
                    val query = params.substring(indexOfInterrogation + 1)
                    val pairs = query.split("&")
                    for (pair in pairs) {
                        try {
                            // A pair with no '=' is stored with an empty value; only the first '='
                            // splits, so "a=b=c" gives "a" -> "b=c".
                            val keyValue = pair.split("=", limit = 2)

                            val key = URLDecoder.decode(keyValue[0], "UTF-8")
                            var value = ""
                            if (keyValue.size == 2) {
                                // Form decoding turns "a%20b" and "a+b" both into "a b".
                                value = URLDecoder.decode(keyValue[1], "UTF-8")
                            }
                            // A repeated key overwrites the earlier one, so its last occurrence
                            // wins.
                            map[key] = value
                        } catch (e: UnsupportedEncodingException) {
                        }
                    }
                }
            }
            // Query keys other than these four are ignored.
            return PDFInfo("OK",
                    map["credentialKeyForPdf"],
                    map["imageDirectory"],
                    map["collection"],
                    map["billDate"])
        }

    }
}
