/*
 * Stores search history per type in a DBFlow table. Adding a text that already exists for that
 * type refreshes its time instead of inserting a duplicate, and reads return a type's newest
 * entries first, capped at a limit.
 */
package com.belviria.mall.manager

import com.belviria.mall.db.SearchHistoryEntity
import com.belviria.mall.db.SearchHistoryEntity_Table
import com.raizlabs.android.dbflow.kotlinextensions.and
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.limit
import com.raizlabs.android.dbflow.kotlinextensions.orderBy
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.kotlinextensions.where

class HistoryManager {

    fun add(text: String, type: Int) {
        if (text != "") {
            //添加到数据库
            val query = (select from SearchHistoryEntity::class where (SearchHistoryEntity_Table.type.eq(type) and SearchHistoryEntity_Table.text.eq(
                text
            ))).queryList()
            if (query.size > 0) {
                for (item in query) {
                    // The new time moves this entry to the top of selectAll's newest-first order.
                    item.time = System.currentTimeMillis();
                    item.update()
                }
            } else {
                SearchHistoryEntity(text = text, type = type).insert()
            }
        }
    }

    /**
     * maxLength caps the result; with the default of 8, a type with 12 entries returns only its 8
     * most recent.
     */
    fun selectAll(type: Int, maxLength: Int = 8): MutableList<SearchHistoryEntity> {
        return (select from SearchHistoryEntity::class where (SearchHistoryEntity_Table.type.eq(type))
                orderBy SearchHistoryEntity_Table.time.desc() limit (maxLength))
            .queryList()
    }


    fun deleteAll(type: Int) {
        // The large limit makes the query fetch up to 999999 entries of the type, not just the
        // newest 8, so all of them are deleted.
        val selectAll = selectAll(type, 999999)
        for (item in selectAll) {
            item.delete()
        }
    }
}
