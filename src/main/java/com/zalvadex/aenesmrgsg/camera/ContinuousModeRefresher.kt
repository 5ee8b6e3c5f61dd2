/*
 * Cycles the activity's burst count through 1, 5 and 10 each time it is invoked as a no-argument
 * function, then updates the camera screen to match. It reads the current count with
 * CameraActivity.getBurstCount, writes the next value back, and swaps the top icon and tip text of
 * the continuous views. The 5 and 10 states show the tip and hide ll_shuiyin, ll_weizhi and
 * home_camera_mark; going back to 1 reverses this.
 */
package com.zalvadex.aenesmrgsg.camera

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.dorroren.home.camera.CameraActivity
import com.hbht.camera.syssdkxj.R

class ContinuousModeRefresher(private val activity: CameraActivity) : () -> Unit {
    // 刷新连续拍摄模式
    override fun invoke() {
        // A count other than 1, 5 or 10 matches no acting branch, so the count and views stay
        // unchanged.
        val i: Int = CameraActivity.getBurstCount(activity)
        // Example sequence: 1 becomes 5 in the nested branch, 5 becomes 10 here, and 10 becomes 1
        // in the final branch.
        if (i == 5) {
            CameraActivity.setBurstCount(activity, 10)
            CameraActivity.refreshCamera(activity)
            val drawable: Drawable = activity.getResources().getDrawable(R.mipmap.continuous_ten, null)
            // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
            // would have empty bounds and not appear; it is sized to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
            activity.findViewById<TextView>(R.id.home_camera_image_continuous)
                .setCompoundDrawables(null, drawable, null, null)
            activity.findViewById<View>(R.id.home_camera_tip_continuous).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.home_camera_tip_continuous_model)
                .text = "10张连拍模式"
            activity.findViewById<View>(R.id.ll_shuiyin).visibility = View.GONE
            activity.findViewById<View>(R.id.ll_weizhi).visibility = View.GONE
            activity.findViewById<View>(R.id.home_camera_mark).visibility = View.GONE
        } else if (i != 10) {
            if (i == 1) {
                CameraActivity.setBurstCount(activity, 5)
                CameraActivity.refreshCamera(activity)
                val drawable2: Drawable = activity.getResources().getDrawable(R.mipmap.continuous_five, null)
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight())
                activity.findViewById<TextView>(R.id.home_camera_image_continuous)
                    .setCompoundDrawables(null, drawable2, null, null)
                activity.findViewById<View>(R.id.home_camera_tip_continuous).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.home_camera_tip_continuous_model)
                    .text = "5张连拍模式"
                activity.findViewById<View>(R.id.ll_shuiyin).visibility = View.GONE
                activity.findViewById<View>(R.id.ll_weizhi).visibility = View.GONE
                activity.findViewById<View>(R.id.home_camera_mark).visibility = View.GONE
            }
        } else {
            // Going back to a single shot hides the tip, clears its text and shows again the three
            // views hidden in the burst states.
            CameraActivity.setBurstCount(activity, 1)
            val drawable3: Drawable = activity.getResources().getDrawable(R.mipmap.continuous_one, null)
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight())
            activity.findViewById<TextView>(R.id.home_camera_image_continuous)
                .setCompoundDrawables(null, drawable3, null, null)
            activity.findViewById<View>(R.id.home_camera_tip_continuous).visibility = View.GONE
            activity.findViewById<TextView>(R.id.home_camera_tip_continuous_model)
                .text = ""
            activity.findViewById<View>(R.id.ll_shuiyin).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.ll_weizhi).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.home_camera_mark).visibility = View.VISIBLE
        }
    }
}
