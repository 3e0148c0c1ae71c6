// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// conditions joined with AND (in parentheses when nested).
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() { return new OperatorGroup(); }

    public static OperatorGroup clause(SQLOperator... conditions) {
        OperatorGroup group = new OperatorGroup();
        for (SQLOperator c : conditions) group.and(c);
        return group;
    }

    public OperatorGroup and(SQLOperator condition) {
        if (condition != null) conditions.add(condition);
        return this;
    }

    public int size() { return conditions.size(); }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) query.append(" AND ");
            SQLOperator c = conditions.get(i);
            boolean nested = c instanceof OperatorGroup && ((OperatorGroup) c).size() > 1;
            if (nested) query.append('(');
            c.appendConditionToQuery(query, args);
            if (nested) query.append(')');
        }
    }
}
