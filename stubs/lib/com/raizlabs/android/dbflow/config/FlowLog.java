// Replacement for DBFlow (com.raizlabs.android.dbflow, not served by any registry), used to build and run the app here:
// logs the SQL that runs, from the chosen minimum level up.
package com.raizlabs.android.dbflow.config;

import android.util.Log;

public final class FlowLog {
    /** In the order of android.util.Log priorities VERBOSE (2) to ASSERT (7). */
    public enum Level { V, D, I, W, E, WTF }

    private static Level minimum = Level.E;

    private FlowLog() {}

    public static void setMinimumLoggingLevel(Level level) { minimum = level; }

    public static void log(Level level, String message) {
        if (level.ordinal() >= minimum.ordinal()) Log.println(level.ordinal() + 2, "FlowLog", message);
    }
}
