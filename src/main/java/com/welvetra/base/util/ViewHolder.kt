/*
 * Caches child view lookups in a SparseArray stored as the row view's tag, so repeated lookups of
 * the same id skip findViewById. The two overloads behave the same and differ only in argument
 * order; the first is deprecated.
 */
package com.welvetra.base.util

import android.util.SparseArray
import android.view.View

class ViewHolder {


    companion object {
        @Deprecated("")
        operator fun <T : View> get(convertView: View, id: Int): T {
            var viewHolder = convertView.tag as SparseArray<View?>?
            if (viewHolder == null) {
                viewHolder = SparseArray()
                convertView.tag = viewHolder
            }
            var childView = viewHolder[id]
            // A lookup that finds nothing stores null, so the next call for that id searches
            // again.
            if (null == childView) {
                childView = convertView.findViewById(id)
                viewHolder.put(id, childView)
            }
            return childView as T
        }

        operator fun <T : View> get(id: Int, convertView: View): T {
            var viewHolder = convertView.tag as SparseArray<View?>?
            if (viewHolder == null) {
                viewHolder = SparseArray()
                convertView.tag = viewHolder
            }
            var childView = viewHolder[id]
            if (null == childView) {
                childView = convertView.findViewById(id)
                viewHolder.put(id, childView)
            }
            return childView as T
        }
    }
}
