// Replacement for the LRecyclerView library (com.github.jdsjlzx, not served by any registry), used to build and run the app here:
// called when the list is refreshed, by a pull-down gesture or by LRecyclerView.refresh().
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
