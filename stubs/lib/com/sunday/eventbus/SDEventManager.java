// Replacement for the com.sunday.eventbus library (not served by any registry), used to build and run the app here:
// a small event bus; register(observer) subscribes an SDEventObserver, post(...) delivers an SDBaseEvent to every one.
package com.sunday.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class SDEventManager {
    private static final List<SDEventObserver> OBSERVERS = new CopyOnWriteArrayList<>();
    private static final ThreadFactory DAEMON = r -> {
        Thread t = new Thread(r, "SDEventManager");
        t.setDaemon(true);
        return t;
    };
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(DAEMON);
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool(DAEMON);

    private SDEventManager() {}

    /** Objects that are not SDEventObserver, and repeated registrations, are ignored. */
    public static void register(Object observer) {
        if (observer instanceof SDEventObserver && !OBSERVERS.contains(observer)) {
            OBSERVERS.add((SDEventObserver) observer);
        }
    }

    /** Harmless for an object that is not registered. */
    public static void unregister(Object observer) {
        OBSERVERS.remove(observer);
    }

    public static void post(int tagInt) {
        post(null, tagInt);
    }

    public static void post(Object data, int tagInt) {
        final SDBaseEvent event = new SDBaseEvent(data, tagInt);
        final boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final SDEventObserver o : OBSERVERS) {
            o.onEvent(event);
            if (onMain) {
                o.onEventMainThread(event);
                BACKGROUND.execute(() -> o.onEventBackgroundThread(event));
            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (OBSERVERS.contains(o)) o.onEventMainThread(event);
                });
                o.onEventBackgroundThread(event);
            }
            ASYNC.execute(() -> o.onEventAsync(event));
        }
    }
}
