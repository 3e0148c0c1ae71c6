// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// Kotlin infix forms of the query language: (select from Entity::class where (a and b) orderBy c limit n).queryList()
package com.raizlabs.android.dbflow.kotlinextensions

import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.OrderBy
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.Where
import kotlin.reflect.KClass

val select: Select
    get() = SQLite.select()

infix fun <T : Any> Select.from(table: KClass<T>): From<T> = from(table.java)

infix fun <T : Any> From<T>.where(condition: SQLOperator): Where<T> = where(condition)

infix fun <T : Any> Where<T>.orderBy(order: OrderBy): Where<T> = orderBy(order)

infix fun <T : Any> Where<T>.limit(count: Int): Where<T> = limit(count)

infix fun SQLOperator.and(other: SQLOperator): OperatorGroup = OperatorGroup.clause(this, other)
