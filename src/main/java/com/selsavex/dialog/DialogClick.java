/*
 * Callback interface whose single no-argument method signals a click.
 */
package com.selsavex.dialog;

public interface DialogClick {
    void onClick();
}
