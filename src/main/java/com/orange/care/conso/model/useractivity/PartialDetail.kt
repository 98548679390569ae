/*
 * Declares no members and only implements java.io.Serializable.
 */
package com.orange.care.conso.model.useractivity

import java.io.Serializable

class PartialDetail : Serializable
