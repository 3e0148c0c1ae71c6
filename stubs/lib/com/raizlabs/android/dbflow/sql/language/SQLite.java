// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// entry of the query language: SQLite.select(...).from(Entity.class).where(...).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public final class SQLite {
    private SQLite() {}

    public static Select select(IProperty... columns) { return new Select(false, columns); }

    public static Select selectCountOf(IProperty... columns) { return new Select(true, columns); }
}
