// Replacement for the LRecyclerView library (com.github.jdsjlzx, not served by any registry), used to build and run the app here:
// called when the last row of the list comes into view (or the error footer is tapped to retry).
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
