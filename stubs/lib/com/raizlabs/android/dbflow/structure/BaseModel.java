// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// base class of entities: save/insert/update/delete/exists go through the entity's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

@SuppressWarnings({"unchecked", "rawtypes"})
public class BaseModel {
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter) FlowManager.getModelAdapter(getClass());
    }

    /** Updates the row when it exists, inserts it otherwise. */
    public boolean save() { return adapter().save(this); }

    /** The new row id, -1 on failure; an auto-increment id is set on the entity. */
    public long insert() { return adapter().insert(this); }

    public boolean update() { return adapter().update(this); }

    public boolean delete() { return adapter().delete(this); }

    public boolean exists() { return adapter().exists(this); }
}
