// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// a cursor read by column name, with defaults for missing or NULL columns.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) { super(cursor); }

    private int index(String column) {
        int i = getColumnIndex(column);
        return i != -1 && !isNull(i) ? i : -1;
    }

    public int getIntOrDefault(String column) {
        int i = index(column);
        return i == -1 ? 0 : getInt(i);
    }

    public long getLongOrDefault(String column) {
        int i = index(column);
        return i == -1 ? 0L : getLong(i);
    }

    public String getStringOrDefault(String column, String defValue) {
        int i = index(column);
        return i == -1 ? defValue : getString(i);
    }

    public String getStringOrDefault(String column) { return getStringOrDefault(column, null); }
}
