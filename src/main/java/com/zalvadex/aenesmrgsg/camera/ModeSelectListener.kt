/*
 * Receives CameraModeDialog callbacks and applies them to the activity through CameraActivity's
 * static helpers, either storing a chosen mode or clearing it.
 */
package com.zalvadex.aenesmrgsg.camera

import android.widget.FrameLayout
import com.watermark.mode.CameraMode
import com.photo.app.camera.dialog.CameraModeDialog
import com.dorroren.home.camera.CameraActivity
import com.hbht.camera.syssdkxj.R

class ModeSelectListener(private val activity: CameraActivity) : CameraModeDialog.ModeSelectCallback {
    // 模式选择回调
    override fun onModeSelected(mode: CameraMode) {
        CameraActivity.setCameraMode(activity, mode)
        CameraActivity.refreshModeViews(activity)
        // The ?. call skips dismiss when the activity holds no dialog.
        CameraActivity.getCameraModeDialog(activity)?.dismiss()
    }

    override fun onModeCleared() {
        CameraActivity.setCameraMode(activity, null)
        // Clearing empties home_camera_mark but neither calls refreshModeViews nor dismisses the
        // dialog.
        activity.findViewById<FrameLayout>(R.id.home_camera_mark).removeAllViews()
    }
}
