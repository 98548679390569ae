package app.collection

import collection.w0_2
import collection.x0_2

/**
 * Each key maps to either one scope or an x0_2 of scopes; a second distinct scope turns the single
 * value into an x0_2 holding both.
 */
fun addScope(map: w0_2<Any, Any>, key: Any, scope: Any) {
  var changed = scope
  val nodeIndex = map.i(key)
  val insert = nodeIndex < 0
  val existing = if (insert) null else map.c[nodeIndex]
  if (existing != null) {
    if (existing is x0_2<*>) {
      val scopes: x0_2<Any> = existing as x0_2<Any>
      scopes.d(scope)
      changed = scopes
    } else {
      // Adding the same scope instance again keeps the single value as is.
      if (existing !== scope) {
        changed = x0_2<Any>(null).apply {
          d(existing)
          d(scope)
        }
      }
    }
  }
  if (insert) {
    // A negative index encodes the free slot to insert into
    val i = nodeIndex.inv()
    map.b[i] = key

    map.c[i] = changed
    return
  }
  map.c[nodeIndex] = changed
}

fun removeScope(map: w0_2<Any, Any>, key: Any, scope: Any): Boolean {
  val existing = map.d(key) ?: return false
  if (existing is x0_2<*>) {
    val result = (existing as x0_2<Any>).l(scope)
    // The key is removed only when l succeeded and b() then holds.
    if (result && existing.b()) {
      map.k(key)
    }
    return result
  } else if (existing == scope) {
    map.k(key)
    return true
  }
  return false
}

fun removeScopeFromAll(map: w0_2<Any, Any>, key: Any) {
  val metadata = map.a
  val lastIndex = metadata.size - 2
  if (lastIndex >= 0) {
    var index = 0
    while (true) {
      var metadataWord = metadata[index]
      // Only scan groups that hold at least one full slot -- empty and deleted slots have their high bit set
      if ((metadataWord.inv() shl 7 and metadataWord and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
        // Number of slots to scan in this group; one less in the last group. Also used to escape this loop early.
        val used = 8 - (((index - lastIndex).inv()) ushr 31)
        for (i in 0 until used) {
          // A low byte below 0x80 marks a full slot; the shift below moves to the next slot's
          // byte.
          if (metadataWord and 0xFFL < 0x80L) {
            val itemIndex = (index shl 3) + i
            val key2 = map.b[itemIndex]
            val scopes = map.c[itemIndex]
            val removeEmpty = if (scopes is x0_2<*>) {
              val s = (scopes as x0_2<Any>)
              s.l(key)
              s.b()
            } else scopes === key
            // A single value equal to key, or a set for which b() holds, drops the whole entry.
            if (removeEmpty) map.l(itemIndex)
          }
          metadataWord = metadataWord shr 8
        }
        if (used != 8) return
      }
      if (index == lastIndex) return
      index++
    }
  }
}
