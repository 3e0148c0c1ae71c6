// Replacement for the com.sunday.eventbus library (not served by any registry), used to build and run the app here:
// the event carried to observers, a tag number plus an optional payload.
package com.sunday.eventbus;

public class SDBaseEvent {
    private final Object data;
    private final int tagInt;

    public SDBaseEvent(Object data, int tagInt) {
        this.data = data;
        this.tagInt = tagInt;
    }

    public Object getData() { return data; }

    public int getTagInt() { return tagInt; }
}
