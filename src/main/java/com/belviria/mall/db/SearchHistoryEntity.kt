package com.belviria.mall.db

import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * One search term of a history type, newest use in time.
 */
@Table(database = AppDatabase::class)
class SearchHistoryEntity(
    @PrimaryKey(autoincrement = true)
    var id: Int = 0,
    var text: String = "",
    var type: Int = 0,
    var time: Long = System.currentTimeMillis()
) : BaseModel()
