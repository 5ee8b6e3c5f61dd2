package com.dorroren.home.camera

import android.view.View
import androidx.camera.view.PreviewView
import com.hbht.camera.syssdkxj.R
import kotlinx.coroutines.delay

// Once per second, shows the camera preview again and applies the next step
internal suspend fun showPreviewAfterCountDown(activity: CameraActivity) {
    // burstCount is the step count; zero or less runs no step. Each step waits first, so the first
    // shows after one second.
    val count = activity.burstCount
    for (i in 0..<count) {
        delay(1000)
        val previewView = activity.findViewById<PreviewView>(R.id.home_camera_previewView)
        previewView.visibility = View.VISIBLE
        activity.takeBurstShot(i)
    }
}
