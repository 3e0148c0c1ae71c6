// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// finds each entity's adapter by the name <Entity>_Table, opens the database its @Table names, and creates the
// entity's table with the adapter's creation query the first time the adapter is used.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public final class FlowManager {
    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> DATABASES = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> ADAPTERS = new HashMap<>();

    private FlowManager() {}

    /** Starts afresh: databases opened under an earlier init are closed. */
    public static synchronized void init(Context ctx) {
        for (DatabaseDefinition db : DATABASES.values()) db.close();
        DATABASES.clear();
        ADAPTERS.clear();
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("FlowManager.init(context) has not been called");
        return context;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition db = DATABASES.get(databaseClass);
        if (db == null) {
            db = new DatabaseDefinition(getContext(), databaseClass);
            DATABASES.put(databaseClass, db);
        }
        return db;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return getModelAdapter(table).getDatabaseDefinition();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) ADAPTERS.get(table);
        if (adapter == null) {
            Table t = table.getAnnotation(Table.class);
            if (t == null) throw new IllegalArgumentException(table.getName() + " has no @Table");
            DatabaseDefinition db = getDatabase(t.database());
            try {
                adapter = (ModelAdapter<T>) Class.forName(table.getName() + "_Table", true, table.getClassLoader())
                        .getConstructor(DatabaseDefinition.class).newInstance(db);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No adapter " + table.getName() + "_Table", e);
            }
            db.getWritableDatabase().execSQL(adapter.getCreationQuery());
            ADAPTERS.put(table, adapter);
        }
        return adapter;
    }
}
