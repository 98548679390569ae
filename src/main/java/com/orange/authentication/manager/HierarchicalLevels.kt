/*
 * Exposes a fixed, shared list of hierarchical level names through the companion object of an
 * abstract holder.
 */
package com.orange.authentication.manager

abstract class HierarchicalLevelsHolder {
    companion object {
        val hierarchicalLevels = arrayOf(
            "principal",
            "multibal",
            "nsru",
            "external",
            "collective",
            "all")
    }
}
