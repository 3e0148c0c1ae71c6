/*
 * Declares the DBFlow database that holds the app's tables, at schema version 2.
 */
package com.belviria.mall.db

import com.raizlabs.android.dbflow.annotation.Database

@Database(version = AppDatabase.VERSION)
object AppDatabase {
    const val NAME = "model"
    const val VERSION = 2
}
