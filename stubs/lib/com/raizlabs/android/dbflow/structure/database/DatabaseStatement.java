// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// a compiled statement with typed parameters (1-based positions).
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class DatabaseStatement {
    private final SQLiteStatement statement;

    public DatabaseStatement(SQLiteStatement statement) { this.statement = statement; }

    public void bindString(int index, String value) { statement.bindString(index, value); }

    public void bindLong(int index, long value) { statement.bindLong(index, value); }

    public void bindDouble(int index, double value) { statement.bindDouble(index, value); }

    public void bindNull(int index) { statement.bindNull(index); }

    /** The new row id, -1 on failure. */
    public long executeInsert() { return statement.executeInsert(); }

    /** The number of rows changed. */
    public long executeUpdateDelete() { return statement.executeUpdateDelete(); }

    public void close() { statement.close(); }
}
