// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// the FROM part of a query; without a WHERE it queries the whole table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class From<T> {
    final Select select;
    final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) { return new Where<>(this, conditions); }

    public List<T> queryList() { return where().queryList(); }

    public boolean hasData(DatabaseWrapper wrapper) { return where().hasData(wrapper); }
}
