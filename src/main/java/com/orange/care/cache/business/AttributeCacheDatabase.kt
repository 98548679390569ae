/*
 * Abstract Room database whose only data access is the attribute cache DAO.
 */
package com.orange.care.cache.business

import androidx.room.RoomDatabase
import app.cache2.AttributeCacheDao

abstract class AttributeCacheDatabase : RoomDatabase() {
    abstract fun attributeDao(): AttributeCacheDao
}
