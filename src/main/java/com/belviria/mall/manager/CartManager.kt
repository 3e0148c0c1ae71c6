/*
 * Keeps a cart of goods ids in a DBFlow table. add inserts an id only when no row has it yet, and
 * the delete methods load every row and remove matches one at a time.
 */
package com.belviria.mall.manager

import com.belviria.mall.db.CartEntity
import com.belviria.mall.db.CartEntity_Table
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.kotlinextensions.where

class CartManager {

    //添加购物车
    fun add(goodsId: String) {
        // An empty id is ignored.
        if (goodsId != "") {
            //添加到数据库
            val query = (select from CartEntity::class where (CartEntity_Table.goodsId.eq(goodsId))).queryList()
            // Only absent ids are inserted, so adding the same id twice leaves one row.
            if (query.size == 0) {
                CartEntity(goodsId = goodsId).insert()
            }
        }
    }

    //查询所有
    fun selectAll(): MutableList<CartEntity> {
        return (select from CartEntity::class).queryList()
    }

    //删除所有
    fun deleteAll() {
        val selectAll = selectAll()
        for (item in selectAll) {
            item.delete()
        }
    }

    //删除
    fun delete(goodsId: String) {
        // Compares ids in memory after loading the whole table; every row with the id is removed.
        val selectAll = selectAll()
        for (item in selectAll) {
            if (item.goodsId == goodsId) {
                item.delete()
            }
        }
    }
}
