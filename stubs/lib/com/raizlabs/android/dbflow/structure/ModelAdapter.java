// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// the base of the generated <Entity>_Table adapters: their SQL and bindings are the abstract members, and
// save/insert/update/delete/exists/query loading run them on the entity's database.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Holds the database definition and builds one ModelSaver on first use, wired back to this
 * adapter; save, insert, update and delete hand it the model with the writable database, while
 * subclasses supply table SQL, statement bindings, existence checks and cursor loading.
 */
public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<T> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) { this.databaseDefinition = databaseDefinition; }

    public DatabaseDefinition getDatabaseDefinition() { return databaseDefinition; }

    public abstract Class<T> getModelClass();
    public abstract T newInstance();
    public abstract String getTableName();
    public abstract Property getProperty(String columnName);
    public abstract IProperty[] getAllColumnProperties();
    public abstract String getCreationQuery();
    public abstract String getInsertStatementQuery();
    public abstract String getCompiledStatementQuery();
    public abstract String getUpdateStatementQuery();
    public abstract String getDeleteStatementQuery();
    public abstract void bindToInsertValues(ContentValues values, T model);
    public abstract void bindToContentValues(ContentValues values, T model);
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);
    public abstract void bindToStatement(DatabaseStatement statement, T model);
    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);
    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);
    public abstract void loadFromCursor(FlowCursor cursor, T model);
    public abstract boolean exists(T model, DatabaseWrapper wrapper);
    public abstract OperatorGroup getPrimaryConditionClause(T model);

    /** Tables without an auto-increment key have nothing to update. */
    public void updateAutoIncrement(T model, Number id) {}

    public Number getAutoIncrementingId(T model) { return null; }

    public String getAutoIncrementingColumnName() { return null; }

    public ModelSaver<T> createSingleModelSaver() { return new ModelSaver<>(); }

    public synchronized ModelSaver<T> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    private DatabaseWrapper db() { return databaseDefinition.getWritableDatabase(); }

    public boolean save(T model) { return getModelSaver().save(model, db()); }

    public long insert(T model) { return getModelSaver().insert(model, db()); }

    public boolean update(T model) { return getModelSaver().update(model, db()); }

    public boolean delete(T model) { return getModelSaver().delete(model, db()); }

    public boolean exists(T model) { return exists(model, db()); }

    /** A new entity filled from the cursor's current row. */
    public T loadFromCursor(FlowCursor cursor) {
        T model = newInstance();
        loadFromCursor(cursor, model);
        return model;
    }
}
