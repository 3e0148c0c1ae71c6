// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// SQL name quoting.
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {
    private QueryBuilder() {}

    public static String quote(String name) { return "`" + name.replace(".", "`.`") + "`"; }

    /** Puts a name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        return name == null || (name.startsWith("`") && name.endsWith("`")) ? name : quote(name);
    }
}
