// Stand-in for the list-adapter library's span-size callback.
package lib.list.adapter.core.span.listener

import androidx.recyclerview.widget.GridLayoutManager

interface SpanSizeCallback {
    fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int
}
