// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// one SQLite database, opened from the @Database annotation of its class (file <name>.db, version).
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class DatabaseDefinition {
    private final Class<?> databaseClass;
    private final String name;
    private final int version;
    private final SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    DatabaseDefinition(Context context, Class<?> databaseClass) {
        Database db = databaseClass.getAnnotation(Database.class);
        if (db == null) throw new IllegalArgumentException(databaseClass.getName() + " has no @Database");
        this.databaseClass = databaseClass;
        this.name = db.name().isEmpty() ? databaseClass.getSimpleName() : db.name();
        this.version = db.version();
        // Tables are created by FlowManager when their adapter is first used (CREATE TABLE IF NOT EXISTS).
        helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override public void onCreate(SQLiteDatabase database) {}

            @Override public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}
        };
    }

    public Class<?> getAssociatedDatabaseClassFile() { return databaseClass; }

    public String getDatabaseName() { return name; }

    public int getDatabaseVersion() { return version; }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        return wrapper;
    }

    synchronized void close() {
        helper.close();
        wrapper = null;
    }
}
