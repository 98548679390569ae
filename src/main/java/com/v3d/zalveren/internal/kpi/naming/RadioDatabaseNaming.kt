package com.v3d.zalveren.internal.kpi.naming

/**
 * Naming of the radio database part; its columns are named on the part's fields.
 */
interface RadioDatabaseNaming
