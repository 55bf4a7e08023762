/*
 * Lays out a grid as GridLayoutManager does, but moves the final item down when it has one chosen
 * view type and the grid leaves empty space beneath it. The layout hook measures the gap between
 * the child's bottom and the padded bottom edge, then shifts the child by half that gap. The child
 * ends up centered between its original top and the padded bottom edge.
 */
package com.dramevik.dealstracker.dashboard

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CenterLastItemGridLayoutManager(
    context: Context,
    spanCount: Int,
    private val centeredViewType: Int
) : GridLayoutManager(context, spanCount) {
    
    // Moves the last item down by half of the free space below it when it has the given view type.
    override fun layoutDecoratedWithMargins(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        val remainingSpace = getRemainingSpace(bottom)
        
        if (hasRemainingSpace(remainingSpace) && hasCenteredViewType(child) && isLastItem(child)) {
            // Example: height 1000, paddingBottom 20 and bottom 780 give 200 spare pixels, so top
            // and bottom both move down by 100.
            super.layoutDecoratedWithMargins(child, left, top + (remainingSpace / 2), right, bottom + (remainingSpace / 2))
        } else {
            super.layoutDecoratedWithMargins(child, left, top, right, bottom)
        }
    }
    
    private fun getRemainingSpace(size: Int): Int {
        // Negative when the child already reaches past the padded bottom, which hasRemainingSpace
        // then rejects.
        return (height - paddingBottom) - size
    }
    
    private fun getViewPosition(view: View): Int {
        return (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
    }
    
    private fun isLastItem(view: View): Boolean {
        // Compares the layout position with the adapter's item count, so only the final adapter
        // position matches.
        return getViewPosition(view) == (itemCount - 1)
    }
    
    private fun hasRemainingSpace(space: Int): Boolean {
        return space > 0
    }
    
    private fun hasCenteredViewType(view: View): Boolean {
        return getItemViewType(view) == centeredViewType
    }
}
