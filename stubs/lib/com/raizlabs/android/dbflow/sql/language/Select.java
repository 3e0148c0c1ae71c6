// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// the SELECT part of a query: all columns, chosen columns, or COUNT(*).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    private final boolean count;
    private final IProperty[] columns;

    Select(boolean count, IProperty[] columns) {
        this.count = count;
        this.columns = columns;
    }

    boolean isCount() { return count; }

    public <T> From<T> from(Class<T> table) { return new From<>(this, table); }

    @Override
    public String toString() {
        if (count) return "SELECT COUNT(*)";
        if (columns == null || columns.length == 0) return "SELECT *";
        StringBuilder sb = new StringBuilder("SELECT ");
        for (int i = 0; i < columns.length; i++) sb.append(i > 0 ? "," : "").append(columns[i].getQuery());
        return sb.toString();
    }
}
