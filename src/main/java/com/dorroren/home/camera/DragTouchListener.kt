/*
 * Lets the user drag a view by changing its margins, keeps it inside a bounding area, and copies
 * each new position into the activity's markPosition. A down event records the finger's screen
 * position. Each move event shifts the margins by the change since the last event, clamps them and
 * reassigns the layout params.
 */
package com.dorroren.home.camera

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

/**
 * The bounds are read through IntRef holders on every move, so values the activity writes into
 * them later still apply.
 */
internal class DragTouchListener(
    private val maxWidth: Ref.IntRef,
    private val maxHeight: Ref.IntRef,
    private val activity: CameraActivity
) : View.OnTouchListener {

    private var lastRawX = 0
    private var lastRawY = 0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates stay steady while the view itself moves under the finger.
                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX.toInt() - lastRawX
                val dy = event.rawY.toInt() - lastRawY

                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()

                val layoutParams = v.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val lp = layoutParams
                    val oldTopMargin = lp.topMargin
                    // Keep the dragged view inside the bounds
                    val newLeftMargin = lp.leftMargin + dx
                    if (newLeftMargin < 0) {
                        lp.leftMargin = 0
                    } else if (newLeftMargin > maxWidth.element - v.measuredWidth) {
                        lp.leftMargin = maxWidth.element - v.measuredWidth
                    } else {
                        lp.leftMargin = newLeftMargin
                    }
                    val newTopMargin = oldTopMargin + dy
                    if (newTopMargin < 0) {
                        lp.topMargin = 0
                    } else if (newTopMargin > maxHeight.element - v.measuredHeight) {
                        lp.topMargin = maxHeight.element - v.measuredHeight
                    } else {
                        lp.topMargin = newTopMargin
                    }
                    // markPosition must be non-null while dragging.
                    activity.markPosition!!.left = lp.leftMargin
                    activity.markPosition!!.top = lp.topMargin
                    v.layoutParams = layoutParams
                }
            }
        }
        // Consuming the down event is what makes the later move events arrive here.
        return true
    }
}
