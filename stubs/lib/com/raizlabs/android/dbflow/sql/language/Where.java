// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// a complete query: WHERE conditions, ORDER BY and LIMIT; values are bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * DBFlow writes each condition value into the SQL text as an escaped literal. Here every value,
 * and the LIMIT count, goes in a ? argument, and a Boolean is bound as "1" or "0". With no
 * condition and no ordering, the statement is just the select over the adapter's table.
 */
public class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions;
    private final List<OrderBy> orders = new ArrayList<>();
    private Integer limit;

    Where(From<T> from, SQLOperator[] conditions) {
        this.from = from;
        this.conditions = OperatorGroup.clause(conditions);
    }

    public Where<T> orderBy(OrderBy orderBy) {
        orders.add(orderBy);
        return this;
    }

    public Where<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    private String sql(ModelAdapter<T> adapter, List<Object> args) {
        StringBuilder sb = new StringBuilder(from.select.toString()).append(" FROM ").append(adapter.getTableName());
        if (conditions.size() > 0) {
            sb.append(" WHERE ");
            conditions.appendConditionToQuery(sb, args);
        }
        for (int i = 0; i < orders.size(); i++) sb.append(i == 0 ? " ORDER BY " : ",").append(orders.get(i));
        if (limit != null) {
            sb.append(" LIMIT ?");
            args.add(limit);
        }
        return sb.toString();
    }

    private FlowCursor query(DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<Object> args = new ArrayList<>();
        String sql = sql(adapter, args);
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) {
            Object v = args.get(i);
            values[i] = v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v);
        }
        return (wrapper != null ? wrapper : adapter.getDatabaseDefinition().getWritableDatabase()).rawQuery(sql, values);
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = query(null)) {
            while (cursor.moveToNext()) list.add(adapter.loadFromCursor(cursor));
        }
        return list;
    }

    /** Whether the query finds a row (for a count query: a count above 0). */
    public boolean hasData(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = query(wrapper)) {
            return cursor.moveToFirst() && (!from.select.isCount() || cursor.getLong(0) > 0);
        }
    }
}
