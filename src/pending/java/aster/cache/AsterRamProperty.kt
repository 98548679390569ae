/*
 * Exposes the repository's in-memory aster as a mutable property reference.
 */
package aster.cache

import com.orange.care.aster.model.Aster
import kotlin.reflect.KMutableProperty0

val AsterRepository.asterRamProperty: KMutableProperty0<Aster?> get() = this::aster
