// Replacement for the com.sunday.eventbus library (not served by any registry), used to build and run the app here:
// the observer contract; each posted event reaches all four methods, each on its own kind of thread.
package com.sunday.eventbus;

public interface SDEventObserver {
    /** On the posting thread. */
    void onEvent(SDBaseEvent event);

    /** On the main thread. */
    void onEventMainThread(SDBaseEvent event);

    /** On a background thread (the posting thread when that is not the main thread). */
    void onEventBackgroundThread(SDBaseEvent event);

    /** Always on a separate worker thread. */
    void onEventAsync(SDBaseEvent event);
}
