// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// a typed column of an entity's table, from which conditions and orderings are made.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OrderBy;

public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String column;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.column = QueryBuilder.quoteIfNeeded(columnName);
    }

    public Class<?> getTable() { return table; }

    @Override
    public String getQuery() { return column; }

    public Operator<T> eq(T value) { return new Operator<>(column, "=", value); }

    public OrderBy asc() { return new OrderBy(column, true); }

    public OrderBy desc() { return new OrderBy(column, false); }

    @Override
    public String toString() { return column; }
}
