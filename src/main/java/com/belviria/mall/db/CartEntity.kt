/*
 * A DBFlow row in AppDatabase that records a goods id and its creation time in milliseconds, keyed
 * by id.
 */
package com.belviria.mall.db

import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.structure.BaseModel

@Table(database = AppDatabase::class)
class CartEntity(
    @PrimaryKey
    var id: Int = 0,
    var goodsId: String = "",
    var time: Long = System.currentTimeMillis(),

) : BaseModel()
