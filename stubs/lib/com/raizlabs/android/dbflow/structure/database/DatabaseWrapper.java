// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// the open SQLite database that statements and queries run on (each statement is logged through FlowLog).
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowLog;

import java.util.Arrays;

public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) { this.database = database; }

    public SQLiteDatabase getDatabase() { return database; }

    public void execSQL(String sql) {
        FlowLog.log(FlowLog.Level.D, sql);
        database.execSQL(sql);
    }

    public DatabaseStatement compileStatement(String sql) {
        FlowLog.log(FlowLog.Level.D, sql);
        return new DatabaseStatement(database.compileStatement(sql));
    }

    public FlowCursor rawQuery(String sql, String[] args) {
        FlowLog.log(FlowLog.Level.D, sql + " " + Arrays.toString(args));
        return new FlowCursor(database.rawQuery(sql, args));
    }
}
